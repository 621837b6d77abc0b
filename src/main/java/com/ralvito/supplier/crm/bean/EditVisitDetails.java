/*
 * Holds the fields of one visit record: the person, the supplier, assistants and contacts, a
 * location split into province, city and district code and name, timing, sign-back data, picture,
 * status and free text. Every field has a plain getter and setter that store or return the value
 * as given, with no checks or copies. Two nested types describe assistant and contact entries.
 */
package com.ralvito.supplier.crm.bean;

import java.util.List;

public class EditVisitDetails {

    private int allDayStatus;
    /**
     * Assistants come in two forms, plain names here and id-name pairs in assistants; nothing
     * keeps the two lists in step.
     */
    private List<String> assistantName;
    private List<AssistantsBean> assistants;
    /**
     * Each location level is a code plus a display name; setting one does not touch the other.
     */
    private String cityCode;
    private String cityName;
    /**
     * Contacts are split the same way: names here and id-name pairs in contacts, filled
     * independently.
     */
    private List<String> contactName;
    private List<ContactsBean> contacts;
    private String content;
    private String districtCode;
    private String districtName;
    /**
     * Primitive long, so an unset end time reads as 0 rather than null; the same holds for
     * startTime and signBackTime.
     */
    private long endTime;
    /**
     * Integer ids and status flags likewise read as 0 when they were never set.
     */
    private int interviewId;
    private String interviewPicture;
    private int interviewStatus;
    private String position;
    private String provinceCode;
    private String provinceName;
    private String realName;
    private String remark;
    /**
     * signBackTime and signOffPlace are separate fields, so either may be set without the other.
     */
    private long signBackTime;
    private String signOffPlace;
    private long startTime;
    private int supplierId;
    private String supplierName;
    private int userId;

    public int getAllDayStatus() {
        return allDayStatus;
    }

    /**
     * Returns the stored list itself, or null when it was never set, so a caller that edits it
     * changes this bean.
     */
    public List<String> getAssistantName() {
        return assistantName;
    }

    public List<AssistantsBean> getAssistants() {
        return assistants;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public List<String> getContactName() {
        return contactName;
    }

    /**
     * Contacts share the list the same way: the reference passes in and out unchanged.
     */
    public List<ContactsBean> getContacts() {
        return contacts;
    }

    public String getContent() {
        return content;
    }

    public String getDistrictCode() {
        return districtCode;
    }

    public String getDistrictName() {
        return districtName;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getInterviewId() {
        return interviewId;
    }

    public String getInterviewPicture() {
        return interviewPicture;
    }

    public int getInterviewStatus() {
        return interviewStatus;
    }

    public String getPosition() {
        return position;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getRealName() {
        return realName;
    }

    public String getRemark() {
        return remark;
    }

    public long getSignBackTime() {
        return signBackTime;
    }

    public String getSignOffPlace() {
        return signOffPlace;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getSupplierId() {
        return supplierId;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public int getUserId() {
        return userId;
    }

    public void setAllDayStatus(int allDayStatus) {
        this.allDayStatus = allDayStatus;
    }

    /**
     * Stores the caller's list reference, so later changes to that list show up through the
     * getter.
     */
    public void setAssistantName(List<String> assistantName) {
        this.assistantName = assistantName;
    }

    public void setAssistants(List<AssistantsBean> assistants) {
        this.assistants = assistants;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setContactName(List<String> contactName) {
        this.contactName = contactName;
    }

    public void setContacts(List<ContactsBean> contacts) {
        this.contacts = contacts;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDistrictCode(String districtCode) {
        this.districtCode = districtCode;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    /**
     * Takes any long; nothing checks it against startTime, so an end before the start is stored as
     * given.
     */
    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setInterviewId(int interviewId) {
        this.interviewId = interviewId;
    }

    public void setInterviewPicture(String interviewPicture) {
        this.interviewPicture = interviewPicture;
    }

    public void setInterviewStatus(int interviewStatus) {
        this.interviewStatus = interviewStatus;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSignBackTime(long signBackTime) {
        this.signBackTime = signBackTime;
    }

    public void setSignOffPlace(String signOffPlace) {
        this.signOffPlace = signOffPlace;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setSupplierId(int supplierId) {
        this.supplierId = supplierId;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * Assistant entry with an integer id, unlike ContactsBean, whose id is a String.
     */
    public static class AssistantsBean {
        private int assistantId;
        private String assistantName;

        public int getAssistantId() {
            return assistantId;
        }

        public String getAssistantName() {
            return assistantName;
        }

        public void setAssistantId(int assistantId) {
            this.assistantId = assistantId;
        }

        public void setAssistantName(String assistantName) {
            this.assistantName = assistantName;
        }
    }

    /**
     * Contact entry keyed by a String id, while AssistantsBean uses an int; code that compares ids
     * across the two must convert.
     */
    public static class ContactsBean {
        private String contactId;
        private String contactName;

        public String getContactId() {
            return contactId;
        }

        public String getContactName() {
            return contactName;
        }

        public void setContactId(String contactId) {
            this.contactId = contactId;
        }

        public void setContactName(String contactName) {
            this.contactName = contactName;
        }
    }
}
