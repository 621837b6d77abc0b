package com.ralvito.supplier.crm.bean

/**
 * Only page and pageSize are required; the filters and keywords stay null until set.
 */
data class VisitListParameter (
        var page: Int,
        var pageSize: Int,
        var time: String?=null,
        var status: String?=null,
        var type: String?=null,
        var company: String?=null,
        var category: String?=null,
        var keywords: String?=null

)
