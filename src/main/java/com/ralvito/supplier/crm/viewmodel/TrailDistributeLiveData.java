/*
 * Produces an empty MutableLiveData of MockBase for distribute results; kotlin's lazy calls invoke
 * once per field and keeps the returned holder.
 */
package com.ralvito.supplier.crm.viewmodel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import androidx.lifecycle.MutableLiveData;

import com.ralvito.supplier.crm.bean.MockBase;

final class TrailDistributeLiveData extends Lambda<MutableLiveData<MockBase>> implements Function0<MutableLiveData<MockBase>> {
    /**
     * Holds no state, so one shared instance serves every caller.
     */
    public static final TrailDistributeLiveData INSTANCE = new TrailDistributeLiveData();

    TrailDistributeLiveData() {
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
