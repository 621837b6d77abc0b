/*
 * Supplies a canned JSON reply listing three TrailSelectBean options, each a numeric type paired
 * with a display name.
 */
package com.ralvito.supplier.crm.bean;

import com.ralvito.supplier.crm.base.ApiResponse;

import java.util.List;

public class MockTrailSelect extends ApiResponse<List<TrailSelectBean>> {
    @Override
    public String mockJson() {
        // The type values run 1, 2 and 3 in list order, so in this mock position i holds type i +
        // 1.
        String select = "{\n" +
                "\t\"errCode\": 0,\n" +
                "\t\"message\": \"success\",\n" +
                "\t\"data\": [{\n" +
                "\t\t\t\"type\": 1,\n" +
                "\t\t\t\"name\": \"区域代理\"\n" +
                "\t\t},\n" +
                "\t\t{\n" +
                "\t\t\t\"type\": 2,\n" +
                "\t\t\t\"name\": \"省市代理\"\n" +
                "\t\t},\n" +
                "\t\t{\n" +
                "\t\t\t\"type\": 3,\n" +
                "\t\t\t\"name\": \"工厂\"\n" +
                "\t\t}\n" +
                "\t]\n" +
                "}"; return select;
    }
}
