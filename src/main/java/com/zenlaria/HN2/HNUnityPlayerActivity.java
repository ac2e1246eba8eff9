/*
 * Extends the Unity player activity with static hooks for game code. These give a one-shot read of
 * notification data from the launch or latest intent, toggle full screen, and manage a
 * bottom-aligned text overlay. The overlay's RelativeLayout and EditText live in static fields
 * shared with the runnable classes in this package. The activity also sets up the location plugin
 * at creation, forwards low-memory events to Unity, and caches the package name and version name
 * on first request.
 */
package com.zenlaria.HN2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ActionMode;
import android.view.ActionMode.Callback;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.prime31.UnityPlayerActivity;
import com.unity3d.player.UnityPlayer;

public class HNUnityPlayerActivity extends UnityPlayerActivity {
	/**
	 * Holds the latest notification payload until getNotificationData consumes it.
	 */
	private static String notificationData = null;
	/**
	 * Overlay container and field; null until EshowEditTextOverlay builds them, and reset by
	 * onDestroy of the activity that owned them.
	 */
	static RelativeLayout rlayout = null;
	static EditText et = null;
	/**
	 * Cached package name and version name; null means not loaded yet.
	 */
	private String bundleIdentifier = null;
	private String bundleVersion = null;

	/**
	 * Read-once: after a single intent, the second call returns null.
	 */
	public static String getNotificationData() {
		String notification = notificationData;
		notificationData = null;
		return notification;
	}
	
	private static void setNotificationData(Bundle bundle) {
		// A null bundle leaves any unread value in place, while a bundle without the key clears
		// it.
		if (null != bundle)
		{
			if (bundle.containsKey("notificationData"))
			{
				notificationData = bundle.getString("notificationData");
			}
			else
			{
				notificationData = null;
			}
		}
	}

	public void onLowMemory() {
		Log.d("HNUnityPlayerActivity", "onLowMemory");
		// Unity is notified before the base class handles the event.
		SendMemoryWarningToUnity();
		super.onLowMemory();
	}
	
	private void SendMemoryWarningToUnity() {
		Log.d("HNUnityPlayerActivity", "SendMemoryWarningToUnity");
		UnityPlayer.UnitySendMessage("AppController",
				"DidReceiveMemoryWarning", "");
	}
	
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		// Must precede any location call, since HNLocationPlugin relies on the stored manager and
		// activity.
		HNLocationPlugin.Init((LocationManager) getSystemService(Context.LOCATION_SERVICE), this);

		Intent i  = getIntent();
		if (null != i)
		{
			setNotificationData(i.getExtras());
		}
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// An intent delivered to the running activity replaces or clears the pending payload in
		// the same way as at launch.
		setNotificationData(intent.getExtras());
	}

	@Override
	protected void onDestroy() {
		// The overlay belongs to this window, so a recreated activity builds its own.
		if (null != rlayout && rlayout.getContext() == this) {
			rlayout = null;
			et = null;
		}
		super.onDestroy();
	}

	public static void EexitFullScreenMode(final Activity activity) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				// FLAG_FORCE_NOT_FULLSCREEN overrides FLAG_FULLSCREEN, so exiting sets it and
				// entering clears it first.
				activity.getWindow().clearFlags(
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
				activity.getWindow().addFlags(
						WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);	
			}
		});
	}

	public static void EenterFullScreenMode(final Activity activity) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				activity.getWindow().clearFlags(
						WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
				activity.getWindow()
						.addFlags(
								WindowManager.LayoutParams.FLAG_FULLSCREEN);
			}
		});
	}

	/**
	 * Builds the overlay once per activity. Later calls just show it again, so their size and
	 * margins are ignored.
	 */
	public static void EshowEditTextOverlay(final Activity activity, final int width, final int height, final int leftMargin, final int bottomMargin) {

		activity.runOnUiThread(new Runnable() {
			public void run() {
				if (null == rlayout) {
					
					et = new EditText(activity);
					et.setTextColor(Color.BLACK);
					
					// On API 11 and above, the refused action mode and the disabled long-press
					// keep the selection and clipboard menu from opening.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
						et.setCustomSelectionActionModeCallback(new Callback() {
		
							@Override
							public boolean onCreateActionMode(
									ActionMode mode, Menu menu) {
								return false;
							}
		
							@Override
							public boolean onPrepareActionMode(
									ActionMode mode, Menu menu) {
								return false;
							}
		
							@Override
							public boolean onActionItemClicked(
									ActionMode mode, MenuItem item) {
								return false;
							}
		
							@Override
							public void onDestroyActionMode(
									ActionMode mode) {
							}
						});
					}
					
					et.addTextChangedListener(new TextWatcher() {
		
						@Override
						public void beforeTextChanged(
								CharSequence s, int start, int count,
								int after) {
						}
		
						@Override
						public void onTextChanged(
								CharSequence s, int start,int before,
								int count) {
						}
		
						@Override
						public void afterTextChanged(Editable s) {
							// Sends the length as decimal text: typing "hi" gives "2".
							UnityPlayer.UnitySendMessage("GangChatScene", "OnAndroidInputChange", String.format("%d", s.toString().length()));
						}
		
					});
					
					et.setLongClickable(false);
		
					// Sizes and margins are in pixels: 600, 80, 20 and 10 give a 600x80 field 20
					// pixels from the left and 10 pixels above the bottom.
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
					params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
					params.setMargins(leftMargin, 0, 0, bottomMargin);
					rlayout = new RelativeLayout(activity);
					rlayout.addView(et, params);
					
					// The wrapper covers the whole window, so the bottom rule is measured from the
					// window edge.
					RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
					activity.getWindow().addContentView(rlayout, params1);
				} else {
					rlayout.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	public static void EhideKeyboard(final Activity activity) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				// Before the overlay exists there is no window token to hide the keyboard from, so
				// the call is skipped.
				if (null != et) {
					InputMethodManager imm = (InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(et.getWindowToken(),0);
				}
			}
		});
	}
	
	/**
	 * The resulting text change makes the watcher send "0" to Unity.
	 */
	public static void EclearEditText() {
		if (null != et) {
			et.setText("", EditText.BufferType.EDITABLE);
		}
	}
	
	public static void EhideEditTextAndEnterFullScreenMode(final Activity activity) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				if (null != rlayout) {
					// GONE rather than INVISIBLE, so the hidden layout takes no space; it stays
					// attached for EshowEditTextOverlay to show again.
					rlayout.setVisibility(View.GONE);
				}
				
				if (null != et) {
					// Clearing fires the watcher, which reports length "0".
					et.setText("", EditText.BufferType.EDITABLE);
				}
				
				// This already runs on the UI thread, so the nested runOnUiThread executes at
				// once.
				EenterFullScreenMode(activity);
			}
		});
	}

	public String GetBundleIdentifier() {
		// InitBundleInfo fills both values together, so the first call to either getter fills the
		// cache for the other.
		if (bundleIdentifier != null) {
			return bundleIdentifier;
		}

		InitBundleInfo();

		if (bundleIdentifier == null) {
			bundleIdentifier = "";
		}

		return bundleIdentifier;
	}

	public String GetBundleVersion() {
		if (bundleVersion != null) {
			return bundleVersion;
		}

		InitBundleInfo();

		// The NameNotFoundException path already stores an empty string, and an empty value counts
		// as loaded, so the lookup is not retried.
		if (bundleVersion == null) {
			bundleVersion = "";
		}

		return bundleVersion;
	}

	private void InitBundleInfo() {
		bundleIdentifier = getPackageName();
		try {
			// Flags 0 ask for the basic package info, which includes versionName.
			bundleVersion = getPackageManager().getPackageInfo(
					bundleIdentifier, 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			bundleVersion = "";
			e.printStackTrace();
		}
	}
}
