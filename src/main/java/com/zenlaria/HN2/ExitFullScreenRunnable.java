/*
 * Takes the activity window out of full screen, reversing EnterFullScreenRunnable's flag swap.
 */
package com.zenlaria.HN2;

import android.app.Activity;
import android.view.WindowManager;

final class ExitFullScreenRunnable implements Runnable {
    final Activity activity;

    ExitFullScreenRunnable(Activity activity) {
        this.activity = activity;
    }
    
    public void run() {
        activity.getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The force flag keeps the status bar shown even while FLAG_FULLSCREEN is set.
        activity.getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);  
    }
}
