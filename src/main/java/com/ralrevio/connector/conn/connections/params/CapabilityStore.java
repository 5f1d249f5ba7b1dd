/*
 * Persists capabilities discovered at runtime for each connection, in a private SharedPreferences
 * file named from the store prefix and the params id. register writes the capability's enum name
 * as a key set to true, and populate later reads every key back into a caller's set, so only the
 * presence of a key matters, never its value.
 */
package com.ralrevio.connector.conn.connections.params;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.ralrevio.common.log.Logger;
import com.ralrevio.connector.capabilities.Capability.CapabilityType;

import java.util.Set;

import unnamed.StringHelpers;

public class CapabilityStore {

    public static final Logger L = new Logger("CapabilityStore");

    public static final String CAPABILITY_STORE = "com.ralrevio.connector.conn.connections.params.CapabilityStore";

    public static SharedPreferences getPrefs(@NonNull Context context, @NonNull ConnectionParams cp) {
        String fileName = StringHelpers.newBuilderOf(CAPABILITY_STORE).append("-").append(cp.getId()).toString();
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    /**
     * Populates the Set with dynamically discovered CapabilityType(s).
     */
    public static void populate(@NonNull Context context, @NonNull ConnectionParams cp, @NonNull Set<CapabilityType> caps) {
        SharedPreferences prefs = getPrefs(context, cp);

        for (String name : prefs.getAll().keySet()) {
            try {
                CapabilityType ct = CapabilityType.valueOf(name);
                // add returns false for a capability already in the set, so only newly added ones
                // are logged.
                if (caps.add(ct)) {
                    L.i("populate dynamic CapabilityType", ct, "added to", cp);
                }
            } catch (IllegalArgumentException e) {
                SharedPreferences.Editor editor = prefs.edit();
                if (editor != null) {
                    editor.remove(name);
                    editor.apply();
                    L.e("populate dynamic Capability", name, "removed from ", cp);
                }
            } catch (Exception e) {
                L.e("populate Exception", e.getMessage());
                e.printStackTrace();
            }
        }

    }

    /**
     * Register a dynamically discovered Capability
     */
    public static void register(@NonNull Context context, @NonNull ConnectionParams cp, @NonNull CapabilityType ct) {
        SharedPreferences prefs = getPrefs(context, cp);
        // apply writes asynchronously; registering the same capability twice still leaves one key.
        prefs.edit().putBoolean(ct.name(), true).apply();
    }
}
