/*
 * Supplies the trail-record holder to a lazy field; invoke forwards to create, which returns a new
 * MutableLiveData of MockTrailRecord with no value.
 */
package com.ralvito.supplier.crm.viewmodel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import androidx.lifecycle.MutableLiveData;

import com.ralvito.supplier.crm.bean.MockTrailRecord;

final class TrailRecordLiveData extends Lambda<MutableLiveData<MockTrailRecord>> implements Function0<MutableLiveData<MockTrailRecord>> {
    /**
     * Stateless, so sharing this instance never ties two fields' holders together.
     */
    public static final TrailRecordLiveData INSTANCE = new TrailRecordLiveData();

    TrailRecordLiveData() {
        super(0);
    }

    public final MutableLiveData<MockTrailRecord> create() {
        return new MutableLiveData<>();
    }

    @Override
    public MutableLiveData<MockTrailRecord> invoke() {
        return create();
    }
}
