/*
 * Reply to a dissociate call, holding a success flag, an error string and a code read from JSON.
 * Equality and hashing use all three fields.
 */
package com.jalrilia.remotedisplay.model.json;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class DissociateResponse implements Serializable {

    @SerializedName("success")
    public boolean success;

    @SerializedName("error")
    public String error;

    @SerializedName("code")
    public int code;

    @Override
    public boolean equals(final Object other) {
        if (this == other) return true;
        if (!(other instanceof DissociateResponse)) return false;

        final DissociateResponse o = (DissociateResponse) other;

        return success == o.success
                && Intrinsics.areEqual(error, o.error)
                && code == o.code;
    }

    @Override
    public int hashCode() {
        // Zero stands for a null error, so it contributes nothing.
        int errorHash = 0;
        final int successHash;

        if (success) {
            successHash = 1;
        } else {
            successHash = 0;
        }

        if (error != null) {
            errorHash = error.hashCode();
        }

        // Computed as (s*31 + h(error))*31 + code; success true, error null and code 1 give
        // 31*31+1 = 962.
        return (successHash * 31
                + errorHash) * 31
                + code;
    }

    @Override
    public String toString() {
        return "DissociateResponse(success="
                + success
                + ", error="
                + error
                + ", code="
                + code
                + ")";
    }

}
