/*
 * Detects code that runs on the main thread where worker-thread code is expected. It only logs and
 * never throws.
 */
package com.ralrevio.common.threading;

import android.os.Looper;

import com.ralrevio.common.log.Log;

public class ThreadChecker
{
    public static final String TAG = "ThreadChecker";

    public static boolean isOnMainThread()
    {
        // Threads without a looper get null from myLooper and count as not main.
        return (Looper.myLooper() != null) && Looper.myLooper().equals(Looper.getMainLooper());
    }
    
    public static void warnWorker(String threadTag, String assertTxt)
    {
        if (isOnMainThread())
        {
            Log.w(TAG, "Worker function on main thread:", threadTag, assertTxt);
        }
    }    

    public static void assertWorker()
    {
        if (isOnMainThread())
        {
            Log.e(TAG, "Worker function on main thread");
            // Logs the stack so the caller that ran on the main thread can be found.
            Log.stackTrace();
        }
    }    
}
