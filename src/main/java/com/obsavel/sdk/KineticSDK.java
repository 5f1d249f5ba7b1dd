/*
 * Entry point that passes an API key to the AuthClient singleton and returns its current status.
 */
package com.obsavel.sdk;

public class KineticSDK {

    public enum APIStatus {
        Unknown,
        Authorized,
        Rejected;
    }

    public static APIStatus initialize(String apiKey) {
        return AuthClient.INSTANCE.authorize(apiKey);
    }
}
