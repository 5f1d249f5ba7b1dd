/*
 * Lists 141 int IDs of drawable resources, one public static final field per name, in the style of
 * an Android R.drawable class. The values rise strictly down the listing, so no two are equal.
 * Every field except launcher_white has a constant initializer, which makes it a compile-time
 * constant that javac copies into each class that reads it. launcher_white is instead assigned in
 * the static block and read from this class at run time.
 */
package unnamed;

public final class DrawableIds2 {
    /**
     * The abc_ group runs from 2131230777 to 2131230862 with no gaps: 86 consecutive values, one
     * per field in listing order.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230777;
    public static final int abc_action_bar_item_background_material = 2131230778;
    public static final int abc_btn_borderless_material = 2131230779;
    public static final int abc_btn_check_material = 2131230780;
    public static final int abc_btn_check_material_anim = 2131230781;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230782;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230783;
    public static final int abc_btn_colored_material = 2131230784;
    public static final int abc_btn_default_mtrl_shape = 2131230785;
    public static final int abc_btn_radio_material = 2131230786;
    public static final int abc_btn_radio_material_anim = 2131230787;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230788;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230789;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230790;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230791;
    public static final int abc_cab_background_internal_bg = 2131230792;
    public static final int abc_cab_background_top_material = 2131230793;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230794;
    public static final int abc_control_background_material = 2131230795;
    public static final int abc_dialog_material_background = 2131230796;
    public static final int abc_edit_text_material = 2131230797;
    public static final int abc_ic_ab_back_material = 2131230798;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230799;
    public static final int abc_ic_clear_material = 2131230800;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230801;
    public static final int abc_ic_go_search_api_material = 2131230802;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230803;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230804;
    public static final int abc_ic_menu_overflow_material = 2131230805;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230806;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230807;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230808;
    public static final int abc_ic_search_api_material = 2131230809;
    public static final int abc_ic_star_black_16dp = 2131230810;
    public static final int abc_ic_star_black_36dp = 2131230811;
    public static final int abc_ic_star_black_48dp = 2131230812;
    public static final int abc_ic_star_half_black_16dp = 2131230813;
    public static final int abc_ic_star_half_black_36dp = 2131230814;
    public static final int abc_ic_star_half_black_48dp = 2131230815;
    public static final int abc_ic_voice_search_api_material = 2131230816;
    public static final int abc_item_background_holo_dark = 2131230817;
    public static final int abc_item_background_holo_light = 2131230818;
    public static final int abc_list_divider_material = 2131230819;
    public static final int abc_list_divider_mtrl_alpha = 2131230820;
    public static final int abc_list_focused_holo = 2131230821;
    public static final int abc_list_longpressed_holo = 2131230822;
    public static final int abc_list_pressed_holo_dark = 2131230823;
    public static final int abc_list_pressed_holo_light = 2131230824;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230825;
    public static final int abc_list_selector_background_transition_holo_light = 2131230826;
    public static final int abc_list_selector_disabled_holo_dark = 2131230827;
    public static final int abc_list_selector_disabled_holo_light = 2131230828;
    public static final int abc_list_selector_holo_dark = 2131230829;
    public static final int abc_list_selector_holo_light = 2131230830;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230831;
    public static final int abc_popup_background_mtrl_mult = 2131230832;
    public static final int abc_ratingbar_indicator_material = 2131230833;
    public static final int abc_ratingbar_material = 2131230834;
    public static final int abc_ratingbar_small_material = 2131230835;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230836;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230837;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230838;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230839;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230840;
    public static final int abc_seekbar_thumb_material = 2131230841;
    public static final int abc_seekbar_tick_mark_material = 2131230842;
    public static final int abc_seekbar_track_material = 2131230843;
    public static final int abc_spinner_mtrl_am_alpha = 2131230844;
    public static final int abc_spinner_textfield_background_material = 2131230845;
    public static final int abc_switch_thumb_material = 2131230846;
    public static final int abc_switch_track_mtrl_alpha = 2131230847;
    public static final int abc_tab_indicator_material = 2131230848;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230849;
    public static final int abc_text_cursor_material = 2131230850;
    public static final int abc_text_select_handle_left_mtrl_dark = 2131230851;
    public static final int abc_text_select_handle_left_mtrl_light = 2131230852;
    public static final int abc_text_select_handle_middle_mtrl_dark = 2131230853;
    public static final int abc_text_select_handle_middle_mtrl_light = 2131230854;
    public static final int abc_text_select_handle_right_mtrl_dark = 2131230855;
    public static final int abc_text_select_handle_right_mtrl_light = 2131230856;
    public static final int abc_textfield_activated_mtrl_alpha = 2131230857;
    public static final int abc_textfield_default_mtrl_alpha = 2131230858;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230859;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230860;
    public static final int abc_textfield_search_material = 2131230861;
    public static final int abc_vector_test = 2131230862;
    /**
     * The values jump here from 2131230862 to 2131230983, so they are not contiguous across groups
     * and no ID can be computed from a neighbour's by counting fields.
     */
    public static final int btn_checkbox_checked_mtrl = 2131230983;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230984;
    public static final int btn_checkbox_unchecked_mtrl = 2131230985;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230986;
    /**
     * There is another gap here, since 2131230986 is followed by 2131230999, and then the four
     * radio IDs are consecutive again.
     */
    public static final int btn_radio_off_mtrl = 2131230999;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131231000;
    public static final int btn_radio_on_mtrl = 2131231001;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131231002;
    /**
     * Nineteen consecutive values follow, 2131231058 through 2131231076.
     */
    public static final int common_full_open_on_phone = 2131231058;
    public static final int common_google_signin_btn_icon_dark = 2131231059;
    public static final int common_google_signin_btn_icon_dark_focused = 2131231060;
    public static final int common_google_signin_btn_icon_dark_normal = 2131231061;
    public static final int common_google_signin_btn_icon_dark_normal_background = 2131231062;
    public static final int common_google_signin_btn_icon_disabled = 2131231063;
    public static final int common_google_signin_btn_icon_light = 2131231064;
    public static final int common_google_signin_btn_icon_light_focused = 2131231065;
    public static final int common_google_signin_btn_icon_light_normal = 2131231066;
    public static final int common_google_signin_btn_icon_light_normal_background = 2131231067;
    public static final int common_google_signin_btn_text_dark = 2131231068;
    public static final int common_google_signin_btn_text_dark_focused = 2131231069;
    public static final int common_google_signin_btn_text_dark_normal = 2131231070;
    public static final int common_google_signin_btn_text_dark_normal_background = 2131231071;
    public static final int common_google_signin_btn_text_disabled = 2131231072;
    public static final int common_google_signin_btn_text_light = 2131231073;
    public static final int common_google_signin_btn_text_light_focused = 2131231074;
    public static final int common_google_signin_btn_text_light_normal = 2131231075;
    public static final int common_google_signin_btn_text_light_normal_background = 2131231076;
    /**
     * Two adjacent values, 2131231242 and 2131231243.
     */
    public static final int googleg_disabled_color_18 = 2131231242;
    public static final int googleg_standard_color_18 = 2131231243;
    /**
     * From here single IDs are spread widely, and only ic_running directly follows its neighbour
     * ic_rowing, at 2131231636.
     */
    public static final int ic_arrow_down_24dp = 2131231279;
    public static final int ic_cycling = 2131231313;
    public static final int ic_logo = 2131231418;
    public static final int ic_rowing = 2131231635;
    public static final int ic_running = 2131231636;
    /**
     * This is a blank final, declared without a value and assigned exactly once in the static
     * block below, as Java requires for it to compile. It is therefore not a constant expression,
     * so it cannot serve as a switch case label and is not inlined elsewhere, and reading it
     * triggers initialization of this class.
     */
    public static final int launcher_white;
    /**
     * notification_action_background is 2131231855 and notification_bg is 2131231857, and no field
     * here holds the value between them.
     */
    public static final int notification_action_background = 2131231855;
    /**
     * From notification_bg to notify_panel_notification_icon_bg the values step by one, 2131231857
     * through 2131231867, which is eleven fields.
     */
    public static final int notification_bg = 2131231857;
    public static final int notification_bg_low = 2131231858;
    public static final int notification_bg_low_normal = 2131231859;
    public static final int notification_bg_low_pressed = 2131231860;
    public static final int notification_bg_normal = 2131231861;
    public static final int notification_bg_normal_pressed = 2131231862;
    public static final int notification_icon_background = 2131231863;
    public static final int notification_template_icon_bg = 2131231864;
    public static final int notification_template_icon_low_bg = 2131231865;
    public static final int notification_tile_bg = 2131231866;
    public static final int notify_panel_notification_icon_bg = 2131231867;
    /**
     * 2131231945 is three below playlist_list_default_thumbnail at 2131231948, which is in turn
     * followed directly by playlist_list_default_thumbnail2.
     */
    public static final int playlist_banner_default_thumbnail = 2131231945;
    public static final int playlist_list_default_thumbnail = 2131231948;
    public static final int playlist_list_default_thumbnail2 = 2131231949;
    public static final int preference_list_divider_material = 2131231952;
    /**
     * The tooltip pair and the video thumbnail pair are each consecutive, at 2131232111 and
     * 2131232112 and at 2131232142 and 2131232143.
     */
    public static final int tooltip_frame_dark = 2131232111;
    public static final int tooltip_frame_light = 2131232112;
    public static final int video_list_default_thumbnail = 2131232142;
    public static final int video_list_default_thumbnail_old = 2131232143;

    static {
        // This is the only assignment of launcher_white, and 2131231740 falls between ic_running
        // and notification_action_background, which keeps all values ascending. Because a static
        // initializer sets it, a new number here reaches other classes without recompiling them,
        // unlike the other fields.
        launcher_white = 2131231740;
    }
}
