/*
 * Carries one trail record's type, title, creation time and interview body.
 */
package com.ralvito.supplier.crm.bean

data class TrailInterviewBean(val type: Int, val recordTitle: String, val createTime: Long, val body: TrailInterviewBody)
