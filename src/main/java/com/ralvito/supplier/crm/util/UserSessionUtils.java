/*
 * Copies the fields of a logged-in user bean into the UserSession returned by
 * AndroidUtils.getAppComponent, one setter per field. The companion is a singleton reached through
 * the static companion field.
 */
package com.ralvito.supplier.crm.util;

import android.content.Context;

import com.user.session.UserSession;
import com.ralvito.supplier.crm.bean.LoginBean;

public final class UserSessionUtils {
    public static final com.ralvito.supplier.crm.util.UserSessionUtils.Companion companion = new com.ralvito.supplier.crm.util.UserSessionUtils.Companion(null);

    public static final class Companion {

        public final void saveUser(Context ctx, LoginBean.DataBean.UserBean bean) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(ctx, "ctx");
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(bean, "bean");
            UserSession session = AndroidUtils.getAppComponent(ctx);
            session.setTelephoneNumber(bean.getTelephoneNumber());
            // userId and userRole are checked for null before their setters and throw if absent.
            // The telephone number is already written by then, so a failed check leaves the
            // session partly updated; the other fields go through without checks.
            String userId = bean.getUserId();
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(userId, "bean.userId");
            session.setUserId(userId);
            session.setRealName(bean.getRealName());
            session.setUserCompany(bean.getUserCompany());
            session.setUserDepartment(bean.getUserDepartment());
            session.setUsername(bean.getUsername());
            String userRole = bean.getUserRole();
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(userRole, "bean.userRole");
            session.setUserRole(userRole);
            session.setUserTitle(bean.getUserTitle());
        }

        private Companion() {
        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }
    }
}
