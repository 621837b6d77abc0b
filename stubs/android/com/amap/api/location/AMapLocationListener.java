// Stand-in for AMap's location SDK (com.amap.api:location 5.3.1): com.amap.api.location.AMapLocationListener.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
