// Stand-in for Kochava's tracker (outside attribution SDK): it logs its creation and each session
// call that reaches it.
package com.kochava.android.tracker;

import android.content.Context;
import android.util.Log;

public class Feature {
    private final String appId;

    public Feature(Context context, String appId, String currency) {
        this.appId = appId;
        Log.i("Kochava", "tracker " + appId + " (" + currency + ") on " + context.getClass().getSimpleName());
    }

    public void startSession() {
        Log.i("Kochava", "startSession " + appId);
    }

    public void endSession() {
        Log.i("Kochava", "endSession " + appId);
    }
}
