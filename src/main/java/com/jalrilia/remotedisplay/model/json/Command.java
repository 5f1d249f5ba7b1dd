/*
 * Immutable pair of a browser id and a command string sent as JSON. Equality and hashing are
 * value-based on both fields, and either may be null.
 */
package com.jalrilia.remotedisplay.model.json;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class Command implements Serializable {

    @SerializedName("browser_id")
    public final String browserId;

    @SerializedName("command")
    public final String command;

    public Command(final String browserId, final String command) {
        this.browserId = browserId;
        this.command = command;
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) return true;
        if (!(other instanceof Command)) return false;

        final Command o = (Command) other;

        return Intrinsics.areEqual(browserId, o.browserId)
                && Intrinsics.areEqual(command, o.command);
    }

    @Override
    public int hashCode() {
        String browserId = this.browserId;

        int browserIdHash;

        if (browserId != null) {
            browserIdHash = browserId.hashCode();
        } else {
            browserIdHash = 0;
        }

        // Shifting the first hash by 31 makes field order matter, so swapped values usually hash
        // differently.
        browserIdHash *= 31;
        final String command = this.command;
        int commandHash;

        if (command != null) {
            commandHash = command.hashCode();
        } else {
            commandHash = 0;
        }

        // Example: browserId "a" (hash 97) and command "b" (hash 98) give 97*31+98 = 3105; two
        // nulls give 0.
        return browserIdHash + commandHash;
    }

    @Override
    public String toString() {
        return "Command(browserId="
                + browserId
                + ", command="
                + command
                + ")";
    }

}
