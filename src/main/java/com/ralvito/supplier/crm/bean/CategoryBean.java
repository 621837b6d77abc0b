/*
 * Holds a product category's id, name and selection flag and exposes them through the Selection
 * interface, with the name as the shown text and the id as the selection key. It is Parcelable,
 * and writeToParcel and the Parcel constructor must agree on one field order: id string, name
 * string, then a selection byte.
 */
package com.ralvito.supplier.crm.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Description:产品类别信息对象
 */
public class CategoryBean implements Parcelable, Selection {
    private String categoryId;
    private String categoryName;
    private boolean isSelected;

    public CategoryBean() {
    }

    /**
     * Reads fields in the same order writeToParcel writes them; a non-zero byte restores the bean
     * as selected.
     */
    protected CategoryBean(Parcel in) {
        categoryId = in.readString();
        categoryName = in.readString();
        isSelected = in.readByte() != 0;

    }

    /**
     * 实现可序列化
     */
    public static final Parcelable.Creator<CategoryBean> CREATOR = new Parcelable.Creator<CategoryBean>() {
        @Override
        public CategoryBean createFromParcel(Parcel in) {
            return new CategoryBean(in);
        }

        @Override
        public CategoryBean[] newArray(int size) {
            return new CategoryBean[size];
        }
    };

    public String getcategoryId() {
        return categoryId;
    }

    public void setcategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getcategoryName() {
        return categoryName;
    }

    public void setcategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    @Override
    public boolean isSelected() {
        return isSelected;
    }

    @Override
    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    /**
     * The shown text in a pick list is the category name, and getSelectionId supplies the id as
     * the matching key.
     */
    @Override
    public String getText() {
        return categoryName;
    }

    @Override
    public String getSelectionId() {
        return categoryId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(categoryId);
        dest.writeString(categoryName);
        dest.writeByte((byte) (isSelected ? 1 : 0));
    }
}
