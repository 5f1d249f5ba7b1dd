/*
 * Process-wide authorization state for an API key, kept in a single enum instance. authorize
 * stores a new key and starts a refresh, which POSTs the key on a background thread and sets
 * status from the response code. validateKey throws based on that status, and markDevice reports a
 * device name and id. Both network calls wait at least a week between sends. The status,
 * requesting and time fields are written by the background threads and read by callers without
 * locking.
 */
package com.obsavel.sdk;

import com.obsavel.sdk.exceptions.APIKeyException;

import java.io.OutputStream;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public enum AuthClient {
    INSTANCE;

    public KineticSDK.APIStatus status = KineticSDK.APIStatus.Unknown;
    public String apiKey = null;
    public boolean requesting = false;
    public double lastAuthTime = 0.0;
    public double lastMarkTime = 0.0;

    /**
     * Wall-clock time in seconds, with the milliseconds kept as a fraction.
     */
    public static double currentTimeSeconds() {
        return System.currentTimeMillis()/1000.;
    }

    public final KineticSDK.APIStatus authorize(String apiKey) {
        // Compares references, so an equal key held in a different String object still counts as a
        // new key and triggers a refresh.
        if (apiKey != this.apiKey) {
            this.apiKey = apiKey;
            this.refreshAuthorization();
        }
        return this.status;
    }

    /**
     * Rejected is checked before a missing key, so a rejected key gets the "Rejected" message even
     * though it is non-null.
     */
    public final void validateKey() throws APIKeyException {
        if (this.status == KineticSDK.APIStatus.Rejected) {
            throw (new APIKeyException("API Key Rejected"));
        } else if (apiKey == null) {
            throw (new APIKeyException("Invalid API Key"));
        }
    }

    private void refreshAuthorization() {
        double currentTime = currentTimeSeconds();
        // 60*60*24*7 = 604800 seconds is one week. Because lastAuthTime starts at 0.0, the first
        // call always passes. Calls are skipped while a request thread is marked as running.
        if ((currentTime - lastAuthTime < (60 * 60 * 24 * 7)) || requesting) return;

        // A null key sets status to Rejected at once, with no request.
        if (apiKey != null) {
            // Only before the first completed request is status reset to Unknown, so a later
            // refresh keeps the previous result until the response arrives.
            if (this.lastAuthTime == 0.0) {
                this.status = KineticSDK.APIStatus.Unknown;
            }

            final String body = "{\"sdkVersion\":\"2.0.1\",\"apiKey\":\"" + apiKey + "\"}";

            Thread t = new Thread() {
                @Override
                public void run() {
                    INSTANCE.requesting = true;
                    try {
                        URL url = new URL("https://developer.vendor.example/api/v1/sdk/authorize");
                        HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();
                        conn.setRequestProperty("Content-Type", "application/json");
                        conn.setDoOutput(true);
                        conn.setDoInput(true);
                        conn.setRequestMethod("POST");

                        OutputStream os = conn.getOutputStream();
                        os.write(body.getBytes("UTF-8"));
                        os.close();

                        // Only 200 and 401 change status. Any other code leaves status as it was
                        // but still updates lastAuthTime below, which delays the next attempt by a
                        // week.
                        switch (conn.getResponseCode()) {
                            case 200:
                                INSTANCE.status = KineticSDK.APIStatus.Authorized;
                                break;
                            case 401:
                                INSTANCE.status = KineticSDK.APIStatus.Rejected;
                        }

                        // An exception skips this line, so lastAuthTime stays unchanged and the
                        // next call can try again.
                        INSTANCE.lastAuthTime = INSTANCE.currentTimeSeconds();
                    } catch (Exception e) {
                        // Ignored...
                    }
                    INSTANCE.requesting = false;
                }
            };
            t.start();
        } else this.status = KineticSDK.APIStatus.Rejected;
    }

    public final void markDevice(String deviceName, String deviceId) {
        this.refreshAuthorization();
        double currentTime = currentTimeSeconds();

        // Same one-week interval as authorization, tracked separately by lastMarkTime.
        if (currentTime - lastMarkTime < (60 * 60 * 24 * 7)) return;

        if (apiKey != null) {
            // The time is recorded before sending, so a failed send still blocks the next mark for
            // a week.
            lastMarkTime = currentTime;
            // currentTime is a double, so it is written in Java's double format, e.g. 1700000000.5
            // becomes "1.7000000005E9".
            final String body = "{\"sdkVersion\":\"2.0.1\",\"apiKey\":\""
                    + apiKey
                    + "\",\"deviceName\":\""
                    + deviceName
                    + "\",\"deviceID\":\""
                    + deviceId
                    + "\",\"timestamp\":\""
                    + currentTime
                    + "\"}";

            Thread t = new Thread() {
                @Override
                public void run() {
                    try {
                        URL url = new URL("https://developer.vendor.example/api/v1/sdk/mark");
                        HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();
                        conn.setRequestProperty("Content-Type", "application/json");
                        conn.setDoOutput(true);
                        conn.setDoInput(true);
                        conn.setRequestMethod("POST");

                        OutputStream os = conn.getOutputStream();
                        os.write(body.getBytes("UTF-8"));
                        os.close();

                        // Reading the response code makes the request complete. The code itself is
                        // discarded.
                        conn.getResponseCode();
                    } catch (Exception e) {
                        // Ignored...
                    }
                }
            };
            t.start();
        }
    }

    /**
     * Writes each byte as two lowercase hex digits, e.g. {10, -1} gives "0aff". An empty array
     * gives "".
     */
    public static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte element : bytes) {
            sb.append(String.format("%02x", element));
        }
        return sb.toString();
    }
}
