/*
 * Holds an interview's contacts, start and end times, executor, picture string and written
 * content.
 */
package com.ralvito.supplier.crm.bean

data class TrailInterviewBody(
    val interviewId: String,
    val contacts: List<String>,
    val startTime: Long,
    val endTime: Long,
    val executor: String,
    val interviewPicture: String,
    val content: String
)
