/*
 * Factory for the status-change result holder: invoke, run once by kotlin's lazy, creates an empty
 * MutableLiveData of MockBase.
 */
package com.ralvito.supplier.crm.viewmodel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import androidx.lifecycle.MutableLiveData;

import com.ralvito.supplier.crm.bean.MockBase;

final class ChangeTrailStatusLiveData extends Lambda<MutableLiveData<MockBase>> implements Function0<MutableLiveData<MockBase>> {
    /**
     * The singleton carries no state, and every invoke builds a new LiveData, so two callers never
     * receive the same holder.
     */
    public static final ChangeTrailStatusLiveData INSTANCE = new ChangeTrailStatusLiveData();

    ChangeTrailStatusLiveData() {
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
