/*
 * Selectable option that pairs a type key with a display name and a selected flag, and can be
 * passed between Android components as a Parcelable. As a Selection it reports name as its text
 * and type as its id.
 */
package com.ralvito.supplier.crm.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class TrailSelectBean implements Parcelable, Selection {
    public static final Creator<TrailSelectBean> CREATOR = new Creator<TrailSelectBean>() {
        @Override
        public TrailSelectBean createFromParcel(Parcel in) {
            return new TrailSelectBean(in);
        }

        @Override
        public TrailSelectBean[] newArray(int size) {
            return new TrailSelectBean[size];
        }
    };

    private String type;
    private String name;
    private boolean isSelected;

    /**
     * Reads the fields in the exact order that writeToParcel writes them: type, name, then the
     * flag as one byte where any non-zero value means selected.
     */
    protected TrailSelectBean(Parcel in) {
        type = in.readString();
        name = in.readString();
        isSelected = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String getText() {
        return name;
    }

    @Override
    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public TrailSelectBean() {
    }

    public String getName() {
        return name;
    }

    @Override
    public String getSelectionId() {
        return type;
    }

    public String getType() {
        return type;
    }

    @Override
    public boolean isSelected() {
        return isSelected;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(name);
        // Booleans are written as 1 or 0, which matches the != 0 test used on read.
        dest.writeByte((byte) (isSelected ? 1 : 0));
    }

}
