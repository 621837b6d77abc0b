/*
 * Holds a contact's integer id, name and selection flag for pick lists, with the name as the shown
 * text and the id, as a string, as the selection key. It parcels as the id int, the name string,
 * then a selection byte, and the Parcel constructor reads them back in the same order.
 */
package com.ralvito.supplier.crm.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Contact implements Parcelable, Selection {

    private int contactId;
    private String contactName;
    private boolean isSelected;

    public Contact() {
    }

    /**
     * Sets all three fields at once, so a caller can build a preselected contact without a
     * separate setSelected call.
     */
    public Contact(int contactId, String contactName, boolean isSelected) {
        this.contactId = contactId;
        this.contactName = contactName;
        this.isSelected = isSelected;
    }

    protected Contact(Parcel in) {
        contactId = in.readInt();
        contactName = in.readString();
        isSelected = in.readByte() != 0;
    }

    public static final Creator<Contact> CREATOR = new Creator<Contact>() {
        @Override
        public Contact createFromParcel(Parcel in) {
            return new Contact(in);
        }

        @Override
        public Contact[] newArray(int size) {
            return new Contact[size];
        }
    };

    public int getContactId() {
        return contactId;
    }

    public void setContactId(int contactId) {
        this.contactId = contactId;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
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
        return contactName;
    }

    /**
     * Selection ids are strings, so the int id is converted; e.g. contactId 42 gives "42".
     */
    @Override
    public String getSelectionId() {
        return String.valueOf(contactId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(contactId);
        dest.writeString(contactName);
        dest.writeByte((byte) (isSelected ? 1 : 0));
    }
}
