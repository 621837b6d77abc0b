/*
 * Types a schedule reply whose data is a bare list of ListBean entries. Each entry holds ids,
 * titles, a start time, status and type codes, a target name, tags and an all-day code.
 */
package com.ralvito.supplier.crm.bean;

import com.ralvito.supplier.crm.base.ApiResponse;

import java.util.List;

public class ScheduleBean extends ApiResponse<List<ScheduleBean.ListBean>> {
    /**
     * Static, so entries can be created without an enclosing ScheduleBean.
     */
    public static class ListBean{

        /**
         * id and schedulerId are distinct int fields, both 0 until set.
         */
        private int id;
        private int schedulerId;
        private String schedulerTitle;
        /**
         * startTime is a primitive long with no endTime partner here, so a missing start reads 0
         * rather than null.
         */
        private long startTime;

        private String personName;
        /**
         * status and schedulerStatus, like title and schedulerTitle, are separate fields with
         * separate accessors; none is derived from another.
         */
        private int status;
        private int schedulerStatus;
        private int schedulerType;
        private String title;
        /**
         * interviewId is an int here, while NewVisit and NewVisitContent keep interviewId as a
         * String, so values moving between them need conversion.
         */
        private int interviewId;
        private int allDayStatus;
        private boolean isAllDay = false;
        private String targetName;
        /**
         * tag is null until set, and getTag returns the stored list itself, so callers sharing it
         * see each other's changes.
         */
        private List<String> tag;
        public int getId() {
            return id;
        }
        public void setId(int id) {
            this.id = id;
        }
        public int getSchedulerId() {
            return schedulerId;
        }

        public void setSchedulerId(int schedulerId) {
            this.schedulerId = schedulerId;
        }

        public String getSchedulerTitle() {
            return schedulerTitle;
        }

        public void setSchedulerTitle(String schedulerTitle) {
            this.schedulerTitle = schedulerTitle;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public String getPersonName() {
            return personName;
        }

        public void setPersonName(String personName) {
            this.personName = personName;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getSchedulerStatus() {
            return schedulerStatus;
        }

        public void setSchedulerStatus(int schedulerStatus) {
            this.schedulerStatus = schedulerStatus;
        }

        public int getSchedulerType() {
            return schedulerType;
        }

        public void setSchedulerType(int schedulerType) {
            this.schedulerType = schedulerType;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getInterviewId() {
            return interviewId;
        }

        public void setInterviewId(int interviewId) {
            this.interviewId = interviewId;
        }

        /**
         * Any allDayStatus other than 1, including the default 0, makes isAllDay false.
         */
        public int getAllDayStatus() {
            return allDayStatus;
        }

        public void setAllDayStatus(int allDayStatus) {
            this.allDayStatus = allDayStatus;
        }

        public List<String> getTag() {
            return tag;
        }

        public void setTag(List<String> tag) {
            this.tag = tag;
        }



        // derived from allDayStatus, where 1 marks an all-day entry
        public boolean isAllDay() {
            return allDayStatus == 1;
        }

        public String getTargetName() {
            return targetName;
        }

        public void setTargetName(String targetName) {
            this.targetName = targetName;
        }


    }
}
