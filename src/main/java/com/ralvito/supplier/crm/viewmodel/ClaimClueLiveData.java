/*
 * Builds the MutableLiveData that carries claim results; kotlin's lazy runs invoke on first access
 * and caches what it returns.
 */
package com.ralvito.supplier.crm.viewmodel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import androidx.lifecycle.MutableLiveData;

import com.ralvito.supplier.crm.bean.MockBase;

final class ClaimClueLiveData extends Lambda<MutableLiveData<MockBase>> implements Function0<MutableLiveData<MockBase>> {
    public static final ClaimClueLiveData INSTANCE = new ClaimClueLiveData();

    ClaimClueLiveData() {
        // Zero is the arity Lambda records, matching Function0.
        super(0);
    }

    public final MutableLiveData<MockBase> create() {
        // A new holder each call, with no value until setValue.
        return new MutableLiveData<>();
    }

    @Override
    public MutableLiveData<MockBase> invoke() {
        return create();
    }
}
