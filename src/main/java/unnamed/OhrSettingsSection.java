/*
 * Builds the shared ohr_settings section (the second argument is 188) once at class load and
 * appends a single switch entry named enabled to its h list.
 */
package unnamed;

public class OhrSettingsSection extends yi0 {
    public static final yi0 ohrSettings = new yi0("ohr_settings", 188);

    static {
        yh0 field = new yh0("enabled", 0, 0, 1.0d, 0.0d, "", false, lj0.SWITCH);
        ohrSettings.h.add(field);
    }

    protected OhrSettingsSection() {
        super(null);
    }
}
