/*
 * Holds one schedule entry's id, title, time range, remark and all-day flag. It converts the flag
 * to and from the integer code used in request and response parameters.
 */
package com.ralvito.supplier.crm.bean;

public final class NewScheduleContent {
    private boolean isAllDay;
    /**
     * schedulerId starts at 0 and remark starts non-null, while title, startTime and endTime stay
     * null until set. Unboxing an unset time therefore throws NullPointerException.
     */
    private Integer schedulerId = 0;
    private String schedulerTitle;
    private Long startTime;
    private Long endTime;
    private String remark = "";

    public final boolean isAllDay(){
        return this.isAllDay;
    }
    public final String getSchedulerTitle() {
        return this.schedulerTitle;
    }
    public final String getRemark() {
        return this.remark;
    }
    public final void setRemark(String remark) {
        this.remark = remark;
    }
    // 1: all day, 2: not all day
    public final int allDayMapRequestParam(){
       return  this.isAllDay ? 1:2;
    }
    /**
     * Only 1 maps to true; any other value, such as 0 or 3, maps to false. So after
     * responseParamMapAllDay(0), allDayMapRequestParam returns 2.
     */
    public final void responseParamMapAllDay(int alldayBack){
        this.isAllDay = alldayBack ==1?true:false;
    }
    public final void setAllDay(boolean isAllDay) {
        this.isAllDay = isAllDay;
    }
    public final Integer getSchedulerId() {
        return this.schedulerId;
    }
    public final void setSchedulerId(Integer schedulerId) {
        this.schedulerId = schedulerId;
    }
    public final void setSchedulerTitle(String schedulerTitle) {
        this.schedulerTitle = schedulerTitle;
    }
    public final Long getStartTime() {
        return this.startTime;
    }
    public final void setStartTime(Long startTime) {
        this.startTime = startTime;
    }
    public final Long getEndTime() {
        return this.endTime;
    }
    public final void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

}
