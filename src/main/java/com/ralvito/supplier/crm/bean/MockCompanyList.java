/*
 * A response with a list of CompanyBean, whose sample has errCode 0 and message "success".
 */
package com.ralvito.supplier.crm.bean;

import com.ralvito.supplier.crm.base.ApiResponse;

import java.util.List;

public class MockCompanyList extends ApiResponse<List<CompanyBean>> {
    @Override
    public String mockJson() {
        // The whole return expression is a single concatenated string. Its one data entry carries
        // only a name key.
        return
                "{\n" +
                "    \"errCode\":0,                \n" +
                        "    \"message\":\"success\",                \n" +
                        "    \"data\":  [                \n" +
                        "          {                \n" +
                        "            \"name\":\"示例科技有限公司\"                \n" +
                        "        }\n" +
                        "    ]\n" +
                        "}\n";
    }

}
