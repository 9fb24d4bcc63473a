/*
 * Tests PeripheralServiceActivity. It checks the AMap 2D map view and six category tabs, moving
 * the camera to the device's last known GPS location, the logged error when no location is known,
 * and the search, order and back buttons. The location tests set Robolectric's permission and
 * LocationManager shadows before the activity is built, so both are in place when the screen
 * starts.
 */
package com.example.asus.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.CameraPosition;
import com.example.asus.shop.activity.MyServiceOrderActivity;
import com.example.asus.shop.activity.PeripheralServiceActivity;
import com.example.asus.shop.activity.SearchPerServiceActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PeripheralServiceTest extends AppTest {

    private static PeripheralServiceActivity open() {
        return Robolectric.buildActivity(PeripheralServiceActivity.class).setup().get();
    }

    private static CameraPosition camera(PeripheralServiceActivity activity) {
        // Camera state is read from the map held by map_local.
        return ((MapView) activity.findViewById(R.id.map_local)).getMap().getCameraPosition();
    }

    @Test
    public void showsMapAndSixServiceTabs() {
        PeripheralServiceActivity activity = open();
        assertTrue(activity.findViewById(R.id.map_local).isShown());
        TabLayout tabs = activity.findViewById(R.id.tabs);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(String.valueOf(tabs.getTabAt(i).getText()));
        }
        assertEquals(Arrays.asList("全部", "保洁清洗", "维修安装", "搬家拉货", "跑腿快递", "更多"), titles);
    }

    @Test
    public void movesCameraToDeviceLocation() {
        Application app = RuntimeEnvironment.getApplication();
        // Permission and last known location are set before open(), so they exist when the screen
        // starts.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(22.5431);
        here.setLongitude(114.0579);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        PeripheralServiceActivity activity = open();
        // Compares within 1e-4 degrees; the latitude is polled, and longitude and zoom are
        // asserted once it matches.
        waitUntil(() -> Math.abs(camera(activity).target.latitude - 22.5431) < 1e-4);
        assertEquals(114.0579, camera(activity).target.longitude, 1e-4);
        assertEquals(14f, camera(activity).zoom, 0f);
    }

    @Test
    public void noKnownLocationIsLoggedAndCameraStays() {
        PeripheralServiceActivity activity = open();
        // With no location granted or known, a failure is logged under AmapErr.
        waitUntil(() -> !ShadowLog.getLogsForTag("AmapErr").isEmpty());
        assertTrue(ShadowLog.getLogsForTag("AmapErr").get(0).msg.startsWith("定位失败,12"));
        // A zoom other than 14 shows the camera was not moved to a location.
        assertNotEquals(14f, camera(activity).zoom, 0f);
    }

    @Test
    public void searchOrderAndBackButtons() {
        PeripheralServiceActivity activity = open();
        click(activity.findViewById(R.id.ll_search));
        // Each nextStarted pops the intent started by the click just before it.
        assertEquals(SearchPerServiceActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        click(activity.findViewById(R.id.iv_order));
        assertEquals(MyServiceOrderActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        click(activity.findViewById(R.id.iv_back));
        assertTrue(activity.isFinishing());
    }
}
