/*
 * Runs LocationService under Robolectric, with the position AMapLocationClient reports set before
 * each start. start() registers a local-broadcast receiver for the location action, builds the
 * service, sends one start command and drains the main looper. After that, `heard` holds every
 * broadcast the service sent during that start. The first test checks the fields of the JSON sent
 * for a full fix, and that the service stops itself. The second checks that nothing is broadcast
 * without the fine-location permission or without a position, while the service still stops
 * itself.
 */
package com.ralvito.supplier.crm.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralvito.supplier.crm.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.List;

/**
 * The location service, as the host starts it: one fix, broadcast inside the app, then it stops.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationServiceTest {

    /**
     * Filled only by the receiver registered in start(). JUnit 4 makes a new instance for each
     * test method, so every test begins with an empty list.
     */
    private final List<Intent> heard = new ArrayList<>();

    private ServiceController<LocationService> start() {
        // The receiver is registered before the service is built, so a broadcast sent from
        // onStartCommand is caught. The filter's action string must equal the one the service
        // broadcasts, or nothing is heard.
        LocalBroadcastManager.getInstance(AppTestSupport.app()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard.add(intent);
            }
        }, new IntentFilter("com.ralvito.supplier.crm.service.location"));
        ServiceController<LocationService> service = Robolectric.buildService(LocationService.class).create().startCommand(0, 1);
        // Idling the main looper runs queued local-broadcast deliveries and posted callbacks, so
        // `heard` is complete before start() returns.
        shadowOf(Looper.getMainLooper()).idle();
        return service;
    }

    @Test
    public void theFixIsBroadcastWithItsAddressAndTheServiceStops() {
        // The permission is granted on the application's shadow, which is the context the service
        // checks.
        shadowOf(AppTestSupport.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        AMapLocation here = new AMapLocation("gps");
        here.setProvince("北京市");
        here.setCity("北京市");
        here.setDistrict("朝阳区");
        here.setAddress("北京市朝阳区建国路88号");
        here.setAdCode("110105");
        // Every field the assertions read is set here, so the broadcast JSON can be matched value
        // for value.
        AMapLocationClient.setDevicePosition(here);

        ServiceController<LocationService> service = start();

        assertEquals(1, heard.size());
        // The fix travels as a JSON string in the "location" extra. Parsing it lets each field be
        // checked on its own.
        JsonObject location = JsonParser.parseString(heard.get(0).getStringExtra("location")).getAsJsonObject();
        assertEquals("朝阳区", location.get("district").getAsString());
        assertEquals("北京市朝阳区建国路88号", location.get("address").getAsString());
        assertEquals("110105", location.get("adCode").getAsString());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void withoutThePermissionOrWithoutAFixNothingIsBroadcast() {
        // First case: the permission is never granted, but a position is set. This isolates the
        // permission check.
        AMapLocationClient.setDevicePosition(new AMapLocation("gps"));
        ServiceController<LocationService> service = start();
        assertTrue(heard.isEmpty());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());

        // Second case: the permission is granted but the position is null. A second receiver now
        // also feeds `heard`, so an empty list still means that no start broadcast anything.
        shadowOf(AppTestSupport.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        AMapLocationClient.setDevicePosition(null);
        service = start();
        assertTrue(heard.isEmpty());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }
}
