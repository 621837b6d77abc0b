/*
 * Holds one clue record's contact, supplier and record fields, as set through its setters, and
 * derives two display strings from them. getRecordTimeFormat turns a digits-only recordTime into
 * text through TimeFormatter, and logStr joins that text with the record title. Both keep their
 * first result in a cache field.
 */
package com.ralvito.supplier.crm.bean;

import android.text.TextUtils;

import com.ralvito.supplier.crm.util.TimeFormatter;

public class ClueItem {

    private int clueId;
    private int clueStatus;
    private String contactName;
    private String contactPhone;
    private String intention;
    private String recordTime;
    private String recordTitle;
    private String subordinateName;
    private int supplierId;
    private String supplierName;

    /**
     * Caches for the two derived strings; null means not yet computed, and nothing resets them
     * when recordTime or recordTitle change later.
     */
    private String recordTimeFormat = null;
    private String adapterItemTimeStr = null;

    public int getClueId() {
        return clueId;
    }

    public int getClueStatus() {
        return clueStatus;
    }

    public String getContactName() {
        return contactName;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public String getIntention() {
        return intention;
    }

    public String getRecordTime() {
        return recordTime;
    }

    /**
     * Formats only when recordTime is non-empty and all digits. A null, empty or "-5" value leaves
     * the cache null, so the method returns null and retries on the next call. A digit string too
     * long for a long makes parseLong throw NumberFormatException.
     */
    public String getRecordTimeFormat() {
        if (recordTimeFormat == null && !TextUtils.isEmpty(recordTime) && TextUtils.isDigitsOnly(recordTime))
            recordTimeFormat = TimeFormatter.format(Long.parseLong(recordTime));
        return recordTimeFormat;
    }

    public String getRecordTitle() {
        return recordTitle;
    }

    public String getSubordinateName() {
        return subordinateName;
    }

    public int getSupplierId() {
        return supplierId;
    }

    public String getSupplierName() {
        return supplierName;
    }

    /**
     * Builds "time title" once. With an unformattable time, String.format writes the word null,
     * e.g. title "Visit" gives "null Visit", and that result stays cached.
     */
    public String logStr() {
        if (adapterItemTimeStr == null)
            adapterItemTimeStr = String.format("%s %s", getRecordTimeFormat(), recordTitle);
        return adapterItemTimeStr;
    }

    public void setClueId(int clueId) {
        this.clueId = clueId;
    }

    public void setClueStatus(int clueStatus) {
        this.clueStatus = clueStatus;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public void setIntention(String intention) {
        this.intention = intention;
    }

    public void setRecordTime(String recordTime) {
        this.recordTime = recordTime;
    }

    public void setRecordTitle(String recordTitle) {
        this.recordTitle = recordTitle;
    }

    public void setSubordinateName(String subordinateName) {
        this.subordinateName = subordinateName;
    }

    public void setSupplierId(int supplierId) {
        this.supplierId = supplierId;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }
}
