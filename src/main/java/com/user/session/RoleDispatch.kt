package com.user.session

/**
 * Runs the branch for the session's role, as [UserSession.dispatchByRole] does; a role left out
 * runs nothing.
 */
fun dispatchByRole(session: UserSession, administrator: () -> Unit, manager: () -> Unit,
                   staff: () -> Unit = {}, other: () -> Unit = {}) =
        session.dispatchByRole(administrator, manager, staff, other)
