/*
 * Mutable area names with codes; city and district codes default to empty strings.
 */
package com.ralvito.supplier.crm.bean

data class GetAreaEventBean (var prov: String, var city: String,var town: String,var provinceCode: String,var cityCode: String = "",var districtCode: String = "")
