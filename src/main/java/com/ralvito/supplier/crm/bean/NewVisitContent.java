/*
 * Gathers the fields of one visit entry: coordinators, an executive, contacts, city and address, a
 * time range, an all-day flag, remarks, an interview id and an optional visiting object. It
 * converts the all-day flag to and from an integer parameter code.
 */
package com.ralvito.supplier.crm.bean;

import java.util.List;

public final class NewVisitContent {
    /**
     * The list fields accept lists of any subtype, so the setters take a List of a narrower
     * element type and keep it as given.
     */
    private List<? extends ExecutiveOrCoordinator> coordinators;
    private ExecutiveOrCoordinator executive;
    private List<? extends Contact> contacts;
    private String addressByCity;
    private GetAreaEventBean city;
    /**
     * startTimestamp and endTimestamp are boxed Longs that stay null until set, so unboxing them
     * before then throws NullPointerException.
     */
    private Long startTimestamp;
    private Long endTimestamp;
    private boolean isAllDay;
    private String remarks;
    private String interviewId;
    private VisitingObject visitingObject;


    /**
     * Reports whether a visiting object is set. A fresh instance returns false until
     * setVisitingObject receives a non-null value.
     */
    public final boolean existVisitingObject() {
        return this.visitingObject!= null;
    }
    public final boolean isAllDay(){
        return this.isAllDay;
    }
    /**
     * Returns the stored list itself through an unchecked cast, so the result is the very list
     * given to setCoordinators, or null before that setter is called.
     */
    public final List<ExecutiveOrCoordinator> getCoordinators() {
        return (List<ExecutiveOrCoordinator>)this.coordinators;
    }

    public final void setCoordinators(List<? extends ExecutiveOrCoordinator> coordinators) {
        this.coordinators = coordinators;
    }

    public final ExecutiveOrCoordinator getExecutive() {
        return this.executive;
    }

    public final void setExecutive(ExecutiveOrCoordinator executive) {
        this.executive = executive;
    }

    public final List<Contact> getContacts() {
        return (List<Contact>)this.contacts;
    }

    public final void setContacts(List<? extends Contact> contacts) {
        this.contacts = contacts;
    }

    public final String getAddressByCity() {
        return this.addressByCity;
    }

    public final void setAddressByCity(String addressByCity) {this.addressByCity = addressByCity;}

    public final GetAreaEventBean getCity() {
        return this.city;
    }

    public final void setCity(GetAreaEventBean city) {this.city = city;}

    public final Long getStartTimestamp() {
        return this.startTimestamp;
    }

    public final void setStartTimestamp(Long startTimestamp) {
        this.startTimestamp = startTimestamp;
    }

    public final Long getEndTimestamp() {
        return this.endTimestamp;
    }

    public final void setEndTimestamp(Long endTimestamp) {
        this.endTimestamp = endTimestamp;
    }

    // 1: all day, 2: not all day
    public final int allDayMapRequestParam(){
        return  this.isAllDay ? 1:2;
    }

    /**
     * Only 1 yields true; 0, 2 or any other code yields false, which allDayMapRequestParam then
     * reports as 2.
     */
    public final void responseParamMapAllDay(int alldayBack){
                this.isAllDay = alldayBack ==1?true:false;
    }

    public final void setAllDay(boolean isAllDay) {
        this.isAllDay = isAllDay;
    }

    public final String getRemarks() {
        return this.remarks;
    }

    public final void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public final String getInterviewId() {
        return this.interviewId;
    }

    public final void setInterviewId(String interviewId) {
        this.interviewId = interviewId;
    }

    public final VisitingObject getVisitingObject() {
        return this.visitingObject;
    }

    public final void setVisitingObject(VisitingObject visitingObject) {
        this.visitingObject= visitingObject;
    }
}
