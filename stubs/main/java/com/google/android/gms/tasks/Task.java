package com.google.android.gms.tasks;

import android.app.Activity;

/**
 * Stand-in for Play services' Task, as the FirebaseInstanceId stand-in hands it out: it is
 * complete when created, so a success listener is called at once on the caller's thread.
 */
public final class Task<TResult> {

    private final TResult result;

    public Task(TResult result) {
        this.result = result;
    }

    public Task<TResult> addOnSuccessListener(Activity activity, OnSuccessListener<? super TResult> listener) {
        if (!activity.isFinishing()) {
            listener.onSuccess(result);
        }
        return this;
    }
}
