// Stand-in for MdotM's install referrer receiver (outside ad SDK): it logs the referrer it gets.
package com.prime31;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class MdotMReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("MdotM", "referrer " + intent.getStringExtra("referrer"));
    }
}
