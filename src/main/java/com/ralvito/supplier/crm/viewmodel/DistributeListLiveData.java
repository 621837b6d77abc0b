/*
 * Factory for a MutableLiveData of MockDistributeList, handed to kotlin's lazy so the holder is
 * built only when first read.
 */
package com.ralvito.supplier.crm.viewmodel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import androidx.lifecycle.MutableLiveData;

import com.ralvito.supplier.crm.bean.MockDistributeList;

final class DistributeListLiveData extends Lambda<MutableLiveData<MockDistributeList>> implements Function0<MutableLiveData<MockDistributeList>> {
    /**
     * One stateless instance is enough, because create returns a new holder each time.
     */
    public static final DistributeListLiveData INSTANCE = new DistributeListLiveData();

    DistributeListLiveData() {
        super(0);
    }

    public final MutableLiveData<MockDistributeList> create() {
        // Starts empty; it holds nothing until a value is set.
        return new MutableLiveData<>();
    }

    @Override
    public MutableLiveData<MockDistributeList> invoke() {
        return create();
    }
}
