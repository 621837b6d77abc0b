/*
 * Holds a selectable person entry that Android can carry in a Parcel and that exposes itself
 * through the Selection methods getText, getSelectionId, isSelected and setSelected. writeToParcel
 * and the Parcel constructor handle userId, name and isSelected in the same order, and CREATOR
 * calls that constructor when a Parcel is read back.
 */
package com.ralvito.supplier.crm.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ExecutiveOrCoordinator implements Parcelable, Selection {

    public static final Creator<ExecutiveOrCoordinator> CREATOR = new Creator<ExecutiveOrCoordinator>() {
        @Override
        public ExecutiveOrCoordinator createFromParcel(Parcel in) {
            return new ExecutiveOrCoordinator(in);
        }

        @Override
        public ExecutiveOrCoordinator[] newArray(int size) {
            return new ExecutiveOrCoordinator[size];
        }
    };
    private int userId;
    private String name;
    private boolean isSelected;

    /**
     * Leaves userId at 0, name null and isSelected false until the setters are called.
     */
    public ExecutiveOrCoordinator(){}

    public ExecutiveOrCoordinator(int userId, String name, boolean isSelected) {
        this.userId = userId;
        this.name = name;
        this.isSelected = isSelected;
    }

    /**
     * Reads the fields in the order writeToParcel writes them. Reordering either side alone would
     * make the Parcel read back the wrong values.
     */
    protected ExecutiveOrCoordinator(Parcel in) {
        userId = in.readInt();
        name = in.readString();
        // Any nonzero byte counts as selected, while writeToParcel only ever writes 1 or 0.
        isSelected = in.readByte() != 0;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(userId);
        dest.writeString(name);
        dest.writeByte((byte) (isSelected ? 1 : 0));
    }

    @Override
    public boolean isSelected() {
        return isSelected;
    }

    @Override
    public String getText() {
        return name;
    }

    /**
     * The selection id is the decimal text of userId, so userId 7 gives "7".
     */
    @Override
    public String getSelectionId() {
        return String.valueOf(userId);
    }

    @Override
    public void setSelected(boolean selected) {
        isSelected = selected;
    }

}
