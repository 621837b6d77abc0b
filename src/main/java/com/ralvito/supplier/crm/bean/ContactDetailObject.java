/*
 * Response type whose data payload is a ContactDetailBean; it adds only a mockJson override.
 */
package com.ralvito.supplier.crm.bean;

import com.ralvito.supplier.crm.base.ApiResponse;

public class ContactDetailObject extends ApiResponse<ContactDetailBean> {

    /**
     * Returns a fixed success body with errCode 0 whose data object carries contactId 1, supplier
     * and contact names, mobile phone, post, department, mail and a contactSex string "0".
     */
    @Override
    public String mockJson() {
        return "{\n" +
                "    \"errCode\":0,                \n" +
                "    \"message\":\"success\",                \n" +
                "    \"data\":  {                \n" +
                "        \"contactId\":1,                \n" +
                "        \"supplierName\":\"供应商名称\",                \n" +
                "        \"contactName\":\"联系人名称\",                \n" +
                "        \"contactMobilePhone\":\"12345678\",                \n" +
                "        \"contactPost\":\"经理\",                \n" +
                "        \"contactDepartment\":\"联系人部门\",                \n" +
                "        \"contactMail\":\"联系人邮箱\",                \n" +
                "        \"contactSex\":\"0\"                \n" +
                "    }\n" +
                "}";
    }
}
