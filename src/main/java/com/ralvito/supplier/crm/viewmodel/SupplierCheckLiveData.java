/*
 * Builds the supplier-check result holder for a lazy field: invoke delegates to create, which
 * produces an empty MutableLiveData of MockSupplierCheck.
 */
package com.ralvito.supplier.crm.viewmodel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import androidx.lifecycle.MutableLiveData;

import com.ralvito.supplier.crm.bean.MockSupplierCheck;

final class SupplierCheckLiveData extends Lambda<MutableLiveData<MockSupplierCheck>> implements Function0<MutableLiveData<MockSupplierCheck>> {
    /**
     * Stateless singleton; passing it to several lazy fields still yields a separate holder per
     * field.
     */
    public static final SupplierCheckLiveData INSTANCE = new SupplierCheckLiveData();

    SupplierCheckLiveData() {
        super(0);
    }

    public final MutableLiveData<MockSupplierCheck> create() {
        // No initial value is set here.
        return new MutableLiveData<>();
    }

    @Override
    public MutableLiveData<MockSupplierCheck> invoke() {
        return create();
    }
}
