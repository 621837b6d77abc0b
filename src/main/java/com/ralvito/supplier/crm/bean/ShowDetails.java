/*
 * Canned API response for a list of show-detail items: mockJson supplies a fixed JSON body in
 * place of a live reply, with errCode 0, message "success" and a data array of four objects
 * carrying id, name and url keys.
 */
package com.ralvito.supplier.crm.bean;

import com.ralvito.supplier.crm.base.ApiResponse;

import java.util.List;

public class ShowDetails extends ApiResponse<List<ShowDetailsItem>> {
    @Override
    public String mockJson() {
        // The ids run 1, 2, 2, 2, so three entries share one id, and all four share the same name
        // and url; code fed this sample must not expect ids to be unique.
        return "{\n" +
                "    \"errCode\":0,                \n" +
                "    \"message\":\"success\",                \n" +
                "    \"data\":  [                \n" +
                "          {                \n" +
                "            \"id\":1,                \n" +
                "            \"name\":\"图片名称\",                \n" +
                "            \"url\":\"http://skdfajlk.jpg\"\n" +
                "        },\n" +
                "          {                \n" +
                "            \"id\":2,                \n" +
                "            \"name\":\"图片名称\",                \n" +
                "            \"url\":\"http://skdfajlk.jpg\"\n" +
                "        },\n" +
                "{                \n" +
                "            \"id\":2,                \n" +
                "            \"name\":\"图片名称\",                \n" +
                "            \"url\":\"http://skdfajlk.jpg\"\n" +
                "        },\n" +
                "{                \n" +
                "            \"id\":2,                \n" +
                "            \"name\":\"图片名称\",                \n" +
                "            \"url\":\"http://skdfajlk.jpg\"\n" +
                "        }\n" +
                "    ]\n" +
                "}";
    }
}
