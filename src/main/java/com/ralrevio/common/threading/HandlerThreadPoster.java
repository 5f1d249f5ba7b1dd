/*
 * Owns one background HandlerThread and an android.os.Handler on its looper, all kept in ML and
 * touched only while holding that lock. start() creates both; post and postDelayed forward to the
 * handler, or log and return false when not started. startPolling needs start() first and creates
 * a Poller on the same looper that calls the overridable onPoll with the elapsed poll time. stop()
 * ends polling before quitting the thread, after which start() can create a new one.
 */
package com.ralrevio.common.threading;

import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;

import com.ralrevio.common.log.Log;

/**
 * Encapsulates a HandlerThread. Provides a simplified interface to post tasks.
 * Optionally provides the polling support via onPoll(). 
 * 
 * Can support acting as a synchronous 'worker' thread - for expensive tasks that should be done on a thread other than the 'main' thread.
 */
public class HandlerThreadPoster 
{
    /**
     * Holds the state that must only be read or written inside synchronized (ML).
     */
    public static class MustLock
    {
        public HandlerThread handlerThread;
        
        public android.os.Handler handler;
        
        public Poller poller;

        private MustLock()
        {
        }
    }
    
    public final MustLock ML = new MustLock();
    
    public final String TAG;
    
    public final String mName;
    
    public final int mPriority;
    
    // ============================================================================
    
    public HandlerThreadPoster(String name)
    {
        this.mName = name;
        this.TAG = "HandlerThreadPoster-" + mName;
        // Background priority unless the second constructor is given another.
        this.mPriority = Process.THREAD_PRIORITY_BACKGROUND;
    }
    
    // ============================================================================
    
    public HandlerThreadPoster(String name, int priority)
    {
        this.mName = name;
        this.TAG = "HandlerThreadPoster-" + mName;
        this.mPriority = priority;
    }
    
    // ============================================================================
    
    public android.os.Handler getHandler()
    {
        synchronized (ML)
        {
            return ML.handler;
        }
    }
    
    /**
     * Returns null when not started; HandlerThread.getLooper waits until the thread's looper
     * exists.
     */
    public Looper getLooper()
    {
        synchronized (ML)
        {
            if (ML.handlerThread != null)
            {
                return ML.handlerThread.getLooper();
            }
            
            return null;
        }
    }
    
    public boolean isStarted()
    {
        synchronized (ML)
        {
            return (ML.handlerThread != null);
        }
    }
    
    /**
     * Runs the task on the worker thread; returns false without queuing it when start() hasn't
     * been called or stop() has run.
     */
    public boolean post(Runnable runnable)
    {
        synchronized (ML)
        {
            if (ML.handler != null)
            {
                return ML.handler.post(runnable);
            }
            else
            {
                Log.e(TAG, "post no handler");
                return false;
            }
        }
    }
    
    public boolean postDelayed(Runnable runnable, long delayMillis)
    {
        synchronized (ML)
        {
            if (ML.handler != null)
            {
                return ML.handler.postDelayed(runnable, delayMillis);
            }
            else
            {
                Log.e(TAG, "post no handler");
                return false;
            }
        }
    }
    
    /**
     * Start processing.
     */
    public HandlerThreadPoster start()
    {
        // A second start() only logs a warning; the existing thread and handler are kept.
        synchronized (ML)
        {
            if (ML.handlerThread == null)
            {
                ML.handlerThread = new HandlerThread(mName, mPriority);
                ML.handlerThread.start();
                
                // getLooper blocks until the new thread has prepared its looper, so the handler is
                // usable as soon as start() returns.
                ML.handler = new android.os.Handler(ML.handlerThread.getLooper());
            }
            else
            {
                Log.w(TAG, "start already started");
            }
            
            // Returns this so construction and start can be chained.
            return this;
        }
    }
    
    /**
     * Start polling at the specified rate. 
     * Some subclasses may wish to enable polling so may override
     * @param pollTimeMs Approximate time in ms between polls
     */
    public void startPolling(int pollTimeMs)
    {
        // The looper doubles as the started check; polling without a thread is refused.
        final Looper looper = getLooper();
        
        if (looper == null)
        {
            Log.assert_("Forget to call start()");
            return;
        }
        
        synchronized (ML)
        {
            // Polling already runs, so the new period is ignored; stopPolling() first to change
            // it.
            if (ML.poller != null)
            {
                Log.d(TAG, "startPolling", pollTimeMs, "already enabled");
                return;
            }
            
            Log.d(TAG, "startPolling", pollTimeMs);
            
            // The poller runs on this thread's looper and first fires one period after start. It
            // passes pollCount × pollTimeMs, e.g. 1500 on the third poll at 500 ms.
            ML.poller = new Poller(pollTimeMs, looper, mName)
            {
                @Override
                public void onPoll()
                {
                    final long pollCountMs = getPollCountMs();
                    
                    HandlerThreadPoster.this.onPoll(pollCountMs);
                }
            };
            
            ML.poller.start();
        }
    }
    
    /**
     * Tap into polling, if needed.
     */
    public void onPoll(final long pollCountMs)
    {
    }
    
    /**
     * End processing.
     */
    public void stop()
    {
        synchronized (ML)
        {
            // Polling stops first, so its pending callback is removed before the looper quits.
            stopPolling();
            
            if (ML.handlerThread != null)
            {
                // quit drops messages still queued; clearing handler makes later posts return
                // false.
                ML.handlerThread.quit();
                ML.handlerThread = null;
                ML.handler = null;

            }
            else
            {
                Log.w(TAG, "stop already stopped");
            }
        }
    }
        
    /**
     * Stop polling. 
     */
    public void stopPolling()
    {
        synchronized (ML)
        {
            if (ML.poller == null)
            {
                Log.d(TAG, "stopPolling already stopped");
                return;
            }
            
            // Removes the pending poll so onPoll is not called again.
            ML.poller.stop();
            ML.poller = null;
        }
    }
}
