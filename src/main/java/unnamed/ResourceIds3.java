/*
 * Holds integer identifiers as public static final fields, each value larger than the one above
 * it, black_dot included. Every field but black_dot has a constant initializer, so it is a
 * compile-time constant: it can serve as a switch case label or annotation value. Such a constant
 * is also copied into code that reads it when that code is compiled, so a changed value takes
 * effect only after those readers are recompiled. Reading one of these constants does not
 * initialize the class.
 */
package unnamed;

public final class ResourceIds3
{
    /**
     * Lowest value here, 0x7f080039; from it the values climb by one per field until the first
     * skip.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080039;
    public static final int abc_action_bar_item_background_material = 0x7f08003a;
    public static final int abc_btn_borderless_material = 0x7f08003b;
    public static final int abc_btn_check_material = 0x7f08003c;
    /**
     * Values are not contiguous: abc_btn_check_material is 0x7f08003c and this one is 0x7f08003e,
     * so no id may be derived by adding an offset to a neighbour.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08003e;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08003f;
    public static final int abc_btn_colored_material = 0x7f080040;
    public static final int abc_btn_default_mtrl_shape = 0x7f080041;
    public static final int abc_btn_radio_material = 0x7f080042;
    /**
     * Another skip, from 0x7f080042 to 0x7f080044.
     */
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080044;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080045;
    /**
     * Consecutive again from here through abc_vector_test.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080046;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080047;
    public static final int abc_cab_background_internal_bg = 0x7f080048;
    public static final int abc_cab_background_top_material = 0x7f080049;
    public static final int abc_cab_background_top_mtrl_alpha = 0x7f08004a;
    public static final int abc_control_background_material = 0x7f08004b;
    public static final int abc_dialog_material_background = 0x7f08004c;
    public static final int abc_edit_text_material = 0x7f08004d;
    public static final int abc_ic_ab_back_material = 0x7f08004e;
    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f08004f;
    public static final int abc_ic_clear_material = 0x7f080050;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f080051;
    public static final int abc_ic_go_search_api_material = 0x7f080052;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080053;
    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f080054;
    public static final int abc_ic_menu_overflow_material = 0x7f080055;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080056;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080057;
    public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080058;
    public static final int abc_ic_search_api_material = 0x7f080059;
    public static final int abc_ic_star_black_16dp = 0x7f08005a;
    public static final int abc_ic_star_black_36dp = 0x7f08005b;
    public static final int abc_ic_star_black_48dp = 0x7f08005c;
    public static final int abc_ic_star_half_black_16dp = 0x7f08005d;
    public static final int abc_ic_star_half_black_36dp = 0x7f08005e;
    public static final int abc_ic_star_half_black_48dp = 0x7f08005f;
    public static final int abc_ic_voice_search_api_material = 0x7f080060;
    public static final int abc_item_background_holo_dark = 0x7f080061;
    public static final int abc_item_background_holo_light = 0x7f080062;
    public static final int abc_list_divider_material = 0x7f080063;
    public static final int abc_list_divider_mtrl_alpha = 0x7f080064;
    public static final int abc_list_focused_holo = 0x7f080065;
    public static final int abc_list_longpressed_holo = 0x7f080066;
    public static final int abc_list_pressed_holo_dark = 0x7f080067;
    public static final int abc_list_pressed_holo_light = 0x7f080068;
    public static final int abc_list_selector_background_transition_holo_dark = 0x7f080069;
    public static final int abc_list_selector_background_transition_holo_light = 0x7f08006a;
    public static final int abc_list_selector_disabled_holo_dark = 0x7f08006b;
    public static final int abc_list_selector_disabled_holo_light = 0x7f08006c;
    public static final int abc_list_selector_holo_dark = 0x7f08006d;
    public static final int abc_list_selector_holo_light = 0x7f08006e;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f08006f;
    public static final int abc_popup_background_mtrl_mult = 0x7f080070;
    public static final int abc_ratingbar_indicator_material = 0x7f080071;
    public static final int abc_ratingbar_material = 0x7f080072;
    public static final int abc_ratingbar_small_material = 0x7f080073;
    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f080074;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080075;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080076;
    public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080077;
    public static final int abc_scrubber_track_mtrl_alpha = 0x7f080078;
    public static final int abc_seekbar_thumb_material = 0x7f080079;
    public static final int abc_seekbar_tick_mark_material = 0x7f08007a;
    public static final int abc_seekbar_track_material = 0x7f08007b;
    public static final int abc_spinner_mtrl_am_alpha = 0x7f08007c;
    public static final int abc_spinner_textfield_background_material = 0x7f08007d;
    public static final int abc_switch_thumb_material = 0x7f08007e;
    public static final int abc_switch_track_mtrl_alpha = 0x7f08007f;
    public static final int abc_tab_indicator_material = 0x7f080080;
    public static final int abc_tab_indicator_mtrl_alpha = 0x7f080081;
    public static final int abc_text_cursor_material = 0x7f080082;
    public static final int abc_text_select_handle_left_mtrl_dark = 0x7f080083;
    public static final int abc_text_select_handle_left_mtrl_light = 0x7f080084;
    public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f080085;
    public static final int abc_text_select_handle_middle_mtrl_light = 0x7f080086;
    public static final int abc_text_select_handle_right_mtrl_dark = 0x7f080087;
    public static final int abc_text_select_handle_right_mtrl_light = 0x7f080088;
    public static final int abc_textfield_activated_mtrl_alpha = 0x7f080089;
    public static final int abc_textfield_default_mtrl_alpha = 0x7f08008a;
    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f08008b;
    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f08008c;
    public static final int abc_textfield_search_material = 0x7f08008d;
    /**
     * Last of the abc_ run at 0x7f08008e. The next constant value jumps to 0x7f08046f, with
     * black_dot's 0x7f0800f8 in between.
     */
    public static final int abc_vector_test = 0x7f08008e;
    /**
     * A blank final assigned once in the static block, so it is not a constant expression. It
     * cannot be a case label, readers fetch it at run time, and the first read initializes the
     * class.
     */
    public static final int black_dot;
    public static final int notification_action_background = 0x7f08046f;
    /**
     * 0x7f080470 is skipped between notification_action_background and notification_bg.
     */
    public static final int notification_bg = 0x7f080471;
    public static final int notification_bg_low = 0x7f080472;
    public static final int notification_bg_low_normal = 0x7f080473;
    public static final int notification_bg_low_pressed = 0x7f080474;
    public static final int notification_bg_normal = 0x7f080475;
    public static final int notification_bg_normal_pressed = 0x7f080476;
    public static final int notification_icon_background = 0x7f080477;
    public static final int notification_template_icon_bg = 0x7f080478;
    public static final int notification_template_icon_low_bg = 0x7f080479;
    public static final int notification_tile_bg = 0x7f08047a;
    public static final int notify_panel_notification_icon_bg = 0x7f08047b;
    /**
     * The tooltip values start at 0x7f08056f, well past notify_panel_notification_icon_bg at
     * 0x7f08047b.
     */
    public static final int tooltip_frame_dark = 0x7f08056f;
    public static final int tooltip_frame_light = 0x7f080570;

    /**
     * Runs once when the class is initialized. Java requires a blank static final to be assigned
     * exactly once in a static initializer, so without this assignment the class does not compile.
     */
    static
    {
        black_dot = 0x7f0800f8;
    }
}
