/*
 * Mutable page, page size and Int messagePullType values, all required with no defaults.
 */
package com.ralvito.supplier.crm.bean

data class MsgListParameter (
        var page: Int,
        var pageSize: Int,
        var messagePullType: Int

)
