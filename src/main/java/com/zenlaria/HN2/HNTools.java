/*
 * Static helpers that read identifiers and settings: the advertising ID and its opt-out flag, the
 * Android ID, the telephony device ID, the app's private files directory, and whether GCM push
 * works. Each one takes an activity only to reach the application context. The failures they catch
 * come back as null, an empty string or false.
 */
package com.zenlaria.HN2;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.google.android.gcm.GCMRegistrar;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.ads.identifier.AdvertisingIdClient.Info;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

public class HNTools {
	/**
	 * A blocking Play services call that must not run on the main thread; each of the three caught
	 * exceptions yields null.
	 */
	private static Info GetAdvertisingIdClientInfo(Activity activity) {
		Context context = activity.getApplicationContext();

		Info adInfo = null;
		try {
			adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
		} catch (IOException i_e) {
		} catch (GooglePlayServicesRepairableException r_e) {
		} catch (GooglePlayServicesNotAvailableException na_e) {
		}

		return adInfo;
	}

	public static String GetAndroidAdsId(Activity activity) {
		Info adInfo = GetAdvertisingIdClientInfo(activity);

		if (null != adInfo) {
			return adInfo.getId();
		}

		// Empty string when Play services returned no info.
		return "";
	}

	public static boolean IsLimitAdTrackingEnabled(Activity activity) {
		Info adInfo = GetAdvertisingIdClientInfo(activity);

		if (null != adInfo) {
			return adInfo.isLimitAdTrackingEnabled();
		}

		// When there is no info, tracking is reported as not limited.
		return false;
	}

	public static String GetAndroidId(Activity activity) {
		Context context = activity.getApplicationContext();
		return Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
	}

	public static String GetPersistenDataPath(Activity activity) {
		return activity.getApplicationContext().getFilesDir().getAbsolutePath();
	}

	public static String GetDeviceId(Activity activity) {
		Context context = activity.getApplicationContext();
		TelephonyManager mgr = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);

		// null when the device exposes no telephony service.
		if (null == mgr) {
			return null;
		}

		return mgr.getDeviceId();
	}

	public static boolean CanReceivePushNotification(Activity activity) {
		Context context = activity.getApplicationContext();
		try {
			// checkDevice throws UnsupportedOperationException when the device cannot use GCM, and
			// that case maps to false.
			GCMRegistrar.checkDevice(context);
		} catch (UnsupportedOperationException e) {
			return false;
		}

		return true;
	}
}
