/*
 * Holds a brand's id, name and selection flag and exposes them through the Selection interface,
 * where the name is the shown text and the id is the selection key. It is Parcelable, and
 * writeToParcel and the Parcel constructor must keep the same field order: id string, name string,
 * then a selection byte.
 */
package com.ralvito.supplier.crm.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Description:品牌信息对象
 */
public class BrandBean implements Parcelable, Selection {
    private String brandId;
    private String brandName;
    private boolean isSelected;

    public BrandBean() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; reordering either side
     * shifts every later value.
     */
    protected BrandBean(Parcel in) {
        brandId = in.readString();
        brandName = in.readString();
        // Any non-zero byte counts as selected, matching the 1 or 0 that writeToParcel writes.
        isSelected = in.readByte() != 0;
    }
    /**
     * 实现可序列化
     */
    public static final Creator<BrandBean> CREATOR = new Creator<BrandBean>() {
        @Override
        public BrandBean createFromParcel(Parcel in) {
            return new BrandBean(in);
        }

        @Override
        public BrandBean[] newArray(int size) {
            return new BrandBean[size];
        }
    };

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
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
        return brandName;
    }

    @Override
    public String getSelectionId() {
        return brandId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(brandId);
        dest.writeString(brandName);
        dest.writeByte((byte) (isSelected ? 1 : 0));
    }
}
