/*
 * A response type for calls with no data. mockJson returns only errCode 0 and message "success".
 */
package com.ralvito.supplier.crm.bean;

import com.ralvito.supplier.crm.base.ApiResponse;

public class MockBase extends ApiResponse<String> {
    @Override
    public String mockJson() {
        return "{\n" +
                "\t\"errCode\": 0,\n" +
                "\t\"message\": \"success\"\n" +
                "}";
    }
}
