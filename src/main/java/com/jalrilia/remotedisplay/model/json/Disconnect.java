/*
 * Immutable JSON body carrying just a device id. Two instances are equal when their ids match,
 * nulls included.
 */
package com.jalrilia.remotedisplay.model.json;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class Disconnect implements Serializable {

    @SerializedName("device_id")
    public final String deviceId;

    public Disconnect(final String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) return true;
        if (!(other instanceof Disconnect)) return false;

        return Intrinsics.areEqual(deviceId, ((Disconnect) other).deviceId);
    }

    @Override
    public int hashCode() {
        // Delegates to the id's String hash, with zero for a null id, consistent with equals.
        return deviceId != null ? deviceId.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "Disconnect(deviceId="
                + deviceId
                + ")";
    }

}
