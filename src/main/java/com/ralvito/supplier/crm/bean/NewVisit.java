/*
 * Holds only the interviewId string, which NewVisitResponse carries as its data.
 */
package com.ralvito.supplier.crm.bean;

public class NewVisit{


    private String interviewId;
    public String getInterviewId() {
        return interviewId;
    }
    public void setInterviewId(String interviewId) {
        this.interviewId = interviewId;
    }



}
