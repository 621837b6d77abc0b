package com.ralvito.supplier.crm.bean;

import com.ralvito.supplier.crm.base.ApiResponse;

/**
 * Reply to adding or editing a trail; data carries the saved supplierId.
 */
public class MockAddTrail extends ApiResponse<TrailAddResult> {
    @Override
    public String mockJson() {
        return "{\n" +
                "    \"errCode\":0,                \n" +
                "    \"message\":\"success\",                \n" +
                "    \"data\":  {                \n" +
                "        \"supplierId\":\"1\"                \n" +
                "    }\n" +
                "}";
    }
}
