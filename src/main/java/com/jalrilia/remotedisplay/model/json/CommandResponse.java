/*
 * Mutable reply to a command carrying success, message and error from JSON, with identity equality
 * inherited from Object.
 */
package com.jalrilia.remotedisplay.model.json;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public final class CommandResponse implements Serializable {

    @SerializedName("success")
    public boolean success;

    @SerializedName("message")
    public String message;

    @SerializedName("error")
    public String error;

    /**
     * Only success and message appear in this text; error is left out.
     */
    @Override
    public String toString() {
        return "CommandResponse : "
                + success
                + " | Message : "
                + message;
    }

}
