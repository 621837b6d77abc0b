/*
 * A response with a list of CategoryBean, whose sample mirrors the brand list's shape.
 */
package com.ralvito.supplier.crm.bean;

import com.ralvito.supplier.crm.base.ApiResponse;

import java.util.List;

public class MockCategoryList extends ApiResponse<List<CategoryBean>> {

    /**
     * Returns errCode 0, message "success" and two entries with categoryId 1 and 2 and a
     * categoryName each. The trailing spaces on each line are JSON whitespace and leave the parse
     * unchanged.
     */
    @Override
    public String mockJson() {
        return "{\n" +
                "    \"errCode\":0,                \n" +
                "    \"message\":\"success\",                \n" +
                "    \"data\":  [                \n" +
                "          {                \n" +
                "            \"categoryId\":1,                \n" +
                "            \"categoryName\":\"示例牌\"                \n" +
                "        },\n" +
                "          {                \n" +
                "            \"categoryId\":2,                \n" +
                "            \"categoryName\":\"赵六添加\"                \n" +
                "        }\n" +
                "    ]\n" +
                "}";
    }

}
