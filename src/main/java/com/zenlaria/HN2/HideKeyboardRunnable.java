/*
 * Dismisses the soft keyboard for the overlay text field, if that field has been created.
 */
package com.zenlaria.HN2;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

final class HideKeyboardRunnable implements Runnable {
    final Activity activity;
    
    HideKeyboardRunnable(Activity activity) {
        this.activity = activity;
    }
    
    public void run() {
        if (null != HNUnityPlayerActivity.et) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // The field's window token selects which window's keyboard to close; flag 0 requests
            // no special hide behavior.
            imm.hideSoftInputFromWindow(HNUnityPlayerActivity.et.getWindowToken(),0);
        }
    }
}
