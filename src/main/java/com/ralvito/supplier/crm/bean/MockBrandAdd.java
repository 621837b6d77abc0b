/*
 * A brand-add response whose data type is BrandAddResult. The fixed body returns errCode 0,
 * message "success" and data with supplierId 1.
 */
package com.ralvito.supplier.crm.bean;

import com.ralvito.supplier.crm.base.ApiResponse;

public class MockBrandAdd extends ApiResponse<BrandAddResult> {

    @Override
    public String mockJson() {
        return "{\n" +
                "\t\"errCode\": 0,\n" +
                "\t\"message\": \"success\",\n" +
                "\t\"data\": {\n" +
                "\t\t\"supplierId\": 1\n" +
                "\t}\n" +
                "}";
    }
}
