/*
 * Response type whose data payload is a list of AreaItemBean entries; it adds only a mockJson
 * override.
 */
package com.ralvito.supplier.crm.bean;

import com.ralvito.supplier.crm.base.ApiResponse;

import java.util.List;

public class AddressObjectList extends ApiResponse<List<AreaItemBean>> {
    /**
     * Returns a fixed success body with errCode 0, message "success" and a one-element data array
     * whose object has the keys areaCodeId, pid, lev, name, code and firstChar.
     */
    @Override
    public String mockJson() {
        return "{\n" +
                "    \"errCode\":0,                \n" +
                "    \"message\":\"success\",                \n" +
                "    \"data\":  [                \n" +
                "          {                \n" +
                "            \"areaCodeId\":1,                \n" +
                "            \"pid\":1,                \n" +
                "            \"lev\":1,                \n" +
                "            \"name\":\"北京市\",                \n" +
                "            \"code\":\"11\",                \n" +
                "            \"firstChar\":\"B\"                \n" +
                "        }" +
                "]}";
    }
}
