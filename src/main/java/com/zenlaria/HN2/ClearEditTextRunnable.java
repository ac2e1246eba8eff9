/*
 * Empties the shared overlay text field; does nothing before the field exists.
 */
package com.zenlaria.HN2;

import android.widget.TextView;

final class ClearEditTextRunnable implements Runnable {
    public void run() {
        if (null != HNUnityPlayerActivity.et) {
            HNUnityPlayerActivity.et.setText("", TextView.BufferType.EDITABLE);
        }
    }
}
