// Stand-in for AMap's location SDK (com.amap.api:location 5.3.1): com.amap.api.location.AMapLocationClient.
// The real SDK is served but cannot deliver a fix here: it locates from cell and Wi-Fi scans that
// AMap's servers resolve to a position and address, and under Robolectric it answers error 13
// ("获取到的基站和WIFI信息均为空"). This client reports the position the device is given
// (setDevicePosition, by whoever plays the device: the tests, the start runner) to its listener
// on the main looper, as the SDK does: error 12 without location permission, error 13 while no
// position is given. Unlike the SDK, a client that is not onceLocation also reports once per start.
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;

public class AMapLocationClient {
    private static AMapLocation devicePosition;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Where the device is now; null: nowhere it can tell. */
    public static void setDevicePosition(AMapLocation position) {
        devicePosition = position;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        started = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (started && listener != null) {
                    started = !option.isOnceLocation();
                    listener.onLocationChanged(locate());
                }
            }
        });
    }

    private AMapLocation locate() {
        AMapLocation position = devicePosition;
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return failure(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, "缺少定位权限");
        } else if (position == null) {
            return failure(AMapLocation.ERROR_CODE_FAILURE_NOWIFIANDAP, "网络定位失败，获取到的基站和WIFI信息均为空");
        }
        return position;
    }

    private static AMapLocation failure(int code, String info) {
        AMapLocation location = new AMapLocation("lbs");
        location.setErrorCode(code);
        location.setErrorInfo(info);
        return location;
    }

    public void stopLocation() {
        started = false;
    }

    public void onDestroy() {
        started = false;
        listener = null;
    }
}
