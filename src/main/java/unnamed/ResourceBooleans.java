/*
 * Integer identifiers of boolean resources, kept as static constants.
 */
package unnamed;

public final class ResourceBooleans {
    public static final int abc_action_bar_embed_tabs = 2131034112;
    public static final int abc_allow_stacked_button_bar = 2131034113;
    public static final int abc_config_actionMenuItemAllCaps = 2131034114;
    public static final int is_tablet;

    static {
        // Assigned in a static block, so is_tablet is not a compile-time constant and is not
        // inlined into other classes.
        is_tablet = 2131034119;
    }
}
