/*
 * Integer identifiers for color resources, held as static fields for callers to look colors up by.
 */
package unnamed;

public final class ColorResources {
    public static final int ripple_material_light = 2131100385;

    public static final int primary_text_default_material_dark = 2131100022;
    public static final int secondary_text_default_material_dark = 2131100400;
    public static final int secondary_text_default_material_light = 2131100401;
    public static final int notification_action_color_filter = 2131099963;
    public static final int notification_icon_bg_color = 2131099964;
    public static final int notification_material_background_media_default_color = 2131099965;
    static {
        // A blank final may be assigned here before its textual declaration; set at class
        // initialization rather than by a constant expression, it is not inlined into callers like
        // the others.
        exo_edit_mode_background_color = 2131099813;
    }
    public static final int exo_error_message_background_color = 2131099814;
    public static final int exo_edit_mode_background_color;
}
