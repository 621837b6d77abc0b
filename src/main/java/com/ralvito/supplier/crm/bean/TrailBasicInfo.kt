/*
 * Holds a trail record's basic details as lists and id/name pairs, and adds display getters that
 * show the placeholder 无 when a text field is empty. Each getter reads the current var value on
 * every access, so later edits show up at once.
 */
package com.ralvito.supplier.crm.bean

data class TrailBasicInfo(
    var categoryInfos: ArrayList<CategoryBean>,
    var brandInfos: ArrayList<BrandBean>,
    var modelId: Int,
    var model: String,
    var areaInfos: ArrayList<AreaInfo>,
    var scaleLevelId: Int,
    var scaleLevel: String,
    var sourceId: Int,
    var source: String,
    var followPersonId: String,
    var followPerson: String,
    var company: String,
    var remark: String,

    ) {
    val showsource: String
        get() {
            // Only an empty string falls back: a value of " " is shown as it is, not as 无.
            return if (source.isEmpty()) {
                "无"
            } else {
                source
            }
        }
    val showCompany: String
        get() {
            return if (company.isEmpty()) {
                "无"
            } else {
                company
            }
        }

    val showFollPwrson: String
        get() {
            // Only followPerson is checked; followPersonId is never consulted.
            return if (followPerson.isEmpty()) {
                "无"
            } else {
                followPerson
            }
        }
    val showScaleLevel: String
        get() {
            return if (scaleLevel.isEmpty()) {
                "无"
            } else {
                scaleLevel
            }
        }
    val showRemark: String
        get() {
            return if (remark.isEmpty()) {
                "无"
            } else {
                remark
            }
        }
    /**
     * modelId is ignored here, so modelId 5 with model "" still shows 无.
     */
    val showModel: String
        get() {
            return if (model.isEmpty()) {
                "无"
            } else {
                model
            }
        }
}
