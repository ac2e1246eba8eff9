/*
 * Collects device location from both the network and GPS providers and forwards each fix to Unity
 * as text. Init stores the LocationManager and activity that every other method uses, so it must
 * run first. startLocationListeners replaces any earlier pair of listeners with two new ones, each
 * asking for updates at most every 5 seconds and 10 meters. stopLocationListeners unregisters
 * them. All registration and removal is posted to the activity's UI thread.
 */
package com.zenlaria.HN2;

import android.app.Activity;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

public class HNLocationPlugin {

	private static Activity myActivity;
	private final static String TAG = "HN2GPS";
    /**
     * Minimum time between updates, in milliseconds.
     */
    private static final long UPDATE_MIN_INTERVAL = 5000;
    /**
     * Minimum movement before a new update, in meters.
     */
    private static final float UPDATE_MIN_DISTANCE = 10;
	public static LocationManager myLocationManager;
	/**
	 * Package-visible so other classes can unregister or re-register the same listener objects.
	 */
	static LocationListener gpsLocationListener; 
	static LocationListener networkLocationListener; 
	
	public static void Init( LocationManager locationManager, Activity activity)
	{		
		HNLocationPlugin.myLocationManager = locationManager;
		myActivity = activity;
	}
	
	public static void startLocationListeners() {
		myActivity.runOnUiThread(new Runnable() { public void run() {
			synchronized (this) {
				Log.i(TAG, "startLocationListeners!");

				// This already runs on the UI thread, so the runOnUiThread inside this call
				// removes the old listeners at once, before the fields below are replaced.
				ensureNoLocationListeners();
				Log.i(TAG, "after ensureNoLocationListeners");
				
				gpsLocationListener = new HNLocationListener();
				networkLocationListener = new HNLocationListener(); 
				
				Log.i(TAG, "after listener created");

				myLocationManager.requestLocationUpdates(
						LocationManager.NETWORK_PROVIDER, 
						UPDATE_MIN_INTERVAL, 
						UPDATE_MIN_DISTANCE, 
						networkLocationListener);
				
				myLocationManager.requestLocationUpdates(
						LocationManager.GPS_PROVIDER, 
						UPDATE_MIN_INTERVAL, 
						UPDATE_MIN_DISTANCE, 
						gpsLocationListener);
				
				Log.i(TAG, "after listener registered");
			}
		} });
	}
	
	public static void stopLocationListeners() {
		Log.i(TAG, "stopLocationListeners");
		
		ensureNoLocationListeners();
	}
	
	/**
	 * The fields keep their listeners after removal, so a second call only repeats the
	 * removeUpdates calls.
	 */
	private static void ensureNoLocationListeners() {	
		myActivity.runOnUiThread(new Runnable() { public void run() {
			
			synchronized (this) {
				if (null != gpsLocationListener) {
					myLocationManager.removeUpdates(gpsLocationListener);
				}
				
				if (null != networkLocationListener) {
					myLocationManager.removeUpdates(networkLocationListener);
				}
			}
		} });
	}
	
	public static boolean isGpsLocationProviderEnabled() {
		return myLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}
	
	public static boolean isNetworkLocationProviderEnabled() {
		return myLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
	}
	
	static class HNLocationListener implements LocationListener {		
		public void onLocationChanged(Location location) {
			Log.i(TAG, "Getting Location: " + location.toString());

            // Splitting on either bracket keeps the text inside the first pair: "Location[gps
            // 1.0,2.0]" becomes "Location" and "gps 1.0,2.0", and the second part is sent.
            String[] separated = location.toString().split("\\]|\\[");			
			
            // A string with no bracket yields a single part, and then nothing is sent.
            if (separated.length >= 2) {
            	UnityPlayer.UnitySendMessage("AppController", "OnLocationUpdated", separated[1]);
            }
		}
		
		public void onProviderDisabled(String provider) {
			Log.i(TAG, "onProviderDisabled: " + provider);
		}
		
		public void onProviderEnabled(String provider) {
			Log.i(TAG, "onProviderEnabled: " + provider);
		}
		
		public void onStatusChanged(String provider, int status, Bundle extras) {
			Log.i(TAG, "onStatusChanged: provider=" + provider + ", status=" + status);
		}
	}
}
