/*
 * Holds one supplier row's id, name and category strings. It builds a display line from the
 * categories the first time that line is asked for, then caches it for later calls.
 */
package com.ralvito.supplier.crm.bean;

import kotlin.collections.CollectionsKt;

import com.ralvito.supplier.crm.R;
import com.ralvito.supplier.crm.app.App;

import java.util.List;

public final class HighSeasItem {

    private List<String> categoryInfos;

    public final List<String> getCategoryInfos() {
        return this.categoryInfos;
    }

    /**
     * The line is built once. While categoryInfos is null this returns null and caches nothing, so
     * a later call tries again; once built, the cached text is returned even if the list changes.
     * Example: ["A", "B"] yields the d9 resource text, then ": ", then "A，B"; an empty list yields
     * the resource text and ": " alone.
     */
    public final String getManageCategoryFormat() {
        if (null == this.manageCategoryFormat && null != this.categoryInfos) {
            // joined with the default prefix, postfix, limit, truncation and transform
            this.manageCategoryFormat = App.Companion.getContext().getString(R.string.d9) + ": " + CollectionsKt.joinToString(this.categoryInfos, "，", "", "", -1, "...", null);
        }

        return this.manageCategoryFormat;
    }

    private String manageCategoryFormat;
    private int supplierId;

    public final int getSupplierId() {
        return this.supplierId;
    }

    public final void setSupplierId(int supplierId) {
        this.supplierId = supplierId;
    }

    private String supplierName;

    public final String getSupplierName() {
        return this.supplierName;
    }

    public final void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }
}
