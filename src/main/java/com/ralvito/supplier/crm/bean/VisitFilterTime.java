/*
 * Time-filter option for a Selection list: the label and id are set once in the constructor and
 * cannot change, so only the selected flag moves when the option is picked or cleared.
 */
package com.ralvito.supplier.crm.bean;

public final class VisitFilterTime implements Selection {
    private final String text;
    private final String selectionId;
    private boolean isSelected;

    public VisitFilterTime(String text, String selectionId, boolean isSelected) {
        super();
        this.text = text;
        this.selectionId = selectionId;
        this.isSelected = isSelected;
    }

    @Override
    public String getSelectionId() {
        return this.selectionId;
    }

    @Override
    public String getText() {
        return this.text;
    }

    @Override
    public boolean isSelected() {
        return this.isSelected;
    }

    @Override
    public void setSelected(boolean selected) {
        this.isSelected = selected;
    }
}
