/*
 * Registers HNLocationPlugin's existing network and GPS listeners again, reusing the objects
 * created by startLocationListeners.
 */
package com.zenlaria.HN2;

import android.location.LocationManager;
import android.util.Log;

// Registers both listeners without a minimum interval or distance.
final class ResetLocationListenersRunnable implements Runnable {
    public void run() {
        synchronized (this) {
            // Both listeners must already exist; a zero interval and distance ask for updates as
            // often as each provider delivers them.
            HNLocationPlugin.myLocationManager.requestLocationUpdates(
                    LocationManager.NETWORK_PROVIDER, 
                    0, 
                    0, 
                    HNLocationPlugin.networkLocationListener);
            
            HNLocationPlugin.myLocationManager.requestLocationUpdates(
                    LocationManager.GPS_PROVIDER, 
                    0, 
                    0, 
                    HNLocationPlugin.gpsLocationListener);
        }
        
        Log.i("HN2GPS", "after listener registered");
    }
}
