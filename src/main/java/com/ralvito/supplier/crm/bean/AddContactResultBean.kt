/*
 * Wraps the integer contactId returned as a result.
 */
package com.ralvito.supplier.crm.bean

data class AddContactResultBean(val contactId: Int)
