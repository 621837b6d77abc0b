/*
 * Pairs display text with an Int background resource id.
 */
package com.ralvito.supplier.crm.bean

data class DataCenterItem(
    val text: String,
    val bgResId: Int
)
