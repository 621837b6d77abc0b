/*
 * Pairs an int handle type with the cancle flag. Both come from the constructor, whose value
 * replaces the field's false default, and both can be changed later through setters.
 */
package com.ralvito.supplier.crm.bean;

public class EventMsgHandleBean {
    private int handleType ;
    private boolean cancle=false;

    public EventMsgHandleBean(int handleType,boolean cancle) {
        this.handleType = handleType;
        this.cancle=cancle;
    }

    public int getHandleType() {
        return handleType;
    }

    public boolean isCancle() {
        return cancle;
    }

    public void setCancle(boolean cancle) {
        this.cancle = cancle;
    }

    public void setHandleType(int handleType) {
        this.handleType = handleType;
    }
}
