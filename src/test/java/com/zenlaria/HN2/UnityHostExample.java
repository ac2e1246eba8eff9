/*
 * Runs one pass through the app as the Unity side would, printing each return value and, through
 * ShadowLog, every log line, so the bridge can be watched without a device. It launches with a
 * JSON payload, reads the launch data, feeds one GPS fix and types into the chat field. It then
 * drives a Kochava session and queries HNTools from a worker thread.
 */
package com.zenlaria.HN2;

import static org.robolectric.Shadows.shadowOf;

import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: plays the Unity side under Robolectric. It launches the app as Android does and calls
 * the plug-ins as the game's scripts do, printing each answer and every Log line (Unity's messages
 * come under the tag "Unity"). Run it with: mvn test -Dtest=UnityHostExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

    @Test
    public void run() throws Exception {
        // Sending ShadowLog to standard output prints each Log call as it happens, including
        // Unity's messages and the Kochava lines.
        ShadowLog.stream = System.out;

        HNUnityPlayerActivity activity = HNUnityPlayerActivityTest.launch("{\"gang\":\"war started\"}");

        System.out.println("getNotificationData: " + HNUnityPlayerActivity.getNotificationData());
        System.out.println("GetBundleIdentifier: " + activity.GetBundleIdentifier());
        System.out.println("GetBundleVersion: " + activity.GetBundleVersion());

        HNLocationPlugin.startLocationListeners();
        System.out.println("isGpsLocationProviderEnabled: " + HNLocationPlugin.isGpsLocationProviderEnabled());
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(37.422);
        fix.setLongitude(-122.0841);
        // Accuracy and wall-clock time are set too, so the printed fix carries more fields than
        // the tests' fixes.
        fix.setAccuracy(5);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(HNLocationPlugin.myLocationManager).simulateLocation(fix);
        // The fix reaches the listener only once the main looper is idled, and stop comes after
        // that so the message is printed first.
        shadowOf(Looper.getMainLooper()).idle();
        HNLocationPlugin.stopLocationListeners();

        HNUnityPlayerActivity.EshowEditTextOverlay(activity, 600, 80, 20, 20);
        // Three letters typed as one edit, so Unity is sent GangChatScene.OnAndroidInputChange(3).
        HNUnityPlayerActivity.et.append("hey");

        HNKochavaPlugin.instance().init("hn2-android", "USD");
        HNKochavaPlugin.instance().startSession();
        HNKochavaPlugin.instance().endSession();

        // The HNTools calls go through one worker thread, as Unity's own thread would make them.
        ExecutorService unityThread = Executors.newSingleThreadExecutor();
        print(unityThread, "GetAndroidAdsId", () -> HNTools.GetAndroidAdsId(activity));
        print(unityThread, "IsLimitAdTrackingEnabled", () -> HNTools.IsLimitAdTrackingEnabled(activity));
        print(unityThread, "GetAndroidId", () -> HNTools.GetAndroidId(activity));
        print(unityThread, "GetPersistenDataPath", () -> HNTools.GetPersistenDataPath(activity));
        print(unityThread, "GetDeviceId", () -> HNTools.GetDeviceId(activity));
        print(unityThread, "CanReceivePushNotification", () -> HNTools.CanReceivePushNotification(activity));
        unityThread.shutdown();
    }

    private static void print(ExecutorService thread, String name, Callable<Object> call) throws Exception {
        // get() waits for each call and rethrows its failure, so the printed lines follow the
        // order of the calls.
        System.out.println(name + ": " + thread.submit(call).get());
    }
}
