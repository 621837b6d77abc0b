/*
 * One area entry with parent id, level and code, plus a mutable isSelect flag.
 */
package com.ralvito.supplier.crm.bean

data class AreaItemBean(
    val areaCodeId: String,
    val pid: String,
    var lev: String,
    val name: String,
    val code: String,
    val firstChar: String,
    var isSelect: Boolean = false
)
