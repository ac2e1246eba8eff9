/*
 * Hides the overlay, empties its text and switches the window to full screen, skipping any overlay
 * part not yet built.
 */
package com.zenlaria.HN2;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

final class HideEditTextAndEnterFullScreenRunnable implements Runnable {
    final Activity activity;
            
    HideEditTextAndEnterFullScreenRunnable(Activity activity) {
        this.activity = activity;
    }
    
    public void run() {
        if (null != HNUnityPlayerActivity.rlayout) {
            HNUnityPlayerActivity.rlayout.setVisibility(View.GONE);
        }
        
        if (null != HNUnityPlayerActivity.et) {
            HNUnityPlayerActivity.et.setText("", TextView.BufferType.EDITABLE);
        }
        
        // This is posted through runOnUiThread, which runs at once when already on the UI thread.
        HNUnityPlayerActivity.EenterFullScreenMode(activity);
    }
}
