/*
 * Wraps an AMap location client in an Android view model that can also observe a lifecycle. On its
 * first use, the client is built for a single high-accuracy fix, and each fix is reported to
 * locationListener. The listener turns every report into a DataWrapper success or failure and
 * writes it to a lazily created LiveData; it also passes the result to the optional callback,
 * except when the location is null. destroy stops the client and releases it, and it first builds
 * the client if none exists yet.
 */
package com.ralvito.supplier.crm.viewmodel;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.ralvito.urlmanager.RetrofitUrlManager;
import com.ralvito.supplier.crm.base.ApiException;
import com.ralvito.supplier.crm.bean.DataWrapper;
import com.ralvito.supplier.crm.util.LiveDataKt;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * 高德地图
 */
public final class LocationViewModel extends AndroidViewModel implements LifecycleObserver {
    private final Application application;

    /**
     * The listener reads this field when a fix arrives, so a value set between fixes applies to
     * the next one; null means only the LiveData is updated.
     */
    private Function1<? super DataWrapper<AMapLocation>, Unit> callback;

    /**
     * The lazy delegate builds the LiveData on first read, so it holds no value until the first
     * fix has been delivered.
     */
    private final Lazy locationInfoLiveData$delegate = LazyKt.lazy((Function0) LocationLiveDataFactory.INSTANCE);
    /**
     * Callers get a read-only view; the listener writes through LiveDataKt.asMutableLiveData on
     * this same instance.
     */
    public final LiveData<DataWrapper<AMapLocation>> getLocationInfoLiveData() {
        Lazy lazy = this.locationInfoLiveData$delegate;
        return (LiveData)lazy.getValue();
    }

    private final AMapLocationListener locationListener = (AMapLocationListener)(new AMapLocationListener() {
        @Override
        public final void onLocationChanged(AMapLocation aMapLocation) {
            // A null location only sets a NullPointerException failure on the LiveData; the
            // callback is not invoked in this branch.
            if (aMapLocation == null) {
                LiveDataKt.asMutableLiveData(LocationViewModel.this.getLocationInfoLiveData()).setValue(DataWrapper.Factory.failure((Throwable)(new NullPointerException("AMapLocation is null"))));
            } else {
                RetrofitUrlManager.logDebugMessage("LocationViewModel errorCode = " + aMapLocation.getErrorCode());
                Function1<? super DataWrapper<AMapLocation>, Unit> callback;
                DataWrapper<AMapLocation> wrapper;
                // Any nonzero error code counts as failure, and the SDK error text becomes the
                // ApiException message; the callback gets a separately built wrapper with an equal
                // exception.
                if (aMapLocation.getErrorCode() != 0) {
                    LiveDataKt.asMutableLiveData(LocationViewModel.this.getLocationInfoLiveData()).setValue(DataWrapper.Factory.failure((Throwable)(new ApiException(aMapLocation.getErrorInfo()))));

                    callback = LocationViewModel.this.callback;
                    if (callback != null) {
                        wrapper = DataWrapper.Factory.failure((Throwable)(new ApiException(aMapLocation.getErrorInfo())));
                        callback.invoke(wrapper);
                    }

                } else {
                    // An error code of 0 is success, and the same location object goes to both
                    // receivers.
                    LiveDataKt.asMutableLiveData(LocationViewModel.this.getLocationInfoLiveData()).setValue(DataWrapper.Factory.success(aMapLocation));
                    callback = LocationViewModel.this.callback;
                    if (callback != null) {
                        wrapper = DataWrapper.Factory.success(aMapLocation);
                        callback.invoke(wrapper);
                    }
                }
            }

        }
    });

    /**
     * Holds the AMapLocationClient; it is built on the first getLocationClient call from
     * startLocation, stopLocation or destroy.
     */
    private final Lazy locationClientLazy;

    public final void setCallback(Function1<? super DataWrapper<AMapLocation>, Unit> callback) {
        this.callback = callback;
    }

    public LocationViewModel(final Application context) {
        super(context);

        this.application = context;

        // The client is created on first use: single high-accuracy fix reported to locationListener
        this.locationClientLazy = LazyKt.lazy((Function0)(new Function0<AMapLocationClient>() {
            @Override
            public AMapLocationClient invoke() {
                return this.create();
            }

            public final AMapLocationClient create() {
                AMapLocationClient locationClient = new AMapLocationClient((Context)LocationViewModel.this.getAppContext());
                AMapLocationClientOption locationOption = new AMapLocationClientOption();
                locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                // With once-location set, each startLocation yields one fix, so callers must start
                // again for each further update.
                locationOption.setOnceLocation(true);
                locationClient.setLocationOption(locationOption);
                // Without this listener, fixes would reach neither the LiveData nor the callback.
                locationClient.setLocationListener(locationListener);
                return locationClient;
            }
        }));
    }
    /**
     * 有效初始化AMapLocationClient
     */
    private AMapLocationClient getLocationClient() {
        Lazy lazy = this.locationClientLazy;
        return (AMapLocationClient)lazy.getValue();
    }

    public final void startLocation() {
        this.getLocationClient().startLocation();
    }

    public final void stopLocation() {
        this.getLocationClient().stopLocation();
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
    public final void destroy() {
        this.stopLocation();
        this.getLocationClient().onDestroy();
    }

    public final Application getAppContext() {
        return this.application;
    }
}
