package com.ralvito.supplier.crm.bean

/**
 * 拜访对象参数
 */

data class VisitingObjectParameter(
    var page: Int,
    var pageSize: Int,
    var supplierName: String? = null
)
