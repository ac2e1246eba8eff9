/*
 * Covers the static bridge that HNUnityPlayerActivity offers Unity: the notification payload, the
 * low-memory warning, full-screen flags, the chat EditText overlay and keyboard, and manifest
 * bundle info. It also holds launch and logs, which the other plug-in tests reuse. The payload and
 * the overlay views live in static fields, so reset clears them before every test.
 */
package com.zenlaria.HN2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class HNUnityPlayerActivityTest {
    /**
     * Tests mask the window flags with both constants, so the result shows which one of the pair
     * is set.
     */
    private static final int FULLSCREEN = WindowManager.LayoutParams.FLAG_FULLSCREEN;
    private static final int FORCE_NOT_FULLSCREEN = WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN;

    /** The messages logged under a tag, in order; under "Unity", what UnitySendMessage received. */
    static List<String> logs(String tag) {
        // ShadowLog keeps lines in order across a test, so an index such as get(1) means the
        // second message.
        return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).collect(Collectors.toList());
    }

    /** Launches the app as Android does, from the manifest's launcher, with a payload or none. */
    static HNUnityPlayerActivity launch(String payload) {
        // The intent is the one the manifest's launcher entry resolves to, so launch goes through
        // the real manifest declaration.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.zenlaria.HN2");
        if (payload != null) {
            intent.putExtra("notificationData", payload);
        }
        // setup() takes the activity through create, start, resume and visible, as a real launch
        // does.
        return Robolectric.buildActivity(HNUnityPlayerActivity.class, intent).setup().get();
    }

    @Before
    public void reset() {
        // Reading the payload once drains whatever an earlier test left, as the read-once test
        // shows. rlayout and et are nulled so the next show builds a fresh overlay.
        HNUnityPlayerActivity.getNotificationData();
        HNUnityPlayerActivity.rlayout = null;
        HNUnityPlayerActivity.et = null;
    }

    @Test
    public void launchInitsLocationPluginAndKeepsPayload() {
        HNUnityPlayerActivity activity = launch("gang war");

        // Launch must hand the activity's own LocationManager to the location plug-in.
        assertSame(activity.getSystemService(Context.LOCATION_SERVICE), HNLocationPlugin.myLocationManager);
        assertEquals("gang war", HNUnityPlayerActivity.getNotificationData());
    }

    @Test
    public void payloadIsReadOnceAndReplacedByNewIntent() {
        HNUnityPlayerActivity activity = launch("first");
        // onNewIntent replaces the launch payload; the first read returns it and the second gets
        // null.
        activity.onNewIntent(new Intent().putExtra("notificationData", "second"));

        assertEquals("second", HNUnityPlayerActivity.getNotificationData());
        assertNull(HNUnityPlayerActivity.getNotificationData());
    }

    @Test
    public void newIntentWithExtrasLackingTheKeyClearsPayload() {
        // An intent with extras but no notificationData key sets the payload to null.
        launch("first").onNewIntent(new Intent().putExtra("other", "x"));

        assertNull(HNUnityPlayerActivity.getNotificationData());
    }

    @Test
    public void newIntentWithoutExtrasKeepsPayload() {
        // An intent with no extras at all leaves the launch payload in place.
        launch("first").onNewIntent(new Intent());

        assertEquals("first", HNUnityPlayerActivity.getNotificationData());
    }

    @Test
    public void lowMemoryWarnsUnity() {
        // The warning goes to Unity as AppController.DidReceiveMemoryWarning with an empty
        // argument.
        launch(null).onLowMemory();

        assertEquals(List.of("AppController.DidReceiveMemoryWarning()"), logs("Unity"));
    }

    @Test
    public void exitThenEnterFullScreenSwapsFlags() {
        HNUnityPlayerActivity activity = launch(null);

        // Exit must leave only FORCE_NOT_FULLSCREEN of the pair set, and enter only FULLSCREEN, so
        // each call clears the other flag.
        HNUnityPlayerActivity.EexitFullScreenMode(activity);
        assertEquals(FORCE_NOT_FULLSCREEN, activity.getWindow().getAttributes().flags & (FULLSCREEN | FORCE_NOT_FULLSCREEN));
        HNUnityPlayerActivity.EenterFullScreenMode(activity);
        assertEquals(FULLSCREEN, activity.getWindow().getAttributes().flags & (FULLSCREEN | FORCE_NOT_FULLSCREEN));
    }

    @Test
    public void chatFieldSitsBottomLeftAndTypingSendsLength() {
        HNUnityPlayerActivity activity = launch(null);
        HNUnityPlayerActivity.EshowEditTextOverlay(activity, 300, 50, 12, 34);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) HNUnityPlayerActivity.et.getLayoutParams();
        // The overlay is added to the window as content, so the layer's root is the decor view.
        assertSame(activity.getWindow().getDecorView(), HNUnityPlayerActivity.rlayout.getRootView());
        assertEquals(300, params.width);
        assertEquals(50, params.height);
        assertEquals(12, params.leftMargin);
        assertEquals(34, params.bottomMargin);
        assertEquals(RelativeLayout.TRUE, params.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);

        // One append of five letters is one edit, so exactly one message with length 5 goes to
        // GangChatScene.
        HNUnityPlayerActivity.et.append("hello");
        assertEquals(List.of("GangChatScene.OnAndroidInputChange(5)"), logs("Unity"));
    }

    @Test
    public void secondShowShowsTheSameFieldWithTheFirstSize() {
        HNUnityPlayerActivity activity = launch(null);
        HNUnityPlayerActivity.EshowEditTextOverlay(activity, 300, 50, 12, 34);
        Object field = HNUnityPlayerActivity.et;
        HNUnityPlayerActivity.EhideEditTextAndEnterFullScreenMode(activity);

        // Once rlayout exists the overlay runnable only makes it visible, so the new size and
        // margins are ignored and the width stays 300.
        HNUnityPlayerActivity.EshowEditTextOverlay(activity, 10, 10, 0, 0);
        assertSame(field, HNUnityPlayerActivity.et);
        assertEquals(View.VISIBLE, HNUnityPlayerActivity.rlayout.getVisibility());
        assertEquals(300, HNUnityPlayerActivity.et.getLayoutParams().width);
    }

    @Test
    public void recreatedActivityGetsItsOwnField() {
        ActivityController<HNUnityPlayerActivity> controller = Robolectric.buildActivity(HNUnityPlayerActivity.class).setup();
        HNUnityPlayerActivity.EshowEditTextOverlay(controller.get(), 300, 50, 0, 0);
        // After recreate et is expected to be null, so the old window's field is not reused; the
        // next show must build into the new window.
        HNUnityPlayerActivity activity = controller.recreate().get();
        assertNull(HNUnityPlayerActivity.et);

        HNUnityPlayerActivity.EshowEditTextOverlay(activity, 300, 50, 0, 0);
        assertSame(activity.getWindow().getDecorView(), HNUnityPlayerActivity.rlayout.getRootView());
    }

    @Test
    public void clearEditTextSendsZero() {
        HNUnityPlayerActivity.EshowEditTextOverlay(launch(null), 300, 50, 0, 0);
        HNUnityPlayerActivity.et.append("hi");

        // Index 0 holds the length 2 from appending; clearing is one more edit and sends 0.
        HNUnityPlayerActivity.EclearEditText();
        assertEquals("GangChatScene.OnAndroidInputChange(0)", logs("Unity").get(1));
    }

    @Test
    public void hideEditTextHidesClearsAndEntersFullScreen() {
        HNUnityPlayerActivity activity = launch(null);
        // Leaving full screen first lets the final flag check show that hiding switched it back.
        HNUnityPlayerActivity.EexitFullScreenMode(activity);
        HNUnityPlayerActivity.EshowEditTextOverlay(activity, 300, 50, 0, 0);
        HNUnityPlayerActivity.et.append("hi");

        HNUnityPlayerActivity.EhideEditTextAndEnterFullScreenMode(activity);
        assertEquals(View.GONE, HNUnityPlayerActivity.rlayout.getVisibility());
        assertEquals("", HNUnityPlayerActivity.et.getText().toString());
        assertEquals("GangChatScene.OnAndroidInputChange(0)", logs("Unity").get(1));
        assertEquals(FULLSCREEN, activity.getWindow().getAttributes().flags & (FULLSCREEN | FORCE_NOT_FULLSCREEN));
    }

    @Test
    public void hideKeyboardActsOnlyOnTheField() {
        HNUnityPlayerActivity activity = launch(null);
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // With no field yet, hiding the keyboard must do nothing and must not create one.
        HNUnityPlayerActivity.EhideKeyboard(activity);
        assertNull(HNUnityPlayerActivity.et);

        HNUnityPlayerActivity.EshowEditTextOverlay(activity, 300, 50, 0, 0);
        // The keyboard is shown for the field itself, and hiding must close it.
        imm.showSoftInput(HNUnityPlayerActivity.et, 0);
        assertTrue(shadowOf(imm).isSoftInputVisible());
        HNUnityPlayerActivity.EhideKeyboard(activity);
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }

    @Test
    public void bundleInfoComesFromTheManifest() {
        HNUnityPlayerActivity activity = launch(null);

        // Both come from the package name and the versionName that the manifest declares.
        assertEquals("com.zenlaria.HN2", activity.GetBundleIdentifier());
        assertEquals("1.0", activity.GetBundleVersion());
    }
}
