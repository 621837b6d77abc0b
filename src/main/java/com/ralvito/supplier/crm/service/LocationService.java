/*
 * Takes a single location fix and broadcasts it inside the app. Each onStartCommand calls
 * requestLocation. That method stops the service at once without fine-location permission or with
 * GPS off. Otherwise it makes a LocationViewModel, registers a callback and starts locating. When
 * the fix succeeded, the callback sends a local broadcast with the address fields as JSON; in
 * every case it then destroys the view model and stops the service.
 */
package com.ralvito.supplier.crm.service;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.amap.api.location.AMapLocation;
import com.google.gson.Gson;
import com.ralvito.supplier.crm.bean.DataWrapper;
import com.ralvito.supplier.crm.ui.activity.PermissionManagerActivity;
import com.ralvito.supplier.crm.util.GpsUtil;
import com.ralvito.supplier.crm.viewmodel.LocationViewModel;
import com.ralvito.urlmanager.RetrofitUrlManager;

import java.util.Map;

/**
 * 定位服务
 */
public final class LocationService extends Service {

  public static final LocationServiceHelper helper = new LocationServiceHelper(null);

  private void requestLocation() {
    PermissionManagerActivity.Companion companion = PermissionManagerActivity.Companion;
    Context context = (Context) this;
    String[] permissions = new String[1];
    // Only ACCESS_FINE_LOCATION is required; without it no location request is made.
    permissions[0] = "android.permission.ACCESS_FINE_LOCATION";

    if (!companion.checkPermissions(context, permissions)) {
      stopSelf();
      return;
    }
    if (!GpsUtil.isGpsEnabled(context)) {
      stopSelf();
      return;
    }
    Application application = getApplication();

    // A new view model is made per start and destroyed in the callback; setCallback comes before
    // startLocation so the result has a receiver when it arrives.
    final LocationViewModel viewModel = new LocationViewModel(application);

    // 定位成功后通过本地广播发出位置信息
    viewModel.setCallback((Function1) new Function1() {
        public final void invoke(DataWrapper<AMapLocation> dataWrapper) {
            if (!dataWrapper.isFailure()) {
                final AMapLocation resp = (AMapLocation) dataWrapper.getResp();
                if (resp != null) {
                    RetrofitUrlManager.logDebugMessage(LocationService.class.getName() + " startLocation : " + resp);
                    // The five fields are keyed province, city, district, address and adCode, and
                    // become a JSON object string such as {"province":"...","city":"..."} carried
                    // in the location extra.
                    Map<String, String> properties = MapsKt.mapOf((Pair[]) new Pair[]{TuplesKt.to("province", resp.getProvince()), TuplesKt.to("city", resp.getCity()), TuplesKt.to("district", resp.getDistrict()), TuplesKt.to("address", resp.getAddress()), TuplesKt.to("adCode", resp.getAdCode())});
                    String toJson = new Gson().toJson((Object) properties);
                    // LocalBroadcastManager delivers only to receivers registered with it in this
                    // process under the action com.ralvito.supplier.crm.service.location.
                    LocalBroadcastManager.getInstance((Context) LocationService.this).sendBroadcast(new Intent("com.ralvito.supplier.crm.service.location").putExtra("location", toJson));
                }
            }
            // Runs for failures and null fixes too, so the view model is released and the service
            // ends after one result.
            viewModel.destroy();
            LocationService.this.stopSelf();
        }

        @Override
        public Object invoke(Object obj) {
            invoke((DataWrapper) obj);
            return Unit.INSTANCE;
        }
    });
    viewModel.startLocation();
  }

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    requestLocation();

    return super.onStartCommand(intent, flags, startId);
  }

  public static final class LocationServiceHelper {
    private LocationServiceHelper() {
    }

    public LocationServiceHelper(DefaultConstructorMarker marker) {
      this();
    }
  }
}
