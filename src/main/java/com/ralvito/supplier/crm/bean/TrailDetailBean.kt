/*
 * Holds one supplier's trail details, including region codes, contacts, receive status and a
 * basic-info object, and turns the basic info's area, brand and category lists into comma-joined
 * display strings.
 */
package com.ralvito.supplier.crm.bean

data class TrailDetailBean(
    var intentionId: Int,
    var clueStatus:String,
    var intention: String,
    var supplierId: String,
    var clueId: String,
    var supplierName: String,
    var provinceCode: String,
    var province: String,
    var cityCode: String,
    var city: String,
    var districtCode: String,
    var district: String,
    var contactAddress: String,
    var contactInfos: ArrayList<ContactDetailBean>,
    var basicInfo: TrailBasicInfo,
    var receiveStatus: Boolean
) {
    fun getCityCodeNotNull() = if (cityCode.isEmpty()) "" else cityCode
    fun getContactAddressNotNull() = if (contactAddress.isEmpty()) "" else contactAddress
    fun getDistrictCodeNotNull() = if (districtCode.isEmpty()) "" else districtCode
    fun getProvinceCodeNotNull() = if (provinceCode.isEmpty()) "" else provinceCode

    /**
     * Appends each area name plus a comma, then drops the final comma, so areas "A" and "B" give
     * "A,B"; an empty list yields the fixed placeholder instead.
     */
    fun getShowArea() = run {
        var s = ""
        if(basicInfo.areaInfos.isNotEmpty()){
            basicInfo.areaInfos.forEach {
                s += it.areaNotNull+","
            }
        } else {
            s = "无"
        }
        // Only one trailing comma is removed, so a single area with an empty name ends as an empty
        // string.
        if(s.endsWith(",")) s.dropLast(1) else s
    }

    /**
     * Joins brand names the same way as the areas are joined.
     */
    fun getShowBrand() = run {
        var s = ""
        if(basicInfo.brandInfos.isNotEmpty()){
            basicInfo.brandInfos.forEach {
                s += it.brandName+","
            }
        } else {
            s = "无"
        }
        if(s.endsWith(",")) s.dropLast(1) else s
    }

    /**
     * Joins names the same way again, using each category's getcategoryName() result.
     */
    fun getShowCategory() = run {
        var s = ""
        if(basicInfo.categoryInfos.isNotEmpty()){
            basicInfo.categoryInfos.forEach {
                s += it.getcategoryName()+","
            }
        } else {
            s = "无"
        }
        if(s.endsWith(",")) s.dropLast(1) else s
    }

}
