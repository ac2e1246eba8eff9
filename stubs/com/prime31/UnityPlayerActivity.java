// Stand-in for prime31's Unity player activity (outside code): a plain Activity that makes itself
// Unity's current activity, as the engine's activity does.
package com.prime31;

import android.app.Activity;
import android.os.Bundle;

import com.unity3d.player.UnityPlayer;

public class UnityPlayerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnityPlayer.currentActivity = this;
    }
}
