/*
 * Holds one int resource identifier, assigned once in a static initializer.
 */
package unnamed;

public final class BadgeResources {
    public static final int mtrl_badge_content_description;

    static {
        mtrl_badge_content_description = 2131755017;
    }
}
