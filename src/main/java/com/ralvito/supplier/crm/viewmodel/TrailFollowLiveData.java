/*
 * Factory for the follow-up result holder, run by kotlin's lazy on first read; invoke forwards to
 * create.
 */
package com.ralvito.supplier.crm.viewmodel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import androidx.lifecycle.MutableLiveData;

import com.ralvito.supplier.crm.bean.MockBase;

final class TrailFollowLiveData extends Lambda<MutableLiveData<MockBase>> implements Function0<MutableLiveData<MockBase>> {
    public static final TrailFollowLiveData INSTANCE = new TrailFollowLiveData();

    TrailFollowLiveData() {
        super(0);
    }

    public final MutableLiveData<MockBase> create() {
        // Each call gives a new MutableLiveData of MockBase with no value yet, so repeated calls
        // never return the same holder.
        return new MutableLiveData<>();
    }

    @Override
    public MutableLiveData<MockBase> invoke() {
        return create();
    }
}
