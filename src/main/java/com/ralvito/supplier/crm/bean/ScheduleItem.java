/*
 * Plain holder for one schedule entry: ids for the entry, its scheduler and a linked interview,
 * display strings, a start time, several integer status codes and a tag list. Each value has a
 * getter and setter pair with no checks or conversion. The one derived value is isAllDay(), which
 * is computed from allDayStatus on every call.
 */
package com.ralvito.supplier.crm.bean;

import java.util.List;

public class ScheduleItem {

    private int allDayStatus;
    private int id;
    private int interviewId;
    private String personName;
    private int schedulerId;
    private int schedulerStatus;
    private String schedulerTitle;
    private int schedulerType;
    private long startTime;
    private int status;
    private int tagStatus;
    private String targetName;
    private String title;
    private List<String> tag;
    private boolean isAllDay = false;

    public int getAllDayStatus() {
        return allDayStatus;
    }

    public int getId() {
        return id;
    }

    public int getInterviewId() {
        return interviewId;
    }

    public String getPersonName() {
        return personName;
    }

    public int getSchedulerId() {
        return schedulerId;
    }

    public int getSchedulerStatus() {
        return schedulerStatus;
    }

    public String getSchedulerTitle() {
        return schedulerTitle;
    }

    public int getSchedulerType() {
        return schedulerType;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Returns the same list reference that was handed to setTag, or null if setTag was never
     * called, so changes made to that list show through here.
     */
    public List<String> getTag() {
        return tag;
    }

    public int getTagStatus() {
        return tagStatus;
    }

    public String getTargetName() {
        return targetName;
    }

    public String getTitle() {
        return title;
    }

    /**
     * @return 是否是全天事件
     */
    public boolean isAllDay() {
        // True only when allDayStatus is exactly 1; the default 0, and any other code such as 2 or
        // -1, yields false, so setAllDayStatus alone decides the result.
        return allDayStatus == 1;
    }

    /**
     * Changing this value changes what isAllDay() returns on the next call, since nothing is
     * cached.
     */
    public void setAllDayStatus(int allDayStatus) {
        this.allDayStatus = allDayStatus;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInterviewId(int interviewId) {
        this.interviewId = interviewId;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public void setSchedulerId(int schedulerId) {
        this.schedulerId = schedulerId;
    }

    public void setSchedulerStatus(int schedulerStatus) {
        this.schedulerStatus = schedulerStatus;
    }

    public void setSchedulerTitle(String schedulerTitle) {
        this.schedulerTitle = schedulerTitle;
    }

    public void setSchedulerType(int schedulerType) {
        this.schedulerType = schedulerType;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Stores the caller's list as is, without copying it; null is accepted.
     */
    public void setTag(List<String> tag) {
        this.tag = tag;
    }

    public void setTagStatus(int tagStatus) {
        this.tagStatus = tagStatus;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
