/*
 * Canned API response for a list of VisitingObject entries: mockJson returns a fixed body with
 * errCode 0 and two items, with supplierId and clueId of 1 and 2 respectively. The keys in each
 * item match the supplierId, clueId and supplierName fields of VisitingObject. No isSelected key
 * appears in the sample.
 */
package com.ralvito.supplier.crm.bean;

import com.ralvito.supplier.crm.base.ApiResponse;

import java.util.List;

public class VisitingObjectResponse extends ApiResponse<List<VisitingObject>> {

    @Override
    public String mockJson() {
        return "{\n" +
                "    \"errCode\":0,                \n" +
                "    \"message\":\"success\",                \n" +
                "    \"data\":  [                \n" +
                "          {                \n" +
                "            \"supplierId\":1,                \n" +
                "            \"clueId\":1,                \n" +
                "            \"supplierName\":\"示例供应商\"                \n" +
                "        },\n" +
                "          {                \n" +
                "            \"supplierId\":2,                \n" +
                "            \"clueId\":2,                \n" +
                "            \"supplierName\":\"示例供应商2\"                \n" +
                "        }\n" +
                "    ]\n" +
                "}\n";
    }
}
