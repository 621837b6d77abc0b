/*
 * Supplier choice for a Selection list that also carries a clue id and can be passed between
 * Android components as a Parcelable. Its text is supplierName, and its selection id is supplierId
 * turned into a string.
 */
package com.ralvito.supplier.crm.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class VisitingObject implements Parcelable, Selection {
    public static final Creator<VisitingObject> CREATOR = new Creator<VisitingObject>() {
        @Override
        public VisitingObject createFromParcel(Parcel in) {
            return new VisitingObject(in);
        }

        @Override
        public VisitingObject[] newArray(int size) {
            return new VisitingObject[size];
        }
    };

    private int supplierId;
    private int clueId;
    private String supplierName;
    private boolean isSelected;

    /**
     * The read order must mirror writeToParcel: supplierId, clueId, supplierName, then the flag
     * byte, where non-zero means selected.
     */
    protected VisitingObject(Parcel in) {
        supplierId = in.readInt();
        clueId = in.readInt();
        supplierName = in.readString();
        isSelected = in.readByte() != 0;
    }

    /**
     * Sets the supplier id, name and flag; clueId stays 0 here.
     */
    public VisitingObject(int id, String name, boolean selected) {
        supplierId = id;
        supplierName = name;
        isSelected = selected;
    }

    /**
     * Leaves supplierId at 0 and isSelected false, so every object made this way reports selection
     * id "0" unless setSupplierId is called later.
     */
    public VisitingObject(int clueId, String supplierName) {
        this.clueId = clueId;
        this.supplierName = supplierName;
    }

    @Override
    public String getText() {
        return supplierName;
    }

    @Override
    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public VisitingObject() {
    }

    public int getClueId() {
        return clueId;
    }

    @Override
    public String getSelectionId() {
        // For example, supplierId 12 gives "12"; the clue id plays no part.
        return String.valueOf(supplierId);
    }

    public int getSupplierId() {
        return supplierId;
    }

    public String getSupplierName() {
        return supplierName;
    }

    @Override
    public boolean isSelected() {
        return isSelected;
    }

    public void setClueId(int clueId) {
        this.clueId = clueId;
    }

    public void setSupplierId(int supplierId) {
        this.supplierId = supplierId;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(supplierId);
        dest.writeInt(clueId);
        dest.writeString(supplierName);
        dest.writeByte((byte) (isSelected ? 1 : 0));
    }
}
