/*
 * Lazily creates the holder for paged interview results: the lazy delegate calls invoke, and
 * create returns an empty MutableLiveData of MockTrailInterview.
 */
package com.ralvito.supplier.crm.viewmodel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import androidx.lifecycle.MutableLiveData;

import com.ralvito.supplier.crm.bean.MockTrailInterview;

final class TrailInterviewLiveData extends Lambda<MutableLiveData<MockTrailInterview>> implements Function0<MutableLiveData<MockTrailInterview>> {
    public static final TrailInterviewLiveData INSTANCE = new TrailInterviewLiveData();

    TrailInterviewLiveData() {
        // Zero is the arity recorded by the Lambda base, matching Function0.
        super(0);
    }

    public final MutableLiveData<MockTrailInterview> create() {
        // No starting value; observers get data only after setValue.
        return new MutableLiveData<>();
    }

    @Override
    public MutableLiveData<MockTrailInterview> invoke() {
        return create();
    }
}
