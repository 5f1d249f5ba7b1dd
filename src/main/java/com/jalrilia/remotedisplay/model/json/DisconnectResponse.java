/*
 * Reply to a disconnect, holding a success flag, an error string and a code read from JSON. All
 * three fields drive equality and the hash.
 */
package com.jalrilia.remotedisplay.model.json;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class DisconnectResponse implements Serializable {

    @SerializedName("success")
    public boolean success;

    @SerializedName("error")
    public String error;

    @SerializedName("code")
    public int code;

    @Override
    public boolean equals(final Object other) {
        if (this == other) return true;
        if (!(other instanceof DisconnectResponse)) return false;

        final DisconnectResponse o = (DisconnectResponse) other;

        return success == o.success
                && Intrinsics.areEqual(error, o.error)
                && code == o.code;
    }

    @Override
    public int hashCode() {
        int err = 0;
        final int s;
        if (success) {
            s = 1;
        } else {
            s = 0;
        }

        if (error != null) {
            err = error.hashCode();
        }

        // The hash is (s*31 + h(error))*31 + code, with s as 1 or 0; success false, error null and
        // code 404 give 404, and large values wrap on int overflow.
        return (s * 31
                + err) * 31
                + code;
    }

    @Override
    public String toString() {
        return "DisconnectResponse(success="
                + success
                + ", error="
                + error
                + ", code="
                + code
                + ")";
    }

}
