package com.jalrilia.remotedisplay.model.json;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class Command implements Serializable {

    @SerializedName("browser_id")
    public final String browserId;

    @SerializedName("command")
    public final String command;

    /**
     * Both parameters are Strings, so swapping browserId and command still compiles.
     */
    public Command(final String browserId, final String command) {
        this.browserId = browserId;
        this.command = command;
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) return true;
        if (!(other instanceof Command)) return false;

        final Command o = (Command) other;

        // Both fields are final, so equality and the hash never change after construction.
        return Intrinsics.areEqual(browserId, o.browserId)
                && Intrinsics.areEqual(command, o.command);
    }

    @Override
    public int hashCode() {
        String browserId = this.browserId;

        int r1;

        if (browserId != null) {
            r1 = browserId.hashCode();
        } else {
            r1 = 0;
        }

        // The hash is h(browserId)*31 + h(command), with nulls counting as 0. For example,
        // browserId "a" (97) and command null give 3007.
        r1 *= 31;
        final String command = this.command;
        int r2;

        if (command != null) {
            r2 = command.hashCode();
        } else {
            r2 = 0;
        }

        return r1 + r2;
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
