package com.ralvito.supplier.crm.bean;

/**
 * Posted when a schedule changed: 1 added, 2 edited, 3 deleted.
 */
public class EventBusSchedule {
    private int type;

    public EventBusSchedule(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
