/*
 * Holds a company name and id plus a selection flag for pick lists, where the name is the shown
 * text and the id is the selection key. It is parceled through its nested Creator, which reads
 * back only the marker int, the name and the id. The selection flag is therefore not carried
 * across a parcel and comes back false.
 */
package com.ralvito.supplier.crm.bean;

import android.os.Parcel;
import android.os.Parcelable;

public final class CompanyBean implements Parcelable, Selection {
    /**
     * Starts empty rather than null; setName and a parcel read store whatever they are given, null
     * included.
     */
    private String name = "";

    private String id = "";

    private boolean isSelected;

    public static final Parcelable.Creator CREATOR = new CompanyBean.Creator();

    public final String getName() {
        return this.name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getId() {
        return this.id;
    }

    public final void setId(String id) {
        this.id = id;
    }

    /**
     * Writes the int 1, which Creator must read as non-zero to build a bean, then name and id.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(1);
        parcel.writeString(name);
        parcel.writeString(id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean isSelected() {
        return isSelected;
    }

    @Override
    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    @Override
    public String getText() {
        return name;
    }

    @Override
    public String getSelectionId() {
        return id;
    }

    public static final class Creator implements Parcelable.Creator {
        @Override
        public final Object createFromParcel(Parcel in) {
            // Reads the marker int first. Zero yields null; any other value yields a new bean
            // filled with name and then id, the order writeToParcel uses.
            CompanyBean bean = in.readInt() != 0 ? new CompanyBean() : null;
            if (bean != null) {
                bean.setName(in.readString());
                bean.setId(in.readString());
            }
            return bean;
        }

        @Override
        public final Object[] newArray(int size) {
            return new CompanyBean[size];
        }
    }


}
