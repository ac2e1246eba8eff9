/*
 * Checks what HNTools reports about the device under Robolectric: the ad id and ad-tracking flag,
 * the Android id, the files path, the telephony device id and push support. The ad calls run off
 * the main thread, as Unity makes them.
 */
package com.zenlaria.HN2;

import static com.zenlaria.HN2.HNUnityPlayerActivityTest.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;

@RunWith(RobolectricTestRunner.class)
public class HNToolsTest {
    /** Unity calls HNTools from its own thread, not the main one. */
    private static <T> T offMainThread(Callable<T> call) throws Exception {
        // A fresh single-thread executor is used per call. get() blocks for the result and
        // rethrows a failure as ExecutionException, and shutdown in finally lets the thread end
        // even then.
        ExecutorService unityThread = Executors.newSingleThreadExecutor();
        try {
            return unityThread.submit(call).get();
        } finally {
            unityThread.shutdown();
        }
    }

    @Test
    public void adsIdIsEmptyAndNotLimitedWithoutPlayServices() throws Exception {
        Activity activity = launch(null);

        // With no Play Services reachable, the ad id must come back as an empty string, not null,
        // and the limit flag as false.
        assertEquals("", offMainThread(() -> HNTools.GetAndroidAdsId(activity)));
        assertFalse(offMainThread(() -> HNTools.IsLimitAdTrackingEnabled(activity)));
    }

    @Test
    public void deviceFactsComeFromTheDevice() {
        Activity activity = launch(null);
        // The values are planted in secure settings and in the telephony shadow, so each getter
        // must read them from the activity's services.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");

        assertEquals("a1b2c3", HNTools.GetAndroidId(activity));
        assertEquals(activity.getFilesDir().getAbsolutePath(), HNTools.GetPersistenDataPath(activity));
        assertEquals("356938035643809", HNTools.GetDeviceId(activity));
    }

    @Test
    public void deviceIdIsNullWithoutTelephony() {
        Activity activity = launch(null);
        ShadowContextImpl context = Shadow.extract(activity.getApplication().getBaseContext());
        // With the telephony service removed, the device id must be null rather than an exception.
        context.removeSystemService(Context.TELEPHONY_SERVICE);

        assertNull(HNTools.GetDeviceId(activity));
    }

    @Test
    public void pushNeedsTheServicesFramework() {
        Activity activity = launch(null);
        // Push support must follow whether the package com.google.android.gsf is installed: false
        // before, true after it is added.
        assertFalse(HNTools.CanReceivePushNotification(activity));

        PackageInfo gsf = new PackageInfo();
        gsf.packageName = "com.google.android.gsf";
        shadowOf(activity.getPackageManager()).installPackage(gsf);
        assertTrue(HNTools.CanReceivePushNotification(activity));
    }
}
