/*
 * Collects drawable resource identifiers as public int constants so other classes can name a
 * drawable through this one class. Most fields hold fixed integer literals, four are blank finals
 * that the static block assigns, and the rest copy a field of R.drawable. No initializer here
 * reads another field of this class, so the three kinds are independent of each other. Callers
 * only read fields by name; no call order is needed beyond the JVM initializing the class the
 * first time a non-constant field is read.
 */
package unnamed;

/**
 * Declared final and with no constructor written, so Java supplies a public no-argument one; any
 * instance would hold no state, since every field is static. Every field is public static final
 * int, so no value can change once class initialization has finished.
 */
public final class DrawableIds {
    // the report dialog's message field when left empty (res/drawable)
    public static final int background_red_round_corner_textview = R.drawable.background_red_round_corner_textview;
    /**
     * A field set from a plain int literal is a constant variable: Java inlines its number into
     * each class that reads it, so a new value here reaches those classes only when they are
     * recompiled. Reading such a field also does not make the JVM initialize this class.
     */
    public static final int notification_bg = 2131231857;
    public static final int notification_bg_low = 2131231858;
    /**
     * notification_bg_low_pressed is declared before notification_bg_low_normal although its value
     * is one higher (2131231860 against 2131231859); fields are read by name, so declaration order
     * carries no meaning.
     */
    public static final int notification_bg_low_pressed = 2131231860;
    public static final int notification_bg_low_normal = 2131231859;
    /**
     * With notification_bg_normal at 2131231861 and notification_bg_normal_pressed at 2131231862,
     * the six notification_bg fields cover 2131231857 to 2131231862 with no gap.
     */
    public static final int notification_bg_normal = 2131231861;
    public static final int notification_bg_normal_pressed = 2131231862;
    /**
     * The checked and unchecked values lie far apart (2131231302 and 2131231666), so neither can
     * be reached from the other by a small offset.
     */
    public static final int ic_checked_checkbox = 2131231302;
    public static final int ic_unchecked_checkbox = 2131231666;
    /**
     * ic_group_collapse_00 through _15 hold the consecutive run 2131231361 to 2131231376, so
     * inside this run the field with suffix n equals ic_group_collapse_00 + n; for n = 5 that
     * gives 2131231361 + 5 = 2131231366, the value of ic_group_collapse_05.
     */
    public static final int ic_group_collapse_00 = 2131231361;
    public static final int ic_group_collapse_01 = 2131231362;
    public static final int ic_group_collapse_02 = 2131231363;
    public static final int ic_group_collapse_03 = 2131231364;
    public static final int ic_group_collapse_04 = 2131231365;
    public static final int ic_group_collapse_05 = 2131231366;
    public static final int ic_group_collapse_06 = 2131231367;
    public static final int ic_group_collapse_07 = 2131231368;
    public static final int ic_group_collapse_08 = 2131231369;
    public static final int ic_group_collapse_09 = 2131231370;
    public static final int ic_group_collapse_10 = 2131231371;
    public static final int ic_group_collapse_11 = 2131231372;
    public static final int ic_group_collapse_12 = 2131231373;
    public static final int ic_group_collapse_13 = 2131231374;
    public static final int ic_group_collapse_14 = 2131231375;
    public static final int ic_group_collapse_15 = 2131231376;
    /**
     * The expand run carries straight on from the collapse run: ic_group_expand_00 is
     * ic_group_collapse_15 + 1 = 2131231377, and ic_group_expand_15 is 2131231377 + 15 =
     * 2131231392.
     */
    public static final int ic_group_expand_00 = 2131231377;
    public static final int ic_group_expand_01 = 2131231378;
    public static final int ic_group_expand_02 = 2131231379;
    public static final int ic_group_expand_03 = 2131231380;
    public static final int ic_group_expand_04 = 2131231381;
    public static final int ic_group_expand_05 = 2131231382;
    public static final int ic_group_expand_06 = 2131231383;
    public static final int ic_group_expand_07 = 2131231384;
    public static final int ic_group_expand_08 = 2131231385;
    public static final int ic_group_expand_09 = 2131231386;
    public static final int ic_group_expand_10 = 2131231387;
    public static final int ic_group_expand_11 = 2131231388;
    public static final int ic_group_expand_12 = 2131231389;
    public static final int ic_group_expand_13 = 2131231390;
    public static final int ic_group_expand_14 = 2131231391;
    public static final int ic_group_expand_15 = 2131231392;

    /**
     * The abc_ values climb by one per field from 2131230777 but skip some numbers, such as
     * 2131230781 between abc_btn_check_material and abc_btn_check_to_on_mtrl_000, and 2131230787
     * before abc_btn_radio_to_on_mtrl_000. An offset from one field therefore lands on a neighbour
     * only where no gap lies between them.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230777;
    public static final int abc_action_bar_item_background_material = 2131230778;
    public static final int abc_btn_borderless_material = 2131230779;
    public static final int abc_btn_check_material = 2131230780;
    /**
     * Each _000 and _015 pair differs by one (2131230782 and 2131230783), not by fifteen, and the
     * _00001 and _00012 pair likewise sits at 2131230790 and 2131230791, so the numeric suffixes
     * do not give value offsets.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230782;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230783;
    public static final int abc_btn_colored_material = 2131230784;
    public static final int abc_btn_default_mtrl_shape = 2131230785;
    public static final int abc_btn_radio_material = 2131230786;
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

    /**
     * From 2131230803 up to abc_switch_thumb_material at 2131230846 the values run without a gap,
     * one per field in declaration order.
     */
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

    /**
     * The abc_ group ends at abc_vector_test, 2131230862, climbing from 2131230847 here with no
     * gap.
     */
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
     * Dark and light forms of one icon sit side by side, dark one below light: ic_audiotrack_dark
     * is 2131231281 and ic_audiotrack_light is 2131231282. The dialog close pair and the media
     * pause, play and stop pairs keep the same rule.
     */
    public static final int ic_audiotrack_dark = 2131231281;
    public static final int ic_audiotrack_light = 2131231282;
    public static final int ic_dialog_close_dark = 2131231316;
    public static final int ic_dialog_close_light = 2131231317;
    public static final int ic_media_pause_dark = 2131231421;

    public static final int ic_media_pause_light = 2131231422;
    public static final int ic_media_play_dark = 2131231423;
    public static final int ic_media_play_light = 2131231424;
    public static final int ic_media_stop_dark = 2131231425;
    public static final int ic_media_stop_light = 2131231426;
    /**
     * For ic_mr_button_connected_NN the dark value is 2131231444 + 2 × NN and the light value is
     * one more. For NN = 7 that gives 2131231444 + 14 = 2131231458 dark and 2131231459 light, as
     * the fields below show. The run covers NN from 00 to 30, which is 31 pairs.
     */
    public static final int ic_mr_button_connected_00_dark = 2131231444;
    public static final int ic_mr_button_connected_00_light = 2131231445;
    public static final int ic_mr_button_connected_01_dark = 2131231446;
    public static final int ic_mr_button_connected_01_light = 2131231447;
    public static final int ic_mr_button_connected_02_dark = 2131231448;
    public static final int ic_mr_button_connected_02_light = 2131231449;
    public static final int ic_mr_button_connected_03_dark = 2131231450;
    public static final int ic_mr_button_connected_03_light = 2131231451;
    public static final int ic_mr_button_connected_04_dark = 2131231452;
    public static final int ic_mr_button_connected_04_light = 2131231453;
    public static final int ic_mr_button_connected_05_dark = 2131231454;

    public static final int ic_mr_button_connected_05_light = 2131231455;
    public static final int ic_mr_button_connected_06_dark = 2131231456;
    public static final int ic_mr_button_connected_06_light = 2131231457;
    public static final int ic_mr_button_connected_07_dark = 2131231458;
    public static final int ic_mr_button_connected_07_light = 2131231459;
    public static final int ic_mr_button_connected_08_dark = 2131231460;
    public static final int ic_mr_button_connected_08_light = 2131231461;
    public static final int ic_mr_button_connected_09_dark = 2131231462;
    public static final int ic_mr_button_connected_09_light = 2131231463;
    public static final int ic_mr_button_connected_10_dark = 2131231464;
    public static final int ic_mr_button_connected_10_light = 2131231465;
    public static final int ic_mr_button_connected_11_dark = 2131231466;
    public static final int ic_mr_button_connected_11_light = 2131231467;
    public static final int ic_mr_button_connected_12_dark = 2131231468;
    public static final int ic_mr_button_connected_12_light = 2131231469;
    public static final int ic_mr_button_connected_13_dark = 2131231470;
    public static final int ic_mr_button_connected_13_light = 2131231471;
    public static final int ic_mr_button_connected_14_dark = 2131231472;
    public static final int ic_mr_button_connected_14_light = 2131231473;
    public static final int ic_mr_button_connected_15_dark = 2131231474;
    public static final int ic_mr_button_connected_15_light = 2131231475;
    public static final int ic_mr_button_connected_16_dark = 2131231476;
    public static final int ic_mr_button_connected_16_light = 2131231477;
    public static final int ic_mr_button_connected_17_dark = 2131231478;
    public static final int ic_mr_button_connected_17_light = 2131231479;
    public static final int ic_mr_button_connected_18_dark = 2131231480;
    public static final int ic_mr_button_connected_18_light = 2131231481;
    public static final int ic_mr_button_connected_19_dark = 2131231482;

    public static final int ic_mr_button_connected_19_light = 2131231483;
    public static final int ic_mr_button_connected_20_dark = 2131231484;
    public static final int ic_mr_button_connected_20_light = 2131231485;
    public static final int ic_mr_button_connected_21_dark = 2131231486;
    public static final int ic_mr_button_connected_21_light = 2131231487;
    public static final int ic_mr_button_connected_22_dark = 2131231488;
    public static final int ic_mr_button_connected_22_light = 2131231489;
    public static final int ic_mr_button_connected_23_dark = 2131231490;
    public static final int ic_mr_button_connected_23_light = 2131231491;
    public static final int ic_mr_button_connected_24_dark = 2131231492;
    public static final int ic_mr_button_connected_24_light = 2131231493;
    public static final int ic_mr_button_connected_25_dark = 2131231494;
    public static final int ic_mr_button_connected_25_light = 2131231495;
    public static final int ic_mr_button_connected_26_dark = 2131231496;
    public static final int ic_mr_button_connected_26_light = 2131231497;
    public static final int ic_mr_button_connected_27_dark = 2131231498;
    public static final int ic_mr_button_connected_27_light = 2131231499;
    public static final int ic_mr_button_connected_28_dark = 2131231500;
    public static final int ic_mr_button_connected_28_light = 2131231501;
    public static final int ic_mr_button_connected_29_dark = 2131231502;
    public static final int ic_mr_button_connected_29_light = 2131231503;
    /**
     * The last connected pair, _30, ends at 2131231505, and the connecting run starts at the next
     * number.
     */
    public static final int ic_mr_button_connected_30_dark = 2131231504;
    public static final int ic_mr_button_connected_30_light = 2131231505;
    /**
     * The connecting frames repeat that layout from 2131231506: dark is 2131231506 + 2 × NN and
     * light is one more, so ic_mr_button_connecting_12_dark is 2131231506 + 24 = 2131231530.
     */
    public static final int ic_mr_button_connecting_00_dark = 2131231506;
    public static final int ic_mr_button_connecting_00_light = 2131231507;
    public static final int ic_mr_button_connecting_01_dark = 2131231508;
    public static final int ic_mr_button_connecting_01_light = 2131231509;
    public static final int ic_mr_button_connecting_02_dark = 2131231510;
    public static final int ic_mr_button_connecting_02_light = 2131231511;
    public static final int ic_mr_button_connecting_03_dark = 2131231512;
    public static final int ic_mr_button_connecting_03_light = 2131231513;
    public static final int ic_mr_button_connecting_04_dark = 2131231514;
    public static final int ic_mr_button_connecting_04_light = 2131231515;
     public static final int ic_mr_button_connecting_05_dark = 2131231516;
    public static final int ic_mr_button_connecting_05_light = 2131231517;
    public static final int ic_mr_button_connecting_06_dark = 2131231518;
    public static final int ic_mr_button_connecting_06_light = 2131231519;
    public static final int ic_mr_button_connecting_07_dark = 2131231520;
    public static final int ic_mr_button_connecting_07_light = 2131231521;
    public static final int ic_mr_button_connecting_08_dark = 2131231522;
    public static final int ic_mr_button_connecting_08_light = 2131231523;
    public static final int ic_mr_button_connecting_09_dark = 2131231524;
    public static final int ic_mr_button_connecting_09_light = 2131231525;
    public static final int ic_mr_button_connecting_10_dark = 2131231526;
    public static final int ic_mr_button_connecting_10_light = 2131231527;
    public static final int ic_mr_button_connecting_11_dark = 2131231528;
    public static final int ic_mr_button_connecting_11_light = 2131231529;
    public static final int ic_mr_button_connecting_12_dark = 2131231530;
    public static final int ic_mr_button_connecting_12_light = 2131231531;
    public static final int ic_mr_button_connecting_13_dark = 2131231532;
    public static final int ic_mr_button_connecting_13_light = 2131231533;
    public static final int ic_mr_button_connecting_14_dark = 2131231534;
    public static final int ic_mr_button_connecting_14_light = 2131231535;
    public static final int ic_mr_button_connecting_15_dark = 2131231536;
    public static final int ic_mr_button_connecting_15_light = 2131231537;
    public static final int ic_mr_button_connecting_16_dark = 2131231538;
    public static final int ic_mr_button_connecting_16_light = 2131231539;
    public static final int ic_mr_button_connecting_17_dark = 2131231540;
    public static final int ic_mr_button_connecting_17_light = 2131231541;
    public static final int ic_mr_button_connecting_18_dark = 2131231542;
    public static final int ic_mr_button_connecting_18_light = 2131231543;
    public static final int ic_mr_button_connecting_19_dark = 2131231544;
    public static final int ic_mr_button_connecting_19_light = 2131231545;
    public static final int ic_mr_button_connecting_20_dark = 2131231546;
    public static final int ic_mr_button_connecting_20_light = 2131231547;
    public static final int ic_mr_button_connecting_21_dark = 2131231548;
    public static final int ic_mr_button_connecting_21_light = 2131231549;
    public static final int ic_mr_button_connecting_22_dark = 2131231550;

    public static final int ic_mr_button_connecting_22_light = 2131231551;
    public static final int ic_mr_button_connecting_23_dark = 2131231552;
    public static final int ic_mr_button_connecting_23_light = 2131231553;
    public static final int ic_mr_button_connecting_24_dark = 2131231554;
    public static final int ic_mr_button_connecting_24_light = 2131231555;
    public static final int ic_mr_button_connecting_25_dark = 2131231556;
    public static final int ic_mr_button_connecting_25_light = 2131231557;
    public static final int ic_mr_button_connecting_26_dark = 2131231558;
    public static final int ic_mr_button_connecting_26_light = 2131231559;
    public static final int ic_mr_button_connecting_27_dark = 2131231560;
    public static final int ic_mr_button_connecting_27_light = 2131231561;
    public static final int ic_mr_button_connecting_28_dark = 2131231562;
    public static final int ic_mr_button_connecting_28_light = 2131231563;
    public static final int ic_mr_button_connecting_29_dark = 2131231564;
    public static final int ic_mr_button_connecting_29_light = 2131231565;
    public static final int ic_mr_button_connecting_30_dark = 2131231566;
    public static final int ic_mr_button_connecting_30_light = 2131231567;
    /**
     * The disabled and disconnected pairs follow the connecting run without a gap, 2131231568 to
     * 2131231571, still dark before light.
     */
    public static final int ic_mr_button_disabled_dark = 2131231568;
    public static final int ic_mr_button_disabled_light = 2131231569;
    public static final int ic_mr_button_disconnected_dark = 2131231570;

    public static final int ic_mr_button_disconnected_light = 2131231571;
    public static final int ic_mr_button_grey = 2131231572;
    /**
     * This volume group does not alternate dark and light: ic_vol_type_speaker_dark is 2131231680
     * and ic_vol_type_speaker_light is 2131231683, with the speaker_group pair between them, so
     * dark + 1 does not give the light form here; only the tv pair, 2131231684 and 2131231685,
     * keeps that rule.
     */
    public static final int ic_vol_mute = 2131231679;
    public static final int ic_vol_type_speaker_dark = 2131231680;
    public static final int ic_vol_type_speaker_group_dark = 2131231681;
    public static final int ic_vol_type_speaker_group_light = 2131231682;
    public static final int ic_vol_type_speaker_light = 2131231683;
    public static final int ic_vol_type_tv_dark = 2131231684;
    public static final int ic_vol_type_tv_light = 2131231685;
    public static final int ic_vol_unmute = 2131231686;
    /**
     * The eight mr_button_ fields take 2131231798 to 2131231805 in declaration order.
     */
    public static final int mr_button_connected_dark = 2131231798;
    public static final int mr_button_connected_light = 2131231799;
    public static final int mr_button_connecting_dark = 2131231800;
    public static final int mr_button_connecting_light = 2131231801;
    public static final int mr_button_dark = 2131231802;
    public static final int mr_button_dark_static = 2131231803;
    public static final int mr_button_light = 2131231804;
    public static final int mr_button_light_static = 2131231805;
    /**
     * Declared with no initializer, so this is a blank final that the static block must assign
     * exactly once; Java rejects the class if it is left unassigned or assigned twice. It is not a
     * compile-time constant, so it cannot be a switch case label or an annotation value, and
     * reading it makes the JVM initialize this class first. Its value, 2131231806, fills the gap
     * after mr_button_light_static.
     */
    public static final int mr_cast_checkbox;
    public static final int mr_cast_group_seekbar_track = 2131231807;
    /**
     * Also a blank final; the static block gives it 2131231808, the number between
     * mr_cast_group_seekbar_track (2131231807) and mr_cast_route_seekbar_track (2131231809).
     */
    public static final int mr_cast_mute_button;
    public static final int mr_cast_route_seekbar_track = 2131231809;
    public static final int mr_cast_stop = 2131231810;
    public static final int mr_cast_thumb = 2131231811;
    public static final int mr_dialog_close_dark = 2131231812;
    public static final int mr_dialog_close_light = 2131231813;
    public static final int mr_dialog_material_background_dark = 2131231814;
    public static final int mr_dialog_material_background_light = 2131231815;
    /**
     * mr_group_collapse and mr_group_expand are blank finals as well, set in the static block to
     * 2131231816 and 2131231817, between mr_dialog_material_background_light (2131231815) and
     * mr_media_pause_dark (2131231818).
     */
    public static final int mr_group_collapse;
    public static final int mr_group_expand;
    public static final int mr_media_pause_dark = 2131231818;
    public static final int mr_media_pause_light = 2131231819;
    public static final int mr_media_play_dark = 2131231820;
    public static final int mr_media_play_light = 2131231821;
    public static final int mr_media_stop_dark = 2131231822;
    public static final int mr_media_stop_light = 2131231823;
    public static final int mr_vol_type_audiotrack_dark = 2131231824;
    public static final int mr_vol_type_audiotrack_light = 2131231825;
    /**
     * notification_action_background is 2131231855; no field in this class holds 2131231856, and
     * the notification_bg fields near the top take 2131231857 to 2131231862.
     */
    public static final int notification_action_background = 2131231855;


    /**
     * The notification icon and panel backgrounds continue from 2131231863 to 2131231867, starting
     * right after notification_bg_normal_pressed.
     */
    public static final int notification_icon_background = 2131231863;
    public static final int notification_template_icon_bg = 2131231864;
    public static final int notification_template_icon_low_bg = 2131231865;
    public static final int notification_tile_bg = 2131231866;
    public static final int notify_panel_notification_icon_bg = 2131231867;
    /**
     * The tooltip pair keeps the dark-then-light order, 2131232111 then 2131232112.
     */
    public static final int tooltip_frame_dark = 2131232111;
    public static final int tooltip_frame_light = 2131232112;

    static {
        // Runs once, while the class is being initialized, in textual order with the non-constant
        // field initializers around it. None of those initializers reads another field of this
        // class, so the order changes no value. Each of the four assignments is the only write to
        // its field.
        mr_cast_checkbox = 2131231806;
        mr_cast_mute_button = 2131231808;
        mr_group_collapse = 2131231816;
        mr_group_expand = 2131231817;
    }

    // the add and remove buttons MapMarker draws over a map (res/drawable)
    public static final int sharp_add_black_36 = R.drawable.sharp_add_black_36;
    /**
     * Takes its value from R.drawable instead of a literal. It counts as a compile-time constant
     * only when the R.drawable field it reads is one; otherwise it is copied when this class is
     * initialized.
     */
    public static final int sharp_remove_black_36 = R.drawable.sharp_remove_black_36;

    // the training summary's mode icons and photo placeholder (FreeRideSummaryBinding)
    public static final int ic_discovery = R.drawable.ic_discovery;
    /**
     * Like the pair above, these read R.drawable, so renaming or removing one of these drawables
     * breaks the build here instead of leaving a stale number, as the literal fields would.
     */
    public static final int ic_picto_freeride = R.drawable.ic_picto_freeride;
    public static final int ic_multiplayer_jalrilia = R.drawable.ic_multiplayer_jalrilia;
    public static final int ic_interval = R.drawable.ic_interval;
    /**
     * ic_commented and ic_comment are separate resources with separate fields, so code that picks
     * between them must choose a field; neither value can be derived from the other.
     */
    public static final int ic_commented = R.drawable.ic_commented;
    public static final int ic_comment = R.drawable.ic_comment;
    public static final int ic_coaching = R.drawable.ic_coaching;
    public static final int ic_challenge = R.drawable.ic_challenge;
    public static final int free_ride_pause = R.drawable.free_ride_pause;
}
