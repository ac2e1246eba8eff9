/*
 * Sends the Play Store install-referrer broadcast and checks which receivers log its referrer, and
 * in what order.
 */
package com.zenlaria.HN2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class HNReceiverTest {
    @Test
    public void installReferrerReachesTheThreeSdksInOrder() {
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm_source=ad"));
        shadowOf(Looper.getMainLooper()).idle();

        // Only lines whose message is exactly the referrer text count, and their tags show which
        // receiver got it. The expected list fixes both the three receivers and their order:
        // MdotM, Kochava, MobileAppTracker.
        List<String> reached = ShadowLog.getLogs().stream()
                .filter(l -> l.msg.equals("referrer utm_source=ad"))
                .map(l -> l.tag).collect(Collectors.toList());
        assertEquals(List.of("MdotM", "Kochava", "MobileAppTracker"), reached);
    }
}
