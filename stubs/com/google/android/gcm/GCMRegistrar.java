// Stand-in for the GCM client library's registrar (outside code): checkDevice accepts a device only
// when the Google services framework package is installed.
package com.google.android.gcm;

import android.content.Context;
import android.content.pm.PackageManager;

public final class GCMRegistrar {
    private static final String GSF_PACKAGE = "com.google.android.gsf";

    public static void checkDevice(Context context) {
        try {
            context.getPackageManager().getPackageInfo(GSF_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new UnsupportedOperationException("Device does not have package " + GSF_PACKAGE);
        }
    }
}
