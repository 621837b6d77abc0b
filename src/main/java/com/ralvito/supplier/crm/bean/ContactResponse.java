/*
 * Response type whose data is a list of Contact; mockJson returns a success body listing two
 * contacts with ids 1 and 2.
 */
package com.ralvito.supplier.crm.bean;

import com.ralvito.supplier.crm.base.ApiResponse;

import java.util.List;

public class ContactResponse extends ApiResponse<List<Contact>> {

    @Override
    public String mockJson() {
        return "{\"errCode\":0,\"message\":\"success\",\"data\":[{\"contactId\":1,\"contactName\":\"示例联系人\"},{\"contactId\":2,\"contactName\":\"示例联系人3\"}]}";
    }
}
