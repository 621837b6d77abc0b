/*
 * Wraps a single supplierId string in an immutable data class.
 */
package com.ralvito.supplier.crm.bean

data class TrailAddResult(
    val supplierId : String
)
