/*
 * Immutable pair of a type string and a message string.
 */
package com.ralvito.supplier.crm.bean

data class EventAddMessageBean(
    val type: String,
    val msg: String
)
