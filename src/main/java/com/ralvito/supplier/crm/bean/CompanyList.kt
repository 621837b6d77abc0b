/*
 * Holds an immutable list of company strings as its only field.
 */
package com.ralvito.supplier.crm.bean

data class CompanyList(
    val company: List<String>
)
