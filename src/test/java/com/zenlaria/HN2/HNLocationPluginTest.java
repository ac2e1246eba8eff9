/*
 * Drives the location plug-in through a shadowed LocationManager. Each test enables both
 * providers, starts or stops listeners, injects a fix and runs the main looper so the callback
 * fires, then reads Unity's messages from the log.
 */
package com.zenlaria.HN2;

import static com.zenlaria.HN2.HNUnityPlayerActivityTest.launch;
import static com.zenlaria.HN2.HNUnityPlayerActivityTest.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.location.Location;
import android.location.LocationManager;
import android.location.LocationRequest;
import android.os.Looper;
import android.os.SystemClock;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLocationManager;

@RunWith(RobolectricTestRunner.class)
public class HNLocationPluginTest {
    private ShadowLocationManager locations;

    @Before
    public void launchApp() {
        HNLocationPlugin.gpsLocationListener = null;
        HNLocationPlugin.networkLocationListener = null;
        launch(null);
        locations = shadowOf(HNLocationPlugin.myLocationManager);
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
    }

    private static Location fix(String provider) {
        Location location = new Location(provider);
        location.setLatitude(48.8566);
        location.setLongitude(2.3522);
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return location;
    }

    private void report(Location location) {
        // Idling the main looper delivers the queued listener callbacks before the test reads the
        // log.
        locations.simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void fixReachesUnityWithItsBracketedPart() {
        HNLocationPlugin.startLocationListeners();
        // The GPS request must ask for updates every 5000 ms and at least 10 metres apart.
        LocationRequest request = locations.getLocationRequests(LocationManager.GPS_PROVIDER).get(0);
        assertEquals(5000, request.getIntervalMillis());
        assertEquals(10f, request.getMinUpdateDistanceMeters(), 0f);

        Location location = fix(LocationManager.GPS_PROVIDER);
        report(location);
        // The expected message is the text between the first '[' and the first ']' of
        // Location.toString(), passed as the argument of AppController.OnLocationUpdated.
        String text = location.toString();
        assertEquals(List.of("AppController.OnLocationUpdated(" + text.substring(text.indexOf('[') + 1, text.indexOf(']')) + ")"),
                logs("Unity"));
    }

    @Test
    public void startingTwiceLeavesOneListenerPerProvider() {
        HNLocationPlugin.startLocationListeners();
        // A second start must not add a second listener per provider: one fix on each provider has
        // to give exactly two messages, not four.
        HNLocationPlugin.startLocationListeners();

        report(fix(LocationManager.GPS_PROVIDER));
        report(fix(LocationManager.NETWORK_PROVIDER));
        assertEquals(2, logs("Unity").size());
    }

    @Test
    public void noMessageAfterStop() {
        HNLocationPlugin.startLocationListeners();
        HNLocationPlugin.stopLocationListeners();

        // After stop, a fix must produce no message at all.
        report(fix(LocationManager.GPS_PROVIDER));
        assertEquals(List.of(), logs("Unity"));
    }

    @Test
    public void providerChecksFollowProviderStates() {
        // Each check must follow its own provider, so the two are switched in opposite directions.
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        assertTrue(HNLocationPlugin.isGpsLocationProviderEnabled());
        assertFalse(HNLocationPlugin.isNetworkLocationProviderEnabled());

        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        assertFalse(HNLocationPlugin.isGpsLocationProviderEnabled());
        assertTrue(HNLocationPlugin.isNetworkLocationProviderEnabled());
    }
}
