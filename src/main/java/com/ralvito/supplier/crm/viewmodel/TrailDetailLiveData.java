/*
 * Supplies the trail-detail holder: when the lazy field is first read, invoke calls create, which
 * returns a new MutableLiveData of MockTrailInfo with no value.
 */
package com.ralvito.supplier.crm.viewmodel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import androidx.lifecycle.MutableLiveData;

import com.ralvito.supplier.crm.bean.MockTrailInfo;

final class TrailDetailLiveData extends Lambda<MutableLiveData<MockTrailInfo>> implements Function0<MutableLiveData<MockTrailInfo>> {
    public static final TrailDetailLiveData INSTANCE = new TrailDetailLiveData();

    TrailDetailLiveData() {
        // Arity zero matches the no-argument Function0 contract.
        super(0);
    }

    public final MutableLiveData<MockTrailInfo> create() {
        return new MutableLiveData<>();
    }

    @Override
    public MutableLiveData<MockTrailInfo> invoke() {
        return create();
    }
}
