/*
 * Poller whose onPoll runs a fixed Runnable on the poller's handler thread. main() builds one on
 * the main looper; the constructor without a looper uses the calling thread's looper.
 */
package com.ralrevio.common.threading;

import android.os.Looper;

/**
 * A really simple Poller that runs a Runnable on the specified Looper thread.
 */
public class RunPoller extends Poller
{
    final public Runnable runnable;
    
    public RunPoller(int pollTimeMs, Looper looper, String name, Runnable runnable)
    {
        super(pollTimeMs, looper, name);
        this.runnable = runnable;
    }
    
    public RunPoller(int pollTimeMs, String name, Runnable runnable)
    {
        super(pollTimeMs, name);
        this.runnable = runnable;
    }
    
    @Override
    final public void onPoll()
    {
        // Runs with no lock held, since Poller calls onPoll after leaving its ML block.
        runnable.run();
    }

    public static RunPoller main(int pollTimeMs, String name, Runnable runnable)
    {
        return new RunPoller(pollTimeMs, Looper.getMainLooper(), name, runnable);
    }
}
