/*
 * Carries one boolean, supplied to the only constructor, read through isOut and replaceable
 * through setOut.
 */
package com.ralvito.supplier.crm.bean;

public class EventBusLoginOutBean {
    private boolean isOut=false;
    public EventBusLoginOutBean(boolean isOut) {
        this.isOut = isOut;
    }

    public boolean isOut() {
        return isOut;
    }

    public void setOut(boolean out) {
        isOut = out;
    }
}
