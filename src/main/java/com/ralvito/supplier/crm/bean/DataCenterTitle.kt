/*
 * Holds a single immutable text value as its only field.
 */
package com.ralvito.supplier.crm.bean

data class DataCenterTitle(
    val text: String
)
