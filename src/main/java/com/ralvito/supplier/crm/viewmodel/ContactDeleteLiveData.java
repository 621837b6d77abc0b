/*
 * Supplies an empty MutableLiveData of MockBase for delete-contact results when kotlin's lazy
 * first asks for it.
 */
package com.ralvito.supplier.crm.viewmodel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import androidx.lifecycle.MutableLiveData;

import com.ralvito.supplier.crm.bean.MockBase;

final class ContactDeleteLiveData extends Lambda<MutableLiveData<MockBase>> implements Function0<MutableLiveData<MockBase>> {
    /**
     * Shared stateless instance; separate Lazy fields still each get their own object, because
     * create builds a new one on every call.
     */
    public static final ContactDeleteLiveData INSTANCE = new ContactDeleteLiveData();

    ContactDeleteLiveData() {
        super(0);
    }

    public final MutableLiveData<MockBase> create() {
        return new MutableLiveData<>();
    }

    @Override
    public MutableLiveData<MockBase> invoke() {
        return create();
    }
}
