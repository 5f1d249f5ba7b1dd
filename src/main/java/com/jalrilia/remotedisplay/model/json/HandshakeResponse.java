/*
 * Holds the reply to a handshake, read from the JSON keys success, error, otherClient and code,
 * and turns the peer it names into a JalriliaRemoteDevice. toClientInfo reads otherClient and its
 * nested browser data. It builds a one-line device label and passes that label to the device
 * constructor along with the raw fields.
 */
package com.jalrilia.remotedisplay.model.json;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;
import unnamed.JalriliaRemoteDevice;

public final class HandshakeResponse implements Serializable {
    public static final long serialVersionUID = 7272699504885658285L;
    public static final Companion Companion = new Companion();

    @SerializedName("success")
    public boolean success;
    @SerializedName("error")
    public String error;
    @SerializedName("otherClient")
    public OtherClient otherClient;
    @SerializedName("code")
    public int code;

    public final JalriliaRemoteDevice toClientInfo() {
        String deviceInfo = "Internet";
        if (otherClient != null && otherClient.browser != null) {
            // The numbers in the format are minimum widths, not argument indexes, so empty parts
            // become spaces: device Tab, no OS and browser Web give Tab, then four spaces, then
            // (Web).
            deviceInfo = String.format("%1s %2s %3s",
                    otherClient.browser.device != null ? otherClient.browser.device : "Internet",
                    otherClient.browser.deviceOs != null ? otherClient.browser.deviceOs : "",
                    otherClient.browser.browser != null ? "(" + otherClient.browser.browser + ")" : ""
            );
        }
        // Stays null unless both otherClient and its browser are present, so callers must handle a
        // null result.
        JalriliaRemoteDevice clientInfo = null;
        if (otherClient != null && otherClient.browser != null) {
            clientInfo = new JalriliaRemoteDevice(otherClient.ip,
                    otherClient.browser.device, otherClient.browser.deviceOs, otherClient.browser.browser, otherClient.browser.browserVersion, otherClient.browser.browserId,
                    deviceInfo
            );
        }
        return clientInfo;
    }

    @Override
    public String toString() {
        return "HandshakeResponse(success=" + this.success + ", error=" + this.error + ", otherClient=" + this.otherClient + ", code=" + this.code + ')';
    }

    public static final class Companion {
    }
}
