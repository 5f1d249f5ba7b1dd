/*
 * Tracks the ANT channel provider's available channel count by listening for its state-change
 * broadcast, storing the latest count under a lock and then calling two hooks that subclasses may
 * override. notifyChannelCount sends the same broadcast carrying only a count.
 */
package com.ralrevio.connector.conn.stacks.ant;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.ralrevio.common.intents.GlobalIntentListener;

public class ANTChannelIntentListener extends GlobalIntentListener {

    /**
     * The private constructor lets only the enclosing class create one; its field is read and
     * written only while holding the instance's monitor.
     */
    public static class MustLock {
        public int numChannelsAvailable = 0;

        private MustLock() {
        }
    }

    public final MustLock ML = new MustLock();

    public ANTChannelIntentListener() {
    }

    @Override
    public void populateFilter(IntentFilter filter) {
        filter.addAction("com.dsi.ant.intent.action.CHANNEL_PROVIDER_STATE_CHANGED");
    }

    @Override
    public void onReceive(String action, Intent intent) {
        if (!action.equals("com.dsi.ant.intent.action.CHANNEL_PROVIDER_STATE_CHANGED")) {
            return;
        }

        // Missing extras fall back to false and 0.
        boolean newChannelsAvailable = intent.getBooleanExtra(
                "com.dsi.ant.intent.extra.CHANNEL_PROVIDER_NEW_CHANNELS_AVAILABLE", false);

        int numChannelsAvailable = intent.getIntExtra(
                "com.dsi.ant.intent.extra.CHANNEL_PROVIDER_NUM_CHANNELS_AVAILABLE", 0);

        synchronized (ML) {
            ML.numChannelsAvailable = numChannelsAvailable;
        }

        // The count is stored before the hooks run, so getNumChannelsAvailable called from a hook
        // already returns the new value.
        this.onStateChange(newChannelsAvailable, numChannelsAvailable);

        if (newChannelsAvailable) {
            this.onNewChannelsAvailable(numChannelsAvailable);
        }
    }

    public static void notifyChannelCount(Context context, int numChannelsAvailable) {
        Intent intent = new Intent(
                "com.dsi.ant.intent.action.CHANNEL_PROVIDER_STATE_CHANGED");
        // No new-channels extra is added, so receivers read it as false and only onStateChange
        // fires.
        intent.putExtra("com.dsi.ant.intent.extra.CHANNEL_PROVIDER_NUM_CHANNELS_AVAILABLE", numChannelsAvailable);

        sendGlobalBroadcast(context, intent);
    }

    public void onNewChannelsAvailable(int numChannelsAvailable) {

    }

    public void onStateChange(boolean newChannelsAvailable, int numChannelsAvailable) {

    }

    public int getNumChannelsAvailable(){
        synchronized (ML) {
            return ML.numChannelsAvailable;
        }
    }

}
