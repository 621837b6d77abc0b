/*
 * Leaf area node carrying code, area and lev, with no further list.
 */
package com.ralvito.supplier.crm.bean

data class TrailAreaBean3(
    val code: String,
    val area: String,
    val lev: Int
)
