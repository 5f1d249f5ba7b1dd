/*
 * Three fixed resource ids; the first, set in the static block, is not a compile-time constant.
 */
package unnamed;

public final class AppCompatIds {
    public static final int abc_action_bar_embed_tabs;
    public static final int abc_allow_stacked_button_bar = 0x7f050001;
    public static final int abc_config_actionMenuItemAllCaps = 0x7f050002;

    static {
        abc_action_bar_embed_tabs = 0x7f050000;
    }
}
