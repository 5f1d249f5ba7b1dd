/*
 * Keeps DNS lookups warm by resolving a host name and recording when it last resolved
 * successfully, so repeat requests inside a 20 second window skip the lookup. resolveHost does the
 * blocking work on a worker thread and retries up to five times with a one second pause between
 * attempts. resolveHostSafe chooses where to run that work from the caller's looper and then
 * notifies a ResolveListener. Both methods share the timestamp map, keyed by host string and
 * guarded by synchronizing on the map itself.
 */
package com.ralrevio.common.net;

import android.annotation.SuppressLint;
import android.os.Looper;

import com.ralrevio.common.android.AsyncTask;
import com.ralrevio.common.datatypes.TimePeriod;
import com.ralrevio.common.log.Log;
import com.ralrevio.common.threading.ThreadChecker;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

/**
 * Used to ensure DNS of a particular host is already resolved.
 */
public class HostResolver {
    
    public static final String TAG = "HostResolver";
    
    /**
     * Recency window of 20 * 1000 = 20000 ms of uptime, measured against the value stored in
     * sCache by TimePeriod.upTimeHasElapsed.
     */
    private static final long HOST_RESOLVE_RATE_LIMIT_MS = 20 * 1000;
    
    /**
     * Holds the uptime in milliseconds of the last successful resolution for each host. Only
     * successes are written, so a host that failed is looked up again on the next call.
     */
    public static final Map<String, Long> sCache = new HashMap<String, Long>();
    
    /**
     * Returns true only when the host has an entry and the window has not yet elapsed. An unknown
     * host returns false.
     */
    public static boolean isRecentlyResolved(String host) {
        synchronized (sCache) {
            Long lastResolved = sCache.get(host);
            if (lastResolved != null) {
                if (!TimePeriod.upTimeHasElapsed(lastResolved, HOST_RESOLVE_RATE_LIMIT_MS)) {
                    return true;
                }
            }
        }
        return false;
    }
    
    /**
     * Synchronous method for ensuring DNS query for host.
     * Must be called from a worker thread.
     */
    public static void resolveHost(String host) {
        ThreadChecker.assertWorker();
        
        if (isRecentlyResolved(host)) {
            Log.v(TAG, "resolveHost", host, "resolved recently");
            return;
        }
        
        // Each failed attempt logs and sleeps 1 s, including the fifth, so a host that never
        // resolves blocks for about five seconds. It then returns without a cache entry or any
        // error to the caller. An interrupt during the sleep is printed and the loop continues.
        for (int i = 0; i < 5; ++i) {
            try {
                InetAddress address = InetAddress.getByName(host);
                if (i == 0) {
                    Log.v(TAG, "resolveHost", host, "resolved to", address, "on first attempt");
                } else {
                    Log.w(TAG, "resolveHost " + host + " resolved to", address, "on attempt", i + 1);
                }
                synchronized (sCache) {
                    // The timestamp is stamped only after getByName returns, which makes later
                    // calls within 20 s return early.
                    sCache.put(host, TimePeriod.upTimeMs());
                }
                return;
            } catch (UnknownHostException e1) {
                Log.w(TAG, "resolveHost UnknownHostException", host, "resolution failed on attempt", i + 1);
            }
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
    
    @SuppressLint("WrongThread")
    public static void resolveHostSafe(final String host, final ResolveListener listener) {
        // On a cache hit the listener runs immediately on the caller's thread, before any looper
        // check.
        if (isRecentlyResolved(host)) {
            Log.v(TAG, "resolveHost", host, "resolved recently");
            listener.onComplete();
            return;
        }
        
        Looper looper = Looper.myLooper();
        // A thread without a looper returns here and the listener is never called.
        if (looper == null) {
            Log.e(TAG, "resolveHostSafe no looper");
            return;
        }
            
        // On the main thread the blocking lookup moves into an AsyncTask's onBackground, and the
        // listener is called from onComplete.
        if (looper.equals(Looper.getMainLooper())) {
            new AsyncTask<Void, Void, Void>(TAG, "resolveHostSafe") {

                @Override
                public Void onBackground(Void[] params) {
                    resolveHost(host);
                    return null;
                }

                @Override
                public void onComplete(Void result, boolean cancelled) {
                    listener.onComplete();
                }
                
            }.start();
        } else {
            // On any other looper thread the lookup blocks inline, then the listener runs on that
            // same thread. This also happens when every attempt failed.
            resolveHost(host);
            listener.onComplete();
        }
    }

    /**
     * Handle for listening on nslookup responses.
     */
    public interface ResolveListener {
        /**
         * Called on nslookup completion.
         */
        public void onComplete();
       
    }   // end interface ResolveListener
}
