/*
 * Passes each broadcast to three third-party receivers in a fixed order, creating a fresh instance
 * of each per broadcast.
 */
package com.zenlaria.HN2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.kochava.android.tracker.ReferralCapture;
import com.mobileapptracker.Tracker;
import com.prime31.MdotMReceiver;

public class HNReceiver extends BroadcastReceiver {

	@Override
	   public void onReceive(Context context, Intent intent) {
		new MdotMReceiver().onReceive(context, intent);
		new ReferralCapture().onReceive(context, intent);
		new Tracker().onReceive(context, intent);
	}
}
