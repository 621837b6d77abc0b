/*
 * A response with a list of DistributeBean, built around a fixed two-entry sample.
 */
package com.ralvito.supplier.crm.bean;

import com.ralvito.supplier.crm.base.ApiResponse;

import java.util.List;

public class MockDistributeList extends ApiResponse<List<DistributeBean>> {
    /**
     * Both entries are identical: userId 123456, the same name, number 10 and flag true. A list
     * built from this sample holds two rows with equal values.
     */
    @Override
    public String mockJson() {
        return "{\n" +
                "\t\"errCode\": 0,\n" +
                "\t\"message\": \"success\",\n" +
                "\t\"data\": [{\n" +
                "\t\t\t\"userId\": 123456,\n" +
                "\t\t\t\"name\": \"demo.user\",\n" +
                "\t\t\t\"number\": 10,\n" +
                "\t\t\t\"flag\": true\n" +
                "\t\t},\n" +
                "\t\t{\n" +
                "\t\t\t\"userId\": 123456,\n" +
                "\t\t\t\"name\": \"demo.user\",\n" +
                "\t\t\t\"number\": 10,\n" +
                "\t\t\t\"flag\": true\n" +
                "\t\t}\n" +
                "\t]\n" +
                "}";
    }
}
