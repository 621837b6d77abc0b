package com.ralvito.supplier.crm.util;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

/**
 * GPS state for the screens that locate the user.
 */
public final class GpsUtil {

  private GpsUtil() {
  }

  public static boolean isGpsEnabled(Context context) {
    LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    return manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
  }

  /**
   * Opens the system location settings, where the user can switch GPS on.
   */
  public static void openGpsSettings(Context context) {
    context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
  }
}
