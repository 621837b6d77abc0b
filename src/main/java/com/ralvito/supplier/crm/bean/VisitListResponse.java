/*
 * Canned API response wrapping one VisitList: mockJson returns a fixed body with errCode 0, total
 * 1 and a single interview whose startTime and endTime are both 0, so getTimeFormat on it formats
 * the epoch instant for both ends.
 */
package com.ralvito.supplier.crm.bean;

import com.ralvito.supplier.crm.base.ApiResponse;

public class VisitListResponse extends ApiResponse<VisitList> {

    @Override
    public String mockJson() {
        return "{" +
                "\"errCode\":0," +
                "\"message\":\"success\"," +
                "\"data\":{" +
                "\"total\":1," +
                "\"interviews\":[{" +
                "\"interviewId\":1," +
                "\"supplierName\":\"mock\"," +
                "\"name\":\"mock\"," +
                "\"position\":\"mock\"," +
                "\"startTime\":0," +
                "\"endTime\":0," +
                "\"status\":1" +
                "}]" +
                "}" +
                "}";
    }
}
