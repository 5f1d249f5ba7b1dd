/*
 * Opens a connection for the URL and casts it to HttpURLConnection, so a URL whose scheme opens
 * another connection type throws ClassCastException.
 */
package com.ralrevio.common.net;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Opens HTTP(S) connections for the net code.
 */
public class HttpURLConnectionFactory {

    @NonNull
    public static HttpURLConnection create(@NonNull URL url) throws IOException {
        return (HttpURLConnection) url.openConnection();
    }
}
