package com.google.firebase.iid;

/**
 * Stand-in for Firebase's instance id result (see FirebaseInstanceId): the id and the push token.
 */
public interface InstanceIdResult {
    String getId();

    String getToken();
}
