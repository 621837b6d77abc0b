package com.ralvito.supplier.crm.bean

/**
 * One picture of the show list (/app/picture/list): its id, name and image url.
 */
data class ShowDetailsItem(var id: Int, var name: String?, var url: String?)
