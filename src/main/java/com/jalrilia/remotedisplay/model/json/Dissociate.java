/*
 * Immutable JSON body naming a device id and a browser id. Equality matches both null-safely, and
 * the hash combines both in that order.
 */
package com.jalrilia.remotedisplay.model.json;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class Dissociate implements Serializable {

    @SerializedName("device_id")
    public final String deviceId;

    @SerializedName("browser_id")
    public final String browserId;

    public Dissociate(final String deviceId, final String browserId) {
        this.deviceId = deviceId;
        this.browserId = browserId;
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) return true;
        if (!(other instanceof Dissociate)) return false;

        final Dissociate o = (Dissociate) other;

        return Intrinsics.areEqual(deviceId, o.deviceId)
                && Intrinsics.areEqual(browserId, o.browserId);
    }

    @Override
    public int hashCode() {
        int deviceIdHash;
        String deviceId = this.deviceId;
        // Stays zero when browserId is null, so a null id adds nothing to the sum.
        int browserIdHash = 0;

        if (deviceId != null) {
            deviceIdHash = deviceId.hashCode();
        } else {
            deviceIdHash = 0;
        }

        final String browserId = this.browserId;

        if (browserId != null) {
            browserIdHash = browserId.hashCode();
        }

        // Example: two null ids give 0; deviceId "a" (hash 97) with a null browserId gives 97*31 =
        // 3007.
        return deviceIdHash * 31 + browserIdHash;
    }

    @Override
    public String toString() {
        return "Dissociate(deviceId="
                + deviceId
                + ", browserId="
                + browserId
                + ")";
    }

}
