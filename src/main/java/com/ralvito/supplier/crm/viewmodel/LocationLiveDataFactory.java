/*
 * A zero-argument Kotlin function object whose every invocation returns a new, empty
 * MutableLiveData of wrapped AMap locations. LocationViewModel passes the single INSTANCE to
 * LazyKt.lazy, so it runs once per view model.
 */
package com.ralvito.supplier.crm.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.amap.api.location.AMapLocation;
import com.ralvito.supplier.crm.bean.DataWrapper;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class LocationLiveDataFactory extends Lambda implements Function0 {
    public static final LocationLiveDataFactory INSTANCE = new LocationLiveDataFactory();

    LocationLiveDataFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        // Delegates to create; the Function0 contract demands an Object return, so the typed
        // result is returned as Object.
        return this.create();
    }

    public final MutableLiveData<DataWrapper<AMapLocation>> create() {
        return new MutableLiveData<>();
    }
}
