/*
 * A contact-edit response whose data is AddContactResultBean. The fixed body returns errCode 0,
 * message "success" and contactId 1.
 */
package com.ralvito.supplier.crm.bean;

import com.ralvito.supplier.crm.base.ApiResponse;

public class MockContactEditResult extends ApiResponse<AddContactResultBean> {

    @Override
    public String mockJson() {
        return "{\n" +
                "\t\"errCode\": 0,\n" +
                "\t\"message\": \"success\",\n" +
                "\t\"data\": {\n" +
                "\t\t\"contactId\": 1\n" +
                "\t}\n" +
                "}";
    }
}
