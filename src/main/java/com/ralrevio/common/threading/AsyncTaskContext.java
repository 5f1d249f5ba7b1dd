/*
 * Base AsyncTask that holds its Context only through a WeakReference, so a running task does not
 * keep it alive. Subclasses call getContextWeak() or getActivityWeak() each time and must handle
 * null.
 */
package com.ralrevio.common.threading;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.ralrevio.common.log.Logger;

import java.lang.ref.WeakReference;

/**
 * Provides safe wrapping of Context.
 * 
 * @see AsyncTask
 */
abstract public class AsyncTaskContext<Params, Progress, Result> extends AsyncTask<Params, Progress, Result>
{
    public final WeakReference<Context> mContextWeak;
    
    public AsyncTaskContext(Context context)
    {
        this.mContextWeak = new WeakReference<Context>(context);
    }
    
    /**
     * Returns the activity only if the context is still alive, is an Activity and is not
     * finishing; a collected context is null, fails the instanceof test and also logs the
     * assertion.
     */
    public Activity getActivityWeak()
    {
        final Context context = getContextWeak();
        
        if (context instanceof Activity)
        {
            Activity activity = (Activity) context;
            
            if (!activity.isFinishing())
            {
                return activity;
            }
        }
        else
        {
            Logger.assert_("Unexpected type");
        }
        
        return null;
    }
    
    public Context getContextWeak()
    {
        return mContextWeak.get();
    }
}
