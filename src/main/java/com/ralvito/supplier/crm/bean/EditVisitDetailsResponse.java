/*
 * Response type whose data payload is an EditVisitDetails; it adds only a mockJson override.
 */
package com.ralvito.supplier.crm.bean;

import com.ralvito.supplier.crm.base.ApiResponse;

public class EditVisitDetailsResponse extends ApiResponse<EditVisitDetails> {

    /**
     * Returns a fixed success body whose data holds two objects. The user object has userId,
     * realName and role. The detail object has the interview id, names, assistant and contact name
     * arrays, supplier, position, status flags, remark, sign-back data, and start and end times as
     * long integers.
     */
    @Override
    public String mockJson() {
        return "{\n" +
                "\t\"errCode\": 0,\n" +
                "\t\"message\": \"success\",\n" +
                "\t\"data\": {\n" +
                "\t\t\"user\": {\n" +
                "\t\t\t\"userId\": 1,\n" +
                "\t\t\t\"realName\": \"测试姓名\",\n" +
                "\t\t\t\"role\": 1\n" +
                "\t\t},\n" +
                "\t\t\"detail\": {\n" +
                "\t\t\t\"interviewId\": 1,\n" +
                "\t\t\t\"realName\": \"张示例\",\n" +
                "\t\t\t\"assistantName\": [\"协防人1\", \"协防人2\"],\n" +
                "\t\t\t\"contactName\": [\"联系人123\"],\n" +
                "\t\t\t\"supplierName\": \"示例家具\",\n" +
                "\t\t\t\"position\": \"示例中心\",\n" +
                "\t\t\t\"allDayStatus\": 1,\n" +
                "\t\t\t\"remark\": \"这里是备注哦\",\n" +
                "\t\t\t\"signBackTime\": 1542531043315,\n" +
                "\t\t\t\"signOffPlace\": \"示例区示例中心示例路\",\n" +
                "\t\t\t\"interviewPicture\": \"\",\n" +
                "\t\t\t\"interviewStatus\": 1,\n" +
                "\t\t\t\"startTime\": 1542211200000,\n" +
                "\t\t\t\"endTime\": 1542297540000,\n" +
                "\t\t\t\"content\": \"签订了许多合同\"\n" +
                "\t\t}\n" +
                "\t}\n" +
                "}";
    }
}
