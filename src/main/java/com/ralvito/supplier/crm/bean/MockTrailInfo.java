/*
 * Supplies a canned JSON reply whose data is one TrailDetailBean object rather than an array. The
 * object covers region codes, a contact list and a nested basicInfo block with category, brand,
 * area and sourcing fields.
 */
package com.ralvito.supplier.crm.bean;

import com.ralvito.supplier.crm.base.ApiResponse;

/**
 * The generic argument decides how data is parsed: a single object here, while the neighbouring
 * mocks use List types for array data.
 */
public class MockTrailInfo extends ApiResponse<TrailDetailBean> {
    @Override
    public String mockJson() {
        // The region codes nest by prefix: provinceCode 11, cityCode 1101 and districtCode 110101
        // each add two digits to the level above. The single areaInfos entry repeats cityCode
        // 1101.
        String info = "{\n" +
                "\t\"errCode\": 0,\n" +
                "\t\"message\": \"success\",\n" +
                "\t\"data\": {\n" +
                "\t\t\"intentionId\": 3,\n" +
                "\t\t\"intention\": \"30%\",\n" +
                "\t\t\"supplierId\": 1,\n" +
                "\t\t\"clueId\": 1,\n" +
                "\t\t\"supplierName\": \"供应商名称\",\n" +
                "\t\t\"provinceCode\": \"11\",\n" +
                "\t\t\"province\": \"北京市\",\n" +
                "\t\t\"cityCode\": \"1101\",\n" +
                "\t\t\"city\": \"北京市\",\n" +
                "\t\t\"districtCode\": \"110101\",\n" +
                "\t\t\"district\": \"朝阳区\",\n" +
                "\t\t\"contactAddress\": \"示例大厦A座5层\",\n" +
                "\t\t\"contactInfos\": [{\n" +
                "\t\t\t\t\"contactId\": \"1\",\n" +
                "\t\t\t\t\"contactName\": \"王经理\",\n" +
                "\t\t\t\t\"contactPost\": \"主管\",\n" +
                "\t\t\t\t\"contactMobilePhone\": \"1234567890\",\n" +
                "\t\t\t\t\"contactDepartment\": \"部门\",\n" +
                "\t\t\t\t\"contactMail\": \"contact@mail.example\",\n" +
                "\t\t\t\t\"contactWechat\": \"维尼熊\",\n" +
                "\t\t\t\t\"contactSex\": 1\n" +
                "\t\t\t},\n" +
                "\t\t\t{\n" +
                "\t\t\t\t\"contactId\": \"2\",\n" +
                "\t\t\t\t\"contactName\": \"王经理\",\n" +
                "\t\t\t\t\"contactPost\": \"主管\",\n" +
                "\t\t\t\t\"contactMobilePhone\": \"1234567890\",\n" +
                "\t\t\t\t\"contactDepartment\": \"部门\",\n" +
                "\t\t\t\t\"contactMail\": \"contact@mail.example\",\n" +
                "\t\t\t\t\"contactWechat\": \"维尼熊\",\n" +
                "\t\t\t\t\"contactSex\": 1\n" +
                "\t\t\t}\n" +
                "\t\t],\n" +
                "\t\t\"basicInfo\": {\n" +
                "\t\t\t\"categoryInfos\": [{\n" +
                "\t\t\t\t\t\"categoryId\": 1,\n" +
                "\t\t\t\t\t\"categoryName\": \"地板\"\n" +
                "\t\t\t\t},\n" +
                "\t\t\t\t{\n" +
                "\t\t\t\t\t\"categoryId\": 2,\n" +
                "\t\t\t\t\t\"categoryName\": \"家具建材\"\n" +
                "\t\t\t\t}\n" +
                "\t\t\t],\n" +
                "\t\t\t\"brandInfos\": [{\n" +
                "\t\t\t\t\t\"brandId\": 1,\n" +
                "\t\t\t\t\t\"brandName\": \"品牌1\"\n" +
                "\t\t\t\t},\n" +
                "\t\t\t\t{\n" +
                "\t\t\t\t\t\"brandId\": 2,\n" +
                "\t\t\t\t\t\"brandName\": \"品牌2\"\n" +
                "\t\t\t\t}\n" +
                "\t\t\t],\n" +
                "\t\t\t\"modelId\": 1,\n" +
                "\t\t\t\"model\": \"区域代理\",\n" +
                "\t\t\t\"areaInfos\": [{\n" +
                "\t\t\t\t\"areaCode\": \"1101\",\n" +
                "\t\t\t\t\"area\": \"北京市\"\n" +
                "\t\t\t}],\n" +
                "\t\t\t\"scaleLevelId\": 1,\n" +
                "\t\t\t\"scaleLevel\": \"20人以内\",\n" +
                "\t\t\t\"sourceId\": 1,\n" +
                "\t\t\t\"source\": \"个人拓展\",\n" +
                "\t\t\t\"followPersonId\": \"跟进人id\",\n" +
                "\t\t\t\"followPerson\": \"跟进人名称\",\n" +
                "\t\t\t\"company\": \"成都分公司\",\n" +
                "\t\t\t\"remark\": \"备注一下\"\n" +
                "\t\t}\n" +
                "\t}\n" +
                "}";
        // The two contactInfos entries differ only in contactId, 1 and 2, and intention is a text
        // value paired with the numeric intentionId 3, so neither list order nor intention text
        // can stand in for an id. Ids are typed unevenly: supplierId, clueId and intentionId are
        // JSON numbers, contactId is a string, and followPersonId holds text rather than a number.
        return info;
    }
}
