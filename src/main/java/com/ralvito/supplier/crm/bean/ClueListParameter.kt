/*
 * Mutable paging values with optional filters; signStatus defaults to "0" and every other filter
 * defaults to null.
 */
package com.ralvito.supplier.crm.bean

data class ClueListParameter (
        var page: Int,
        var pageSize: Int,
        var signStatus: String = "0",
        var company: String?=null,
        var category: String?=null,
        var type: String?=null,
        var keywords: String?=null

)
