/*
 * Pairs a supplier id with an int edit kind taken from TrailEditType. The constructor sets both
 * fields and, with no setters, the two getters return those values unchanged.
 */
package com.ralvito.supplier.crm.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class EventTrailEdit {
    /**
     * SOURCE retention drops the annotation when compiling, so nothing at runtime limits editType
     * to the five constants. Any int passes through the constructor as given.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TrailEditType {
        int EDIT = 1;
        int NEW = 2;
        int DELETE = 3;

        int SUPPLIER = 4;
        int CLAIM = 5;
    }

    public EventTrailEdit(String supplierId, @TrailEditType int editType) {
        this.supplierId = supplierId;
        this.editType = editType;
    }

    public int getEditType() {
        return editType;
    }

    public String supplierId() {
        return supplierId;
    }

    private String supplierId;
    private @TrailEditType int editType;
}
