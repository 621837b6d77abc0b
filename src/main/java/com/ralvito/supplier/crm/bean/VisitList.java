/*
 * Page of visit interviews, made of a total count and a list of InterviewsBean records. Each
 * record holds supplier and person details, a status code, and start and end times as epoch
 * milliseconds. A record builds a display string for its time span the first time it is asked for
 * and keeps that string afterward.
 */
package com.ralvito.supplier.crm.bean;

import com.ralvito.supplier.crm.util.DateParts;

import java.util.Date;
import java.util.List;

public class VisitList {

    /**
     * total : 1
     * interviews : [{"interviewId":1,"supplierName":"mock","name":"mock","position":"mock","startTime":"mock","endTime":"mock","status":1}]
     */

    private int total;
    private List<InterviewsBean> interviews;

    public List<InterviewsBean> getInterviews() {
        return interviews;
    }

    public int getTotal() {
        return total;
    }

    public void setInterviews(List<InterviewsBean> interviews) {
        this.interviews = interviews;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public static class InterviewsBean {
        /**
         * interviewId : 1
         * supplierName : mock
         * name : mock
         * position : mock
         * startTime : mock
         * endTime : mock
         * status : 1
         */

        private int interviewId;
        private String supplierName;
        private String name;
        private String position;
        private long startTime;
        private long endTime;
        private int status;
        /**
         * Cache for getTimeFormat; it stays null until the first request and has no setter.
         */
        private String timeFormat;

        public long getEndTime() {
            return endTime;
        }

        public int getInterviewId() {
            return interviewId;
        }

        public String getName() {
            return name;
        }

        public String getPosition() {
            return position;
        }

        public long getStartTime() {
            return startTime;
        }

        public int getStatus() {
            return status;
        }

        public String getSupplierName() {
            return supplierName;
        }

        public String getTimeFormat() {
            // Built once and then reused: after the first call, setStartTime or setEndTime no
            // longer change the returned text.
            if (timeFormat == null) {
                // Both times are read as milliseconds since the epoch. Month and day come only
                // from the start, so a span that crosses midnight shows only the start date.
                DateParts startParts = new DateParts(new Date(startTime));
                DateParts endParts = new DateParts(new Date(endTime));
                // For example, if DateParts reports month 3, day 5 and 9:05 for the start and
                // 10:30 for the end, the result is "3月5日 09:05-10:30"; hours and minutes are
                // zero-padded to two digits, but month and day are not.
                timeFormat = String.format("%d月%d日 %02d:%02d-%02d:%02d",
                        startParts.getMonth(), startParts.getDay(), startParts.getHour(), startParts.getMinute(), endParts.getHour(), endParts.getMinute());
            }
            return timeFormat;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public void setInterviewId(int interviewId) {
            this.interviewId = interviewId;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setSupplierName(String supplierName) {
            this.supplierName = supplierName;
        }
    }
}
