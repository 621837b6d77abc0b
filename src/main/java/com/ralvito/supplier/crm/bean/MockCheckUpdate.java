package com.ralvito.supplier.crm.bean;

import com.ralvito.supplier.crm.base.ApiResponse;

public class MockCheckUpdate extends ApiResponse<CheckUpdateResult> {

    @Override
    public String mockJson() {
        // Every value but errCode is the string "mock", the needUpdate and forceUpdate flags
        // included. Parsing into typed fields depends on how the parser handles strings.
        return "{\n" +
                "    \"errCode\":0,                \n" +
                "    \"message\":\"mock\",                \n" +
                "    \"data\":  {                \n" +
                "        \"upVersion\":\"mock\",                \n" +
                "        \"oldVersion\":\"mock\",                \n" +
                "        \"needUpdate\":\"mock\",                \n" +
                "        \"forceUpdate\":\"mock\",                \n" +
                "        \"url\":\"mock\",                \n" +
                "        \"remark\":\"mock\"                \n" +
                "    }\n" +
                "}\n";
    }
}
