/*
 * A response with a list of BrandBean. The fixed body has errCode 0, message "success" and two
 * entries, brandId 1 and 2, each with a brandName string.
 */
package com.ralvito.supplier.crm.bean;

import com.ralvito.supplier.crm.base.ApiResponse;

import java.util.List;

public class MockBrandList extends ApiResponse<List<BrandBean>> {
    @Override
    public String mockJson() {
        return "{\n" +
                "\t\"errCode\": 0,\n" +
                "\t\"message\": \"success\",\n" +
                "\t\"data\": [{\n" +
                "\t\t\t\"brandId\": 1,\n" +
                "\t\t\t\"brandName\": \"示例牌\"\n" +
                "\t\t},\n" +
                "\t\t{\n" +
                "\t\t\t\"brandId\": 2,\n" +
                "\t\t\t\"brandName\": \"赵六添加\"\n" +
                "\t\t}\n" +
                "\t]\n" +
                "}";
    }
}
