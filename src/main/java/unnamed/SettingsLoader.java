/*
 * Picks a parser by settings_version, CurrentSettingsParser for 3 and LegacySettingsParser for any
 * other value, and runs it with the shared context.
 */
package unnamed;

import org.json.JSONObject;

public class SettingsLoader {
    public final SettingsContext context;

    public SettingsLoader(SettingsContext context) {
        this.context = context;
    }

    public SettingsResult parse(JSONObject json) {
        try {
            // A missing or non-integer settings_version makes getInt throw, which reaches the
            // caller through sneakyThrow.
            SettingsParser parser = json.getInt("settings_version") != 3
                    ? new LegacySettingsParser()
                    : new CurrentSettingsParser();

            return parser.parse(context, json);
        } catch (Throwable thrown) {
            // sneakyThrow never returns; the throw keyword only lets the compiler see that this
            // path ends.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
