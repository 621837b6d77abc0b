/*
 * Supplies a canned JSON reply with two TrailRecordBean entries, each holding recordTitle,
 * createTime and content.
 */
package com.ralvito.supplier.crm.bean;

import com.ralvito.supplier.crm.base.ApiResponse;

import java.util.List;

public class MockTrailRecord extends ApiResponse<List<TrailRecordBean>> {
    @Override
    public String mockJson() {
        // Both entries carry the same createTime value, so sorting by time alone cannot separate
        // them.
        String records = "{\n" +
                "\t\"errCode\": 0,\n" +
                "\t\"message\": \"success\",\n" +
                "\t\"data\": [{\n" +
                "\t\t\t\"recordTitle\": \"孙悟空添加了联系人\",\n" +
                "\t\t\t\"createTime\": 1536377238000,\n" +
                "\t\t\t\"content\": \"联系人：孙某某，移动电话：13000000000\"\n" +
                "\t\t},\n" +
                "\t\t{\n" +
                "\t\t\t\"recordTitle\": \"孙悟空修改了供应商名称\",\n" +
                "\t\t\t\"createTime\": 1536377238000,\n" +
                "\t\t\t\"content\": \"供应商：华南示例建材 >> 示例建材\"\n" +
                "\t\t}\n" +
                "\t]\n" +
                "}";
        return records;
    }
}
