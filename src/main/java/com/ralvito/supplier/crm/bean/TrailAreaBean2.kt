/*
 * Middle area node, whose TrailAreaBean3 list is nullable and defaults to null.
 */
package com.ralvito.supplier.crm.bean

data class TrailAreaBean2 (
    val code: String,
    val area : String,
    val lev : Int,
    val id : Int,
    val list : List<TrailAreaBean3>? = null,
    var isSelect: Boolean
)
