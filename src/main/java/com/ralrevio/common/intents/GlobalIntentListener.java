package com.ralrevio.common.intents;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Receives system-wide broadcasts between {@link #start(Context)} and {@link #stop()}. Subclasses
 * name the actions in populateFilter and handle them in onReceive.
 */
public abstract class GlobalIntentListener {

    /** Sends the intent to every receiver of the system, this app's included. */
    public static void sendGlobalBroadcast(@NonNull Context context, @NonNull Intent intent) {
        context.sendBroadcast(intent);
    }

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (action != null) {
                GlobalIntentListener.this.onReceive(action, intent);
            }
        }
    };

    @Nullable
    private Context mStartContext;

    public abstract void populateFilter(IntentFilter filter);

    public abstract void onReceive(String action, Intent intent);

    /** Registers for the filter's actions; a second start without a stop does nothing. */
    public synchronized void start(@NonNull Context context) {
        if (mStartContext != null) {
            return;
        }
        final IntentFilter filter = new IntentFilter();
        populateFilter(filter);
        mStartContext = context;
        mStartContext.registerReceiver(mReceiver, filter);
    }

    public synchronized void stop() {
        if (mStartContext != null) {
            mStartContext.unregisterReceiver(mReceiver);
            mStartContext = null;
        }
    }

    /** The context given to start, null when stopped. */
    @Nullable
    public synchronized Context getStartContext() {
        return mStartContext;
    }
}
