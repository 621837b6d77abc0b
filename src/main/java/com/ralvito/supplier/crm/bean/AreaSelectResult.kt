/*
 * Holds a chosen country, province and city with their codes, and joins the codes into one
 * comma-separated areaCodes string unless historyAreaCodes is set.
 */
package com.ralvito.supplier.crm.bean

data class AreaSelectResult(
    var country: String = "",
    var countryCode: String = "-1",
    var province: String = "",
    var city: String = "",
    var provinceCodes: String = "",
    var cityCodes: String = ""
) {
    var historyAreaCodes: String = ""
    var areaCodes: String = ""
        get() {
            if (historyAreaCodes.length > 0) {
                return historyAreaCodes;
            }
            // Example: country "X", countryCode "1", provinceCodes "2" and empty cityCodes give
            // "1,2," and then "1,2"; countryCode counts only when country is non-empty.
            var codes = ""
            if (country.isNotEmpty()) {
                codes += "${countryCode},"
            }
            if (provinceCodes.isNotEmpty()) {
                codes += "${provinceCodes},"
            }
            if (cityCodes.isNotEmpty()) {
                codes += "${cityCodes},"
            }
            if (codes.endsWith(",")) {
                codes = codes.dropLast(1)
            }
            return codes
        }
}
