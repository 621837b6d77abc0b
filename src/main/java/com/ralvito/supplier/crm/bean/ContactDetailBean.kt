/*
 * Carries one contact's details as strings and is Serializable so it can be passed as a whole;
 * only contactId may be null.
 */
package com.ralvito.supplier.crm.bean

import java.io.Serializable

data class ContactDetailBean(
    val contactId: String? = null,
    val supplierName: String,
    val contactName: String,
    val contactMobilePhone: String,
    val contactPost: String,
    val contactDepartment: String,
    val contactMail: String,
    val contactSex: String,
    val contactWechat: String
) : Serializable {
    /*性别代码转为显示文字*/
    val showSex: String
        get() {
            if (contactSex == null) {
                return ""
            }
            // Code "1" maps to male and "2" to female; any other code yields an empty string.
            return when (contactSex) {
                "1" -> "男"
                "2" -> "女"
                else -> ""
            }
        }
}
