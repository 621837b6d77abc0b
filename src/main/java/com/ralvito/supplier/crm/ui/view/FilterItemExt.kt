package com.ralvito.supplier.crm.ui.view

/**
 * Extension form of FilterItemKt.setItemText for Kotlin callers.
 */
fun FilterItem.setItemText(text: String) = FilterItemKt.setItemText(this, text)
