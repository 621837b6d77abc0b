/*
 * Supplies the view model's add-trail result holder: kotlin's lazy calls invoke once per field,
 * and invoke returns a fresh MutableLiveData with no value set.
 */
package com.ralvito.supplier.crm.viewmodel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import androidx.lifecycle.MutableLiveData;

import com.ralvito.supplier.crm.bean.MockAddTrail;

final class AddTrailLiveData extends Lambda<MutableLiveData<MockAddTrail>> implements Function0<MutableLiveData<MockAddTrail>> {
    /**
     * Holds no state, so one shared instance still gives each lazy field its own holder.
     */
    public static final AddTrailLiveData INSTANCE = new AddTrailLiveData();

    AddTrailLiveData() {
        super(0);
    }

    public final MutableLiveData<MockAddTrail> create() {
        return new MutableLiveData<>();
    }

    @Override
    public MutableLiveData<MockAddTrail> invoke() {
        return create();
    }
}
