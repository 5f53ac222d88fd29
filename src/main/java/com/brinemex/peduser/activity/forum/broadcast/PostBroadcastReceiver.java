/*
 * Passes every broadcast it receives, unchanged, to the IntentCallback given at construction; that
 * callback must be non-null, since onReceive calls it directly.
 */
package com.brinemex.peduser.activity.forum.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.IntentCallback;

public class PostBroadcastReceiver extends BroadcastReceiver {
    private IntentCallback callback;

    public PostBroadcastReceiver(IntentCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        callback.onIntentReady(intent);
    }

}
