/*
 * Checks that the Kochava plug-in creates its tracker only through init and passes session calls
 * on to it. The tracker's log lines under the tag "Kochava" are the record of what reached it.
 */
package com.zenlaria.HN2;

import static com.zenlaria.HN2.HNUnityPlayerActivityTest.launch;
import static com.zenlaria.HN2.HNUnityPlayerActivityTest.logs;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HNKochavaPluginTest {
    @Test
    public void sessionsBeforeInitReachNothing() {
        launch(null);
        HNKochavaPlugin plugin = new HNKochavaPlugin();
        // Without init there is no tracker, so both session calls must log nothing.
        plugin.startSession();
        plugin.endSession();

        assertEquals(List.of(), logs("Kochava"));
    }

    @Test
    public void initMakesTrackerOnUnitysActivityAndSessionsReachIt() throws Exception {
        launch(null);
        Thread unity = new Thread(() -> {
            HNKochavaPlugin.instance().init("hn2-app", "USD");
            HNKochavaPlugin.instance().startSession();
            HNKochavaPlugin.instance().endSession();
        });
        unity.start();
        unity.join();
        // The calls came from another thread, yet nothing has reached the tracker until the main
        // looper runs.
        assertEquals(List.of(), logs("Kochava"));

        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("tracker hn2-app (USD) on HNUnityPlayerActivity", "startSession hn2-app", "endSession hn2-app"),
                logs("Kochava"));
    }
}
