/*
 * Holds a repeat flag and a content string as one immutable value.
 */
package com.ralvito.supplier.crm.bean

data class SupplierCheakBean(
    val repeat: Boolean,
    val content : String
)
