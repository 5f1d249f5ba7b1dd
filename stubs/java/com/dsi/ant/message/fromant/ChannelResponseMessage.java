package com.dsi.ant.message.fromant;

import com.dsi.ant.message.ResponseCode;

/*
 * Stand-in for the ANT Radio Service library (antlib), which no registry serves. Only the
 * members this project calls. The host has no ANT radio and no ANT Radio Service app: binding
 * fails and the library reports ANT as not supported.
 */
public final class ChannelResponseMessage {

    public final ResponseCode mResponseCode;

    public ChannelResponseMessage(ResponseCode responseCode) {
        mResponseCode = responseCode;
    }

    public ResponseCode getResponseCode() { return mResponseCode; }
}
