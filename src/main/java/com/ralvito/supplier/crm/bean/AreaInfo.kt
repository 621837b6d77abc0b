/*
 * Pairs an area code with its name, which areaNotNull returns unchanged.
 */
package com.ralvito.supplier.crm.bean

data class AreaInfo(val areaCode: String, val area: String) {
    val areaNotNull get(): String = area.ifEmpty { "" }
}
