package com.ralrevio.common.android;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrevio.common.log.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Work on a background thread whose result is handed to {@link #onComplete} on the main thread.
 * A cancelled task completes with a null result and cancelled set.
 */
public abstract class AsyncTask<Params, Progress, Result> {

    private static final ExecutorService sExecutor = Executors.newCachedThreadPool();

    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    @NonNull
    private final String mTag;

    @NonNull
    private final String mName;

    private final AtomicBoolean mCancelled = new AtomicBoolean(false);

    @Nullable
    private Future<?> mFuture;

    public AsyncTask(@NonNull String tag, @NonNull String name) {
        mTag = tag;
        mName = name;
    }

    /** Runs on the background thread. */
    public abstract Result onBackground(Params[] params);

    /** Runs on the main thread once onBackground has returned or the task was cancelled. */
    public void onComplete(@Nullable Result result, boolean cancelled) {
    }

    /** Runs on the main thread for each {@link #publishProgress} call. */
    @SuppressWarnings("unchecked")
    public void onProgressUpdate(Progress... progress) {
    }

    @SafeVarargs
    public final void publishProgress(final Progress... progress) {
        sMainHandler.post(new Runnable() {
            @Override
            public void run() {
                onProgressUpdate(progress);
            }
        });
    }

    /** Starts onBackground on a background thread, with no params; gives this task. */
    public synchronized AsyncTask<Params, Progress, Result> start() {
        mFuture = sExecutor.submit(new Runnable() {
            @Override
            public void run() {
                Result result = null;
                try {
                    result = onBackground(null);
                } catch (RuntimeException e) {
                    Log.e(mTag, mName, "onBackground", e);
                }
                final Result finalResult = result;
                sMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        final boolean cancelled = isCancelled();
                        onComplete(cancelled ? null : finalResult, cancelled);
                    }
                });
            }
        });
        return this;
    }

    /** Marks the task cancelled, and interrupts its thread if asked to. */
    public synchronized boolean cancel(boolean mayInterruptIfRunning) {
        final boolean wasCancelled = mCancelled.getAndSet(true);
        if (mFuture != null) {
            mFuture.cancel(mayInterruptIfRunning);
        }
        return !wasCancelled;
    }

    public boolean isCancelled() {
        return mCancelled.get();
    }
}
