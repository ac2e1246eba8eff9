/*
 * On its first run this builds a RelativeLayout that covers the whole window and holds one
 * EditText anchored to the window bottom. It stores both in HNUnityPlayerActivity's static rlayout
 * and et, so other code can clear, hide or refocus them. Later runs only make the existing layout
 * visible again, so the size and margins passed then have no effect. Each edit sends the new text
 * length to Unity. The run creates and attaches views, so it has to execute on the UI thread.
 */
package com.zenlaria.HN2;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.unity3d.player.UnityPlayer;

final class EditTextOverlayRunnable  implements Runnable {
    final Activity activity;
    /**
     * Field size and margins in pixels, used only when the overlay is first built.
     */
    final int width;
    final int height;
    final int leftMargin;
    final int bottomMargin;
    
    EditTextOverlayRunnable(Activity activity, int width, int height, int leftMargin, int bottomMargin) {
        this.activity = activity;
        this.width = width;
        this.height = height;
        this.leftMargin = leftMargin;
        this.bottomMargin = bottomMargin;
    }
    
    public void run() {
        // A null layout means nothing has been built yet; onDestroy resets it for the activity
        // that owned it.
        if (null == HNUnityPlayerActivity.rlayout) {
            
            HNUnityPlayerActivity.et = new EditText(activity);
            HNUnityPlayerActivity.et.setTextColor(Color.BLACK);
            
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                // On API 11 and above, returning false from onCreateActionMode cancels the
                // selection action mode, so no copy or paste bar appears.
                HNUnityPlayerActivity.et.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
    
                    @Override
                    public boolean onCreateActionMode(
                            ActionMode mode, Menu menu) {
                        return false;
                    }
    
                    @Override
                    public boolean onPrepareActionMode(
                            ActionMode mode, Menu menu) {
                        return false;
                    }
    
                    @Override
                    public boolean onActionItemClicked(
                            ActionMode mode, MenuItem item) {
                        return false;
                    }
    
                    @Override
                    public void onDestroyActionMode(
                            ActionMode mode) {
                    }
                });
            }
            
            HNUnityPlayerActivity.et.addTextChangedListener(new TextWatcher() {
    
                @Override
                public void beforeTextChanged(
                        CharSequence s, int start, int count,
                        int after) {
                }
    
                @Override
                public void onTextChanged(
                        CharSequence s, int start,int before,
                        int count) {
                }
    
                @Override
                public void afterTextChanged(Editable s) {
                    // Sends the length as a decimal string: "hello" gives "5", and clearing the
                    // field gives "0".
                    UnityPlayer.UnitySendMessage("GangChatScene", "OnAndroidInputChange", String.format("%d", s.toString().length()));
                }
    
            });
            
            // With long-press off and the action mode refused, the field offers no selection or
            // clipboard menu.
            HNUnityPlayerActivity.et.setLongClickable(false);
    
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
            // Example: width 600, height 80, leftMargin 20 and bottomMargin 10 place a 600x80
            // field 20 pixels from the left edge and 10 pixels above the bottom.
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            params.setMargins(leftMargin, 0, 0, bottomMargin);
            HNUnityPlayerActivity.rlayout = new RelativeLayout(activity);
            HNUnityPlayerActivity.rlayout.addView(HNUnityPlayerActivity.et, params);
            
            // The wrapper fills the window, so the bottom rule is measured from the window edge,
            // layered over the existing content.
            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            activity.getWindow().addContentView(HNUnityPlayerActivity.rlayout, params1);
        } else {
            HNUnityPlayerActivity.rlayout.setVisibility(View.VISIBLE);
        }
    }
}
