/*
 * Switches the activity window into full screen by swapping two window flags.
 */
package com.zenlaria.HN2;

import android.app.Activity;
import android.view.WindowManager;

final class EnterFullScreenRunnable implements Runnable {
    final Activity activity;

    EnterFullScreenRunnable(Activity activity) {
        this.activity = activity;
    }
    
    public void run() {
        // FLAG_FORCE_NOT_FULLSCREEN overrides FLAG_FULLSCREEN, so it is cleared first.
        activity.getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        activity.getWindow()
                .addFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
