/*
 * Unregisters both location listeners held by HNLocationPlugin, skipping any not yet created.
 */
package com.zenlaria.HN2;

final class RemoveLocationListenersRunnable implements Runnable{
    public void run() {
        synchronized (this) {
            // The listener fields are not cleared, so running this again only repeats the removal.
            if (null != HNLocationPlugin.gpsLocationListener) {
                HNLocationPlugin.myLocationManager.removeUpdates(HNLocationPlugin.gpsLocationListener);
            }
            
            if (null != HNLocationPlugin.networkLocationListener) {
                HNLocationPlugin.myLocationManager.removeUpdates(HNLocationPlugin.networkLocationListener);
            }
        }
    }
}
