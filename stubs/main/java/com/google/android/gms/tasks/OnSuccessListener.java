package com.google.android.gms.tasks;

/**
 * Stand-in for Play services' task listener (play-services-tasks is not served here), used with
 * the FirebaseInstanceId stand-in.
 */
public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
