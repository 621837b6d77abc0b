/*
 * Models one message in a list, with header fields at the top level and the detail in a nested
 * BodyBean. Read state comes from readingStatus rather than from a stored flag, while isSelect is
 * a separate flag changed through setSelect. Every accessor only reads or writes a field, except
 * getIsRead, which compares readingStatus with 2.
 */
package com.ralvito.supplier.crm.bean;

import java.util.ArrayList;

public final class MessageItem {

    private BodyBean body;
    private boolean isRead;
    /**
     * A selection flag kept apart from read state. Changing it through setSelect does not touch
     * readingStatus.
     */
    private boolean isSelect;
    private int messageId;
    private String messageTitle;
    private int messageType;
    /**
     * getIsRead treats only 2 as read. Any other value, including 0 when the field is never set,
     * counts as unread.
     */
    private int readingStatus;


    public final BodyBean getBody() {
        return this.body;
    }


    /**
     * Example: readingStatus 2 gives true and 1 gives false. Among the setters, only
     * setReadingStatus changes this result.
     */
    public final boolean getIsRead() {
        return 2 == this.readingStatus;
    }


    public final int getMessageId() {
        return this.messageId;
    }


    public final String getMessageTitle() {
        return this.messageTitle;
    }


    public final int getMessageType() {
        return this.messageType;
    }

    public final int getReadingStatus() {
        return this.readingStatus;
    }


    /**
     * Returns the isSelect flag, which is independent of getIsRead.
     */
    public final boolean isSelect() {
        return this.isSelect;
    }

    public final void setBody(BodyBean body) {
        this.body = body;
    }


    public final void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public final void setMessageTitle(String messageTitle) {
        this.messageTitle = messageTitle;
    }


    public final void setMessageType(int messageType) {
        this.messageType = messageType;
    }


    public final void setReadingStatus(int readingStatus) {
        this.readingStatus = readingStatus;
    }


    public final void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    /**
     * The detail payload of a message. The ids supplierId, interviewId, clueId and schedulerId are
     * Strings, the times startTime, endTime and time are longs, and type and scheduleType are ints
     * with no constants defined in this file.
     */
    public static final class BodyBean {

        private String assignorName;
        private String clueId;
        private boolean detailFlag;
        private long endTime;
        private String interviewId;
        private String message;
        private int scheduleType;
        private String schedulerId;
        private long startTime;
        private String supplierId;
        private String supplierName;
        /**
         * The getter and setter pass the same ArrayList reference, so a change made through either
         * holder is seen by both.
         */
        private ArrayList<String> tag;
        private long time;
        private String title;
        private int type;


        public final String getAssignorName() {
            return this.assignorName;
        }

        public final String getClueId() {
            return this.clueId;
        }


        public final boolean getDetailFlag() {
            return this.detailFlag;
        }


        public final long getEndTime() {
            return this.endTime;
        }


        public final String getInterviewId() {
            return this.interviewId;
        }


        public final String getMessage() {
            return this.message;
        }


        public final int getScheduleType() {
            return this.scheduleType;
        }


        public final String getSchedulerId() {
            return this.schedulerId;
        }

        public final long getStartTime() {
            return this.startTime;
        }

        public final String getSupplierId() {
            return this.supplierId;
        }


        public final String getSupplierName() {
            return this.supplierName;
        }

        public final ArrayList<String> getTag() {
            return this.tag;
        }


        public final long getTime() {
            return this.time;
        }


        public final String getTitle() {
            return this.title;
        }

        public final int getType() {
            return this.type;
        }


        public final void setAssignorName(String assignorName) {
            this.assignorName = assignorName;
        }


        public final void setClueId(String clueId) {
            this.clueId = clueId;
        }

        public final void setDetailFlag(boolean detailFlag) {
            this.detailFlag = detailFlag;
        }


        public final void setEndTime(long endTime) {
            this.endTime = endTime;
        }


        public final void setInterviewId(String interviewId) {
            this.interviewId = interviewId;
        }


        public final void setMessage(String message) {
            this.message = message;
        }

        public final void setScheduleType(int scheduleType) {
            this.scheduleType = scheduleType;
        }


        public final void setSchedulerId(String schedulerId) {
            this.schedulerId = schedulerId;
        }


        public final void setStartTime(long startTime) {
            this.startTime = startTime;
        }


        public final void setSupplierId(String supplierId) {
            this.supplierId = supplierId;
        }


        public final void setSupplierName(String supplierName) {
            this.supplierName = supplierName;
        }


        public final void setTag(ArrayList<String> tag) {
            this.tag = tag;
        }


        public final void setTime(long time) {
            this.time = time;
        }


        public final void setTitle(String title) {
            this.title = title;
        }


        public final void setType(int type) {
            this.type = type;
        }
    }
}
