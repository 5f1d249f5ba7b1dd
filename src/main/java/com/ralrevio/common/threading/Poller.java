package com.ralrevio.common.threading;

import android.os.Looper;

import com.ralrevio.common.log.Log;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Provides a poller that reschedules a periodic task. Polling can be restarted at any time.
 */
abstract public class Poller
{
    public static final String TAG = "Poller";
    
    /**
     * State guarded by the ML monitor. Public synchronized methods take the Poller lock before ML.
     */
    public static class MustLock
    {
        public boolean running = false;

        public long pollCount = 0;
        
        public int pollTimeMs;

        private MustLock()
        {
        }
    }

    public final MustLock ML = new MustLock();
    
    public final Handler mPollHandler;

    // ============================================================================

    public final static CopyOnWriteArraySet<String> sPollers = new CopyOnWriteArraySet<String>();

    public static void dumpStats(StringBuilder sb)
    {
        sb.append(sPollers.size()).append(" pollers running\n");

        for (String s : sPollers)
        {
            sb.append(s).append("\n");
        }
    }

    // ============================================================================
    
    /**
     * A polling loop.
     * 
     * @param pollTimeMs Period of the polling loop.
     */
    public Poller(int pollTimeMs, String name)
    {
        this.ML.pollTimeMs = pollTimeMs;

        // Uses the Looper of the thread that constructs the Poller.
        mPollHandler = new Handler(name);
    }

    /**
     * A polling loop running on the given looper's thread.
     */
    public Poller(int pollTimeMs, Looper looper, String name)
    {
        this.ML.pollTimeMs = pollTimeMs;

        mPollHandler = new Handler(looper, name);
    }
    
    /**
     * Remove previous runnable and add one pollTimeMs in the future.
     */
    private void schedulePoll()
    {
        synchronized (ML)
        {
            // Removing first keeps at most one poll pending.
            mPollHandler.removeCallbacks(mPollRunnable);
            mPollHandler.postDelayed(mPollRunnable, ML.pollTimeMs);
        }
    }

    /**
     * Restart polling at current poll time.
     */
    public synchronized void restart()
    {
        restart(false);
    }

    /** @return the number of polls since start */
    public synchronized long getPollCount()
    {
        synchronized (ML)
        {
            return ML.pollCount;
        }
    }

    /** @return the polled time in ms since start */
    public synchronized long getPollCountMs()
    {
        synchronized (ML)
        {
            // Nominal elapsed time, not wall time. Example: 3 polls at 500 ms give 1500.
            return ML.pollCount * ML.pollTimeMs;
        }
    }

    /** @return the polled time in seconds since start */
    public synchronized long getPollCountSec()
    {
        return getPollCountMs() / 1000L;
    }
    
    public synchronized boolean isPolling()
    {
        synchronized (ML)
        {
            return ML.running;
        }
    }

    // ============================================================================

    abstract public void onPoll();

    /**
     * Reset the poll count to zero;
     */
    public synchronized void resetPollCount()
    {
        synchronized (ML)
        {
            ML.pollCount = 0;
        }            
    }

    /**
     * Restart polling at current poll time.
     */
    public synchronized void restart(boolean immediately)
    {
        synchronized (ML)
        {
            stop();
            start(immediately);
        }
    }

    /**
     * Convenience method that can set poll time and restart.
     */
    public synchronized void setPollTimeMs(int pollTimeMs)
    {
        synchronized (ML)
        {
            // Restarting resets the poll count, and the next poll comes one new period later.
            ML.pollTimeMs = pollTimeMs;
            restart();
        }
    }

    /**
     * Start polling at last poll time.
     */
    public synchronized boolean start()
    {
        return start(false);
    }

    /**
     * Halt polling.
     * 
     * @return true if it was running
     */
    public synchronized boolean stop()
    {
        synchronized (ML)
        {
            boolean changed = ML.running;
            ML.running = false;

            // Also removes a poll already scheduled by a run in progress, so calling stop() from
            // onPoll() prevents the next poll.
            mPollHandler.removeCallbacks(mPollRunnable);

            if (changed)
            {
                sPollers.remove(mPollHandler.getLogTag());
                Log.v(TAG, "stop", sPollers.size(), "pollers running");
            }

            return changed;
        }
    }

    // ============================================================================

    public final Runnable mPollRunnable = new Runnable()
    {
        @Override
        public synchronized void run()
        {
            boolean doPoll;
            
            synchronized (ML)
            {
                doPoll = ML.running;
                
                if (doPoll)
                {
                    // Counted and rescheduled before onPoll(), so the first onPoll() sees a count
                    // of 1 and the period is measured from before onPoll() runs.
                    ML.pollCount ++;
    
                    schedulePoll();
                }
            }
            
            // onPoll() runs outside the ML lock, so other threads can query or stop the poller
            // meanwhile.
            if (doPoll)
            {
                onPoll();
            }
        }
    };

    /**
     * @param immediately
     *            poll now rather than after one period
     */
    public synchronized boolean start(boolean immediately)
    {
        synchronized (ML)
        {
            if (ML.running)
            {
                return false;
            }

            ML.running = true;
            // Every start resets the count to zero.
            ML.pollCount = 0;

            if (immediately)
            {
                // Posted at once; later polls follow every pollTimeMs.
                mPollHandler.post(mPollRunnable);
            }
            else
            {
                schedulePoll();
            }

            String name = mPollHandler.getLogTag();

            if (sPollers.add(name))
            {
                Log.v(TAG, "start", name, sPollers.size(), "pollers running");
            }
            else
            {
                Log.v(TAG, "start", name, "duplicate name", sPollers.size(), "pollers running");
            }

            return true;
        }
    }
}
