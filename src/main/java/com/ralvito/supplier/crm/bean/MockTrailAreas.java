/*
 * Supplies a canned JSON reply for a nested area list: errCode, message and a data array of
 * TrailAreaBean nodes.
 */
package com.ralvito.supplier.crm.bean;

import com.ralvito.supplier.crm.base.ApiResponse;

import java.util.List;

public class MockTrailAreas extends ApiResponse<List<TrailAreaBean>> {
    @Override
    public String mockJson() {
        // The tree has three levels. One lev 1 node holds one lev 2 node, which holds two lev 3
        // leaves, and the leaves have no list key. Every node reuses code 123, so in this mock
        // code does not tell the nodes apart.
        String mock = "{\n" +
                "\t\"errCode\": 0,\n" +
                "\t\"message\": \"success\",\n" +
                "\t\"data\": [{\n" +
                "\t\t\"code\": \"123\",\n" +
                "\t\t\"area\": \"地球\",\n" +
                "\t\t\"lev\": 1,\n" +
                "\t\t\"list\": [{\n" +
                "\t\t\t\"code\": \"123\",\n" +
                "\t\t\t\"area\": \"地球2\",\n" +
                "\t\t\t\"lev\": 2,\n" +
                "\t\t\t\"list\": [{\n" +
                "\t\t\t\t\t\"code\": \"123\",\n" +
                "\t\t\t\t\t\"area\": \"地球31\",\n" +
                "\t\t\t\t\t\"lev\": 3\n" +
                "\t\t\t\t},\n" +
                "\t\t\t\t{\n" +
                "\t\t\t\t\t\"code\": \"123\",\n" +
                "\t\t\t\t\t\"area\": \"地球32\",\n" +
                "\t\t\t\t\t\"lev\": 3\n" +
                "\t\t\t\t}\n" +
                "\t\t\t]\n" +
                "\t\t}]\n" +
                "\t}]\n" +
                "}";
        return mock;
    }
}
