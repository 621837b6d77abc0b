/*
 * Supplies a canned JSON reply with two TrailInterviewBean records whose body shape depends on
 * type.
 */
package com.ralvito.supplier.crm.bean;

import com.ralvito.supplier.crm.base.ApiResponse;

import java.util.List;

public class MockTrailInterview extends ApiResponse<List<TrailInterviewBean>> {
    @Override
    public String mockJson() {
        // With type 1 the body carries contacts, startTime, endTime and executor. With type 2 it
        // carries interviewPicture and content instead, so a parser must accept either shape. Both
        // records share interviewId 228. createTime has 13 digits while startTime and endTime have
        // 10, so the two kinds of timestamp are not on the same scale.
        String interviews = "{\n" +
                "\t\"errCode\": 0,\n" +
                "\t\"message\": \"success\",\n" +
                "\t\"data\": [{\n" +
                "\t\t\t\"type\": 1,\n" +
                "\t\t\t\"recordTitle\": \"mixed\",\n" +
                "\t\t\t\"createTime\": 1542092706000,\n" +
                "\t\t\t\"body\": {\n" +
                "\t\t\t\t\"interviewId\": 228,\n" +
                "\t\t\t\t\"contacts\": [\n" +
                "\t\t\t\t\t\"张三\",\n" +
                "\t\t\t\t\t\"汪经理\"\n" +
                "\t\t\t\t],\n" +
                "\t\t\t\t\"startTime\": 1353600000,\n" +
                "\t\t\t\t\"endTime\": 1612799000,\n" +
                "\t\t\t\t\"executor\": \"王五\"\n" +
                "\t\t\t}\n" +
                "\t\t},\n" +
                "\t\t{\n" +
                "\t\t\t\"type\": 2,\n" +
                "\t\t\t\"recordTitle\": \"mixed\",\n" +
                "\t\t\t\"createTime\": 1542092620000,\n" +
                "\t\t\t\"body\": {\n" +
                "\t\t\t\t\"interviewId\": 228,\n" +
                "\t\t\t\t\"interviewPicture\": \"http://192.168.129.53/group1/M00/00/09/wKiBNVvX_hOAcm7AAARsuZhkLHo336.jpg\",\n" +
                "\t\t\t\t\"content\": \"111\"\n" +
                "\t\t\t}\n" +
                "\t\t}\n" +
                "\t]\n" +
                "}";
        return interviews;
    }
}
