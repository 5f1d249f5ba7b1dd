/*
 * Wraps one Android partial wake lock under a given name, creating it on the first acquire and
 * reusing it afterwards. Every method synchronizes on the ML holder, which owns the wake lock
 * reference. acquire calls WakeLock.acquire only when the lock is not already held, so a single
 * release drops it. acquire(Context, boolean) moves the held state to the requested value by
 * delegating to the other two methods.
 */
package com.ralrevio.connector.util;

import android.content.Context;
import android.os.PowerManager;

import com.ralrevio.common.log.Log;

public class PowerPartialWakeLock {

    /**
     * Serves both as the monitor and as the holder of the wake lock; its private constructor lets
     * only the enclosing class create one.
     */
    public static class MustLock {
        public PowerManager.WakeLock wakeLock;

        private MustLock() {
        }
    }

    public final MustLock ML = new MustLock();

    public final String mName;

    public final String mTag;

    public PowerPartialWakeLock(String name) {
        this.mName = name;
        this.mTag = "PowerPartialWakeLock-" + mName;
    }

    //---------------------------------------------------------------------------
    // Acquire
    //---------------------------------------------------------------------------

    public boolean acquire(Context context) {
        synchronized (ML) {
            // The Context is used only here, when the lock is first created, and later calls
            // ignore it. A missing PowerManager or wake lock returns false and leaves the field
            // null, so the next call tries again.
            if (ML.wakeLock == null) {
                PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                if (pm == null) {
                    Log.e(mTag, "acquire no PowerManager");
                    return false;
                }

                ML.wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, mName);
                if (ML.wakeLock == null) {
                    Log.e(mTag, "acquire newWakeLock FAILED");
                    return false;
                }
            }

            // Skipping acquire when the lock is already held keeps the reference-counted wake lock
            // at one hold, which matches the single release call below.
            if (ML.wakeLock.isHeld()) {
                Log.v(mTag, "acquire already acquired");
                return true;
            } else {
                Log.i(mTag, "acquire");
                ML.wakeLock.acquire();
                return true;
            }
        }
    }

    public void acquire(Context context, boolean shouldHold) {
        synchronized (ML) {
            // The nested calls re-enter the same monitor, which Java locks allow, so the check and
            // the change happen as one step.
            if (isHeld() == shouldHold) {
                Log.v(mTag, "acquire", shouldHold, "nothing to do");
            } else {
                if (shouldHold) {
                    acquire(context);
                } else {
                    release();
                }
            }
        }
    }

    public boolean isHeld() {
        synchronized (ML) {
            if (ML.wakeLock == null) {
                return false;
            } else {
                return ML.wakeLock.isHeld();
            }
        }
    }

    //---------------------------------------------------------------------------
    // Release
    //---------------------------------------------------------------------------

    public void release() {
        synchronized (ML) {
            // Releasing a lock that was never created is only logged, not treated as an error.
            if (ML.wakeLock == null) {
                Log.w(mTag, "release never acquired");
            } else if (!ML.wakeLock.isHeld()) {
                Log.v(mTag, "release already released");
            } else {
                Log.i(mTag, "release");
                ML.wakeLock.release();
            }
        }
    }
}
