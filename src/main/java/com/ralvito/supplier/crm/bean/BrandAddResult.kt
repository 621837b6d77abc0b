/*
 * Carries the brandId string returned as a result.
 */
package com.ralvito.supplier.crm.bean

data class BrandAddResult(val brandId: String)
