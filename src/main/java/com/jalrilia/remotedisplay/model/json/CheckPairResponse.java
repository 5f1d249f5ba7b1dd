/*
 * Reply to a pairing request, holding a success flag, an error string and a numeric code, each
 * bound to a JSON key. Equality and hashing cover all three.
 */
package com.jalrilia.remotedisplay.model.json;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class CheckPairResponse implements Serializable {

    @SerializedName("success")
    public boolean success;

    @SerializedName("error")
    public String error;

    @SerializedName("code")
    public int code;

    @Override
    public boolean equals(final Object other) {
        if (this == other) return true;
        if (!(other instanceof CheckPairResponse)) return false;

        final CheckPairResponse o = (CheckPairResponse) other;

        return success == o.success
                && Intrinsics.areEqual(error, o.error)
                && code == o.code;
    }

    @Override
    public int hashCode() {
        // Computed as (s*31 + h(error))*31 + code, where s is 1 for success; for example, success
        // true, error null and code 0 give (31+0)*31+0 = 961.
        int result = success ? 1 : 0;

        result = result * 31;
        final int err;

        if (error != null) {
            err = error.hashCode();
        } else {
            err = 0;
        }

        result = (result + err) * 31;
        result += code;

        return result;
    }

    @Override
    public String toString() {
        return "CheckPairResponse(success="
                + success
                + ", error="
                + error
                + ", code="
                + code
                + ")";
    }

}
