/*
 * A supplier-check response whose data is SupplierCheakBean. The fixed body has errCode 0, message
 * "success", repeat false and a content message string.
 */
package com.ralvito.supplier.crm.bean;

import com.ralvito.supplier.crm.base.ApiResponse;

public class MockSupplierCheck extends ApiResponse<SupplierCheakBean> {
    @Override
    public String mockJson() {
        return "{\n" +
                "    \"errCode\":0,                \n" +
                "    \"message\":\"success\",                \n" +
                "    \"data\":  {                \n" +
                "        \"repeat\":false,                \n" +
                "        \"content\":\"该供应商名称已存在\"                \n" +
                "    }\n" +
                "}";
    }
}
