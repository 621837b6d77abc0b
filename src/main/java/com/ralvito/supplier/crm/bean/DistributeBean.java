/*
 * Holds a person's display name, number and user id with a selection flag for pick lists. The
 * shown text is the name followed by the number in parentheses, and the selection key is the user
 * id. Only name, userId and the selection flag cross a parcel, and the nested Creator restores
 * them.
 */
package com.ralvito.supplier.crm.bean;

import android.os.Parcel;
import android.os.Parcelable;

public final class DistributeBean implements Parcelable, Selection {

    private boolean flag;

    private String name = "";


    /**
     * Final and assigned only in the constructor, which gives it the empty string, so getText
     * prints empty parentheses; e.g. name "Wang" shows as "Wang()".
     */
    private final String number;

    private String userId = "";
    private boolean isSelected;

    public static final Parcelable.Creator CREATOR = new DistributeBean.Creator();

    public DistributeBean() {
        number = "";
    }

    public final boolean getFlag() {
        return this.flag;
    }


    public final String getName() {
        return this.name;
    }

    public final void setName(String name) {
        this.name = name;
    }


    public final String getNumber() {
        return this.number;
    }

    public final String getUserId() {
        return this.userId;
    }

    public final void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the int 1, then name, userId and selection. Creator turns any non-zero int into a bean read from these and zero into null.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(1);
        parcel.writeString(name);
        parcel.writeString(userId);
        parcel.writeInt(isSelected ? 1 : 0);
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
        return name + "(" + number + ")";
    }

    @Override
    public String getSelectionId() {
        return userId;
    }

    public static final class Creator implements Parcelable.Creator {
        @Override
        public final Object createFromParcel(Parcel in) {
            // A zero marker yields null. Otherwise the private fields are filled directly, in the
            // order writeToParcel wrote them, while number and flag keep their defaults.
            if (in.readInt() == 0) {
                return null;
            }
            DistributeBean bean = new DistributeBean();
            bean.name = in.readString();
            bean.userId = in.readString();
            bean.isSelected = in.readInt() != 0;
            return bean;
        }

        @Override
        public final Object[] newArray(int size) {
            return new DistributeBean[size];
        }
    }


}
