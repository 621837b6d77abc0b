/*
 * Pairs a trail record's title and creation time with its content.
 */
package com.ralvito.supplier.crm.bean

data class TrailRecordBean(val recordTitle: String, val createTime: Long, val content: String)
