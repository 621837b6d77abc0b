/*
 * Lazily supplies the MutableLiveData that carries MockContactEditResult values after an edit
 * request; invoke forwards to create.
 */
package com.ralvito.supplier.crm.viewmodel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import androidx.lifecycle.MutableLiveData;

import com.ralvito.supplier.crm.bean.MockContactEditResult;

final class ContactEditLiveData extends Lambda<MutableLiveData<MockContactEditResult>> implements Function0<MutableLiveData<MockContactEditResult>> {
    public static final ContactEditLiveData INSTANCE = new ContactEditLiveData();

    ContactEditLiveData() {
        // Arity zero tells the Lambda base that invoke takes no arguments.
        super(0);
    }

    public final MutableLiveData<MockContactEditResult> create() {
        // A new instance per call, so caching is left to the lazy wrapper.
        return new MutableLiveData<>();
    }

    @Override
    public MutableLiveData<MockContactEditResult> invoke() {
        return create();
    }
}
