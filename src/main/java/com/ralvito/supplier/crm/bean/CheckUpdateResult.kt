/*
 * Describes an update check: versions, need and force flags, url and remark.
 */
package com.ralvito.supplier.crm.bean

data class CheckUpdateResult(
    val upVersion: String,
    val oldVersion: String,
    val needUpdate: Boolean,
    val forceUpdate: Boolean,
    val url: String,
    val remark: String,
)
