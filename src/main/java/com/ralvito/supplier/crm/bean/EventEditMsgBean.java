package com.ralvito.supplier.crm.bean;

/**
 * Posted by the message screen when its edit mode is switched on or off.
 */
public class EventEditMsgBean {
    private boolean edit;

    public boolean isEdit() {
        return edit;
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
    }
}
