/*
 * Pairs a flag saying whether a list has no data with an int type; both are given to the
 * constructor and can be replaced through setters.
 */
package com.ralvito.supplier.crm.bean;

public class EventBusMsgListNoData {
    private boolean listIsNoData ;
    private int type ;

    public EventBusMsgListNoData(boolean listIsNoData,int type) {
        this.listIsNoData = listIsNoData;
        this.type=type;
    }

    public int getType() {
        return type;
    }

    public boolean isListIsNoData() {
        return listIsNoData;
    }

    public void setListIsNoData(boolean listIsNoData) {
        this.listIsNoData = listIsNoData;
    }

    public void setType(int type) {
        this.type = type;
    }
}
