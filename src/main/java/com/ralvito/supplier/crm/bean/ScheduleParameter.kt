/*
 * Bundles a Long date, an Int type and page and pageSize paging values.
 */
package com.ralvito.supplier.crm.bean

data class ScheduleParameter (
var date:Long,
var type:Int,
var page:Int,
var pageSize:Int)
