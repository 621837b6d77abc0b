/*
 * Area node holding a non-null TrailAreaBean2 list plus mutable isSelect and isShowCity flags.
 */
package com.ralvito.supplier.crm.bean

data class TrailAreaBean(
    val code: String,
    val area: String,
    val id : Int,
    val lev: Int,
    val list: List<TrailAreaBean2>,
    var isSelect: Boolean,
    var isShowCity: Boolean
)
