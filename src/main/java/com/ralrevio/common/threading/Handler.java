/*
 * Handler subclass that tags itself "Handler-" plus a name and counts every dispatched message
 * through a LogCounter. The tag is also what Poller uses as the key in its set of running pollers.
 * The constructors mirror those of android.os.Handler, and main() binds an instance to the main
 * looper.
 */
package com.ralrevio.common.threading;

import android.os.Looper;
import android.os.Message;

import com.ralrevio.common.log.LogCounter;

public class Handler extends android.os.Handler
{
    private final static int LOG_COUNT_MS = 50; 
    
    public final String TAG;
    
    public final LogCounter mLogCounter;

    public Handler(Callback callback, String name)
    {
        super(callback);
        
        this.TAG = "Handler-" + name;
        
        mLogCounter = new LogCounter(TAG, LOG_COUNT_MS);
    }

    public Handler(Looper looper, String name)
    {
        super(looper);
        
        this.TAG = "Handler-" + name;
        
        mLogCounter = new LogCounter(TAG, LOG_COUNT_MS);
    }

    /**
     * No looper given, so it binds to the calling thread's looper, as android.os.Handler does.
     */
    public Handler(String name)
    {
        super();
        
        this.TAG = "Handler-" + name;
        
        mLogCounter = new LogCounter(TAG, LOG_COUNT_MS);
    }

    public Handler(Looper looper, Callback callback, String name)
    {
        super(looper, callback);
        
        this.TAG = "Handler-" + name;
        
        mLogCounter = new LogCounter(TAG, LOG_COUNT_MS);
    }
    
    @Override
    public void dispatchMessage(Message msg)
    {
        // Counting happens here so that both posted runnables and sent messages are counted.
        mLogCounter.increment();
        
        super.dispatchMessage(msg);
    }
    
    public String getLogTag()
    {
        return TAG;
    }
    
    public static Handler main(String name)
    {
        return new Handler(Looper.getMainLooper(), name);
    }
}
