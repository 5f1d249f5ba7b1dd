/*
 * Holds a fixed table of named int values as public static final fields of one final class, read
 * by other code through the field names alone. Most fields get their value in the declaration,
 * which makes them compile-time constants that javac copies as literals into every class that
 * reads them. The rest are blank finals that receive their value in the static block at the end,
 * so readers fetch them from this class at run time, and the first such read initializes the
 * class. Within each run the values climb by one in declaration order, and the blank finals fill
 * the holes left between inline values, so a run stays unbroken across both styles. There are no
 * methods and no mutable state, and the only order the code needs is that the static block
 * finishes before a blank final is read, which class initialization already ensures.
 */
package unnamed;

/**
 * Declared final, so no subclass can add members under this type. With no declared constructor,
 * javac supplies a public no-argument one, but every member is static and an instance would carry
 * nothing.
 */
public final class DimenResourceIds {
  /**
   * The run that starts here climbs by exactly one per field: 2131165207 here, 2131165208 on the
   * next line, and so on to 2131165284 at abc_text_size_title_material_toolbar, 78 fields with no
   * gap. Each value is a constant expression, so a reading class holds the literal itself.
   * Renumbering any of these has no effect on that class until it is recompiled.
   */
  public static final int abc_action_bar_content_inset_material = 2131165207;
  public static final int abc_action_bar_content_inset_with_nav = 2131165208;
  public static final int abc_action_bar_default_height_material = 2131165209;
  public static final int abc_action_bar_default_padding_end_material = 2131165210;
  public static final int abc_action_bar_default_padding_start_material = 2131165211;
  public static final int abc_action_bar_elevation_material = 2131165212;
  public static final int abc_action_bar_icon_vertical_padding_material = 2131165213;
  public static final int abc_action_bar_overflow_padding_end_material = 2131165214;
  public static final int abc_action_bar_overflow_padding_start_material = 2131165215;
  public static final int abc_action_bar_stacked_max_height = 2131165216;
  public static final int abc_action_bar_stacked_tab_max_width = 2131165217;
  public static final int abc_action_bar_subtitle_bottom_margin_material = 2131165218;
  public static final int abc_action_bar_subtitle_top_margin_material = 2131165219;
  public static final int abc_action_button_min_height_material = 2131165220;
  public static final int abc_action_button_min_width_material = 2131165221;
  public static final int abc_action_button_min_width_overflow_material = 2131165222;
  public static final int abc_alert_dialog_button_bar_height = 2131165223;
  public static final int abc_alert_dialog_button_dimen = 2131165224;
  public static final int abc_button_inset_horizontal_material = 2131165225;
  public static final int abc_button_inset_vertical_material = 2131165226;
  public static final int abc_button_padding_horizontal_material = 2131165227;
  public static final int abc_button_padding_vertical_material = 2131165228;
  public static final int abc_cascading_menus_min_smallest_width = 2131165229;
  public static final int abc_config_prefDialogWidth = 2131165230;
  public static final int abc_control_corner_material = 2131165231;
  public static final int abc_control_inset_material = 2131165232;
  public static final int abc_control_padding_material = 2131165233;
  public static final int abc_dialog_corner_radius_material = 2131165234;
  public static final int abc_dialog_fixed_height_major = 2131165235;
  public static final int abc_dialog_fixed_height_minor = 2131165236;
  public static final int abc_dialog_fixed_width_major = 2131165237;
  public static final int abc_dialog_fixed_width_minor = 2131165238;
  public static final int abc_dialog_list_padding_bottom_no_buttons = 2131165239;
  public static final int abc_dialog_list_padding_top_no_title = 2131165240;
  public static final int abc_dialog_min_width_major = 2131165241;
  public static final int abc_dialog_min_width_minor = 2131165242;
  public static final int abc_dialog_padding_material = 2131165243;
  public static final int abc_dialog_padding_top_material = 2131165244;
  public static final int abc_dialog_title_divider_material = 2131165245;
  public static final int abc_disabled_alpha_material_dark = 2131165246;
  public static final int abc_disabled_alpha_material_light = 2131165247;
  public static final int abc_dropdownitem_icon_width = 2131165248;
  public static final int abc_dropdownitem_text_padding_left = 2131165249;
  public static final int abc_dropdownitem_text_padding_right = 2131165250;
  public static final int abc_edit_text_inset_bottom_material = 2131165251;
  public static final int abc_edit_text_inset_horizontal_material = 2131165252;
  public static final int abc_edit_text_inset_top_material = 2131165253;
  public static final int abc_floating_window_z = 2131165254;
  public static final int abc_list_item_height_large_material = 2131165255;
  public static final int abc_list_item_height_material = 2131165256;
  public static final int abc_list_item_height_small_material = 2131165257;
  public static final int abc_list_item_padding_horizontal_material = 2131165258;
  public static final int abc_panel_menu_list_width = 2131165259;
  public static final int abc_progress_bar_height_material = 2131165260;
  public static final int abc_search_view_preferred_height = 2131165261;
  public static final int abc_search_view_preferred_width = 2131165262;
  public static final int abc_seekbar_track_background_height_material = 2131165263;
  public static final int abc_seekbar_track_progress_height_material = 2131165264;
  public static final int abc_select_dialog_padding_start_material = 2131165265;
  public static final int abc_switch_padding = 2131165266;
  public static final int abc_text_size_body_1_material = 2131165267;
  public static final int abc_text_size_body_2_material = 2131165268;
  public static final int abc_text_size_button_material = 2131165269;
  public static final int abc_text_size_caption_material = 2131165270;
  public static final int abc_text_size_display_1_material = 2131165271;
  public static final int abc_text_size_display_2_material = 2131165272;
  public static final int abc_text_size_display_3_material = 2131165273;
  public static final int abc_text_size_display_4_material = 2131165274;
  public static final int abc_text_size_headline_material = 2131165275;
  public static final int abc_text_size_large_material = 2131165276;
  public static final int abc_text_size_medium_material = 2131165277;
  public static final int abc_text_size_menu_header_material = 2131165278;
  public static final int abc_text_size_menu_material = 2131165279;
  public static final int abc_text_size_small_material = 2131165280;
  public static final int abc_text_size_subhead_material = 2131165281;
  public static final int abc_text_size_subtitle_material_toolbar = 2131165282;
  public static final int abc_text_size_title_material = 2131165283;
  public static final int abc_text_size_title_material_toolbar = 2131165284;
  /**
   * action_bar_size takes 2131165285, which continues the run above by one, and it is the last
   * field before the first gap.
   */
  public static final int action_bar_size = 2131165285;
  /**
   * The numbering jumps here from 2131165285 to 2131165289, so three values between them belong to
   * no field in this class. No field can be derived from a neighbour by adding a fixed offset, and
   * any code that walks the values must look each one up by name.
   */
  public static final int appcompat_dialog_background_inset = 2131165289;
  /**
   * The cardview_ fields use 2131165295 to 2131165297, after a further gap of five values
   * following 2131165289.
   */
  public static final int cardview_compat_inset_shadow = 2131165295;
  public static final int cardview_default_elevation = 2131165296;
  public static final int cardview_default_radius = 2131165297;
  /**
   * The compat_ fields form their own run of seven, 2131165324 through 2131165330, after a gap of
   * 26 unused values following 2131165297.
   */
  public static final int compat_button_inset_horizontal_material = 2131165324;
  public static final int compat_button_inset_vertical_material = 2131165325;
  public static final int compat_button_padding_horizontal_material = 2131165326;
  public static final int compat_button_padding_vertical_material = 2131165327;
  public static final int compat_control_corner_material = 2131165328;
  public static final int compat_notification_large_icon_max_height = 2131165329;
  public static final int compat_notification_large_icon_max_width = 2131165330;
  /**
   * design_appbar_elevation is the first blank final. It has no initializer here and gets
   * 2131165345 in the static block, so it is not a constant expression: it cannot appear as a
   * switch case label or an annotation value, and every read goes to this class at run time.
   * Leaving any blank final unassigned in the static block fails compilation, and so does
   * assigning one twice.
   */
  public static final int design_appbar_elevation;
  public static final int design_bottom_navigation_active_item_max_width;
  public static final int design_bottom_navigation_active_item_min_width;
  /**
   * This field keeps the inline form with 2131165348, directly after 2131165346 and 2131165347,
   * which the static block gives to the two blank finals above. The design_ fields therefore cover
   * 2131165345 to 2131165390 with no gap, whichever form each field uses.
   */
  public static final int design_bottom_navigation_active_text_size = 2131165348;
  public static final int design_bottom_navigation_elevation = 2131165349;
  /**
   * The five blank finals from here to design_bottom_navigation_margin take 2131165350 to
   * 2131165354 in the static block, between the inline 2131165349 above and the inline 2131165355
   * that follows them.
   */
  public static final int design_bottom_navigation_height;
  public static final int design_bottom_navigation_icon_size;
  public static final int design_bottom_navigation_item_max_width;
  public static final int design_bottom_navigation_item_min_width;
  public static final int design_bottom_navigation_margin;
  public static final int design_bottom_navigation_shadow_height = 2131165355;
  public static final int design_bottom_navigation_text_size = 2131165356;
  public static final int design_bottom_sheet_elevation = 2131165357;
  public static final int design_bottom_sheet_modal_elevation = 2131165358;
  /**
   * design_bottom_sheet_peek_height_min fills 2131165359, the single hole between the inline
   * 2131165358 above and 2131165360 below, and it is assigned in the static block.
   */
  public static final int design_bottom_sheet_peek_height_min;
  public static final int design_fab_border_width = 2131165360;
  public static final int design_fab_elevation = 2131165361;
  public static final int design_fab_image_size = 2131165362;
  public static final int design_fab_size_mini;
  public static final int design_fab_size_normal;
  public static final int design_fab_translation_z_hovered_focused = 2131165365;
  public static final int design_fab_translation_z_pressed = 2131165366;
  public static final int design_navigation_elevation = 2131165367;
  public static final int design_navigation_icon_padding = 2131165368;
  /**
   * design_navigation_icon_size gets 2131165369 from the static block, which fills the hole
   * between the inline 2131165368 and 2131165370 around it.
   */
  public static final int design_navigation_icon_size;
  public static final int design_navigation_item_horizontal_padding = 2131165370;
  public static final int design_navigation_item_icon_padding = 2131165371;
  public static final int design_navigation_max_width = 2131165372;
  public static final int design_navigation_padding_bottom = 2131165373;
  public static final int design_navigation_separator_vertical_padding;
  public static final int design_snackbar_action_inline_max_width = 2131165375;
  public static final int design_snackbar_action_text_color_alpha = 2131165376;
  public static final int design_snackbar_background_corner_radius = 2131165377;
  public static final int design_snackbar_elevation = 2131165378;
  public static final int design_snackbar_extra_spacing_horizontal = 2131165379;
  public static final int design_snackbar_max_width = 2131165380;
  public static final int design_snackbar_min_width = 2131165381;
  public static final int design_snackbar_padding_horizontal = 2131165382;
  /**
   * The two snackbar padding blank finals take 2131165383 and 2131165384 in the static block,
   * which keeps the run from 2131165382 to the inline 2131165385 unbroken.
   */
  public static final int design_snackbar_padding_vertical;
  public static final int design_snackbar_padding_vertical_2lines;
  public static final int design_snackbar_text_size = 2131165385;
  public static final int design_tab_max_width = 2131165386;
  public static final int design_tab_scrollable_min_width;
  public static final int design_tab_text_size = 2131165388;
  public static final int design_tab_text_size_2line;
  /**
   * design_textinput_caption_translate_y gets 2131165390, the highest value in the design_ group,
   * from the last design_ assignment in the static block.
   */
  public static final int design_textinput_caption_translate_y;
  /**
   * default_dimension is out of sequence. Its 2131165344 is one below design_appbar_elevation's
   * 2131165345, so by value it comes just before the design_ group, even though it is declared
   * after that group. Sorting the fields by value and by declaration gives different orders at
   * this point.
   */
  public static final int default_dimension = 2131165344;
  /**
   * The numbering resumes at 2131165403 and 2131165404, twelve values past the design_ group's
   * 2131165390.
   */
  public static final int disabled_alpha_material_dark = 2131165403;
  public static final int disabled_alpha_material_light = 2131165404;
  /**
   * The fastscroll_ fields take 2131165408 to 2131165410, three in a row after a gap of three
   * values.
   */
  public static final int fastscroll_default_thickness = 2131165408;
  public static final int fastscroll_margin = 2131165409;
  public static final int fastscroll_minimum_range = 2131165410;
  /**
   * highlight_ takes 2131165426 to 2131165428 and hint_ continues straight on from 2131165429 to
   * 2131165432, so this run of seven crosses a change of name prefix without a gap.
   */
  public static final int highlight_alpha_material_colored = 2131165426;
  public static final int highlight_alpha_material_dark = 2131165427;
  public static final int highlight_alpha_material_light = 2131165428;
  public static final int hint_alpha_material_dark = 2131165429;
  public static final int hint_alpha_material_light = 2131165430;
  public static final int hint_pressed_alpha_material_dark = 2131165431;
  public static final int hint_pressed_alpha_material_light = 2131165432;
  /**
   * The item_touch_helper_ values 2131165447 to 2131165449 run straight into the material_ values
   * 2131165450 to 2131165454. That makes eight consecutive values that differ by one each.
   */
  public static final int item_touch_helper_max_drag_scroll_per_frame = 2131165447;
  public static final int item_touch_helper_swipe_escape_max_velocity = 2131165448;
  public static final int item_touch_helper_swipe_escape_velocity = 2131165449;
  public static final int material_emphasis_disabled = 2131165450;
  public static final int material_emphasis_high_type = 2131165451;
  public static final int material_emphasis_medium = 2131165452;
  public static final int material_text_view_test_line_height = 2131165453;
  public static final int material_text_view_test_line_height_override = 2131165454;
  /**
   * The mtrl_ fields form one unbroken run from 2131165503 through 2131165665, 163 fields declared
   * one per value in ascending order. Inline values and blank finals alternate throughout, so the
   * static block supplies each missing value in the same order.
   */
  public static final int mtrl_alert_dialog_background_inset_bottom = 2131165503;
  public static final int mtrl_alert_dialog_background_inset_end = 2131165504;
  public static final int mtrl_alert_dialog_background_inset_start = 2131165505;
  public static final int mtrl_alert_dialog_background_inset_top = 2131165506;
  public static final int mtrl_alert_dialog_picker_background_inset = 2131165507;
  /**
   * The first four mtrl_badge_ fields are blank finals assigned 2131165508 to 2131165511.
   * mtrl_badge_text_size is inline at 2131165512, and mtrl_badge_with_text_radius goes back to the
   * static block for 2131165513.
   */
  public static final int mtrl_badge_horizontal_edge_offset;
  public static final int mtrl_badge_long_text_horizontal_padding;
  public static final int mtrl_badge_radius;
  public static final int mtrl_badge_text_horizontal_edge_offset;
  public static final int mtrl_badge_text_size = 2131165512;
  public static final int mtrl_badge_with_text_radius;
  /**
   * Both mtrl_bottomappbar_ blank finals here take 2131165514 and 2131165515 in the static block.
   * The inline fields that follow pick up at 2131165516.
   */
  public static final int mtrl_bottomappbar_fabOffsetEndMode;
  public static final int mtrl_bottomappbar_fab_bottom_margin;
  public static final int mtrl_bottomappbar_fab_cradle_margin = 2131165516;
  public static final int mtrl_bottomappbar_fab_cradle_rounded_corner_radius = 2131165517;
  public static final int mtrl_bottomappbar_fab_cradle_vertical_offset = 2131165518;
  public static final int mtrl_bottomappbar_height = 2131165519;
  public static final int mtrl_btn_corner_radius = 2131165520;
  public static final int mtrl_btn_dialog_btn_min_width = 2131165521;
  public static final int mtrl_btn_disabled_elevation = 2131165522;
  public static final int mtrl_btn_disabled_z = 2131165523;
  public static final int mtrl_btn_elevation = 2131165524;
  public static final int mtrl_btn_focused_z = 2131165525;
  public static final int mtrl_btn_hovered_z = 2131165526;
  public static final int mtrl_btn_icon_btn_padding_left = 2131165527;
  public static final int mtrl_btn_icon_padding = 2131165528;
  public static final int mtrl_btn_inset = 2131165529;
  public static final int mtrl_btn_letter_spacing = 2131165530;
  public static final int mtrl_btn_padding_bottom = 2131165531;
  public static final int mtrl_btn_padding_left = 2131165532;
  public static final int mtrl_btn_padding_right = 2131165533;
  public static final int mtrl_btn_padding_top = 2131165534;
  public static final int mtrl_btn_pressed_z = 2131165535;
  public static final int mtrl_btn_stroke_size = 2131165536;
  public static final int mtrl_btn_text_btn_icon_padding = 2131165537;
  public static final int mtrl_btn_text_btn_padding_left = 2131165538;
  public static final int mtrl_btn_text_btn_padding_right = 2131165539;
  public static final int mtrl_btn_text_size = 2131165540;
  public static final int mtrl_btn_z = 2131165541;
  public static final int mtrl_calendar_action_height = 2131165542;
  public static final int mtrl_calendar_action_padding = 2131165543;
  /**
   * Two blank finals take 2131165544 and 2131165545, between the inline 2131165543 above and the
   * inline 2131165546 below. The calendar day height just after gets 2131165547 the same way.
   */
  public static final int mtrl_calendar_bottom_padding;
  public static final int mtrl_calendar_content_padding;
  public static final int mtrl_calendar_day_corner = 2131165546;
  public static final int mtrl_calendar_day_height;
  public static final int mtrl_calendar_day_horizontal_padding = 2131165548;
  public static final int mtrl_calendar_day_today_stroke = 2131165549;
  public static final int mtrl_calendar_day_vertical_padding = 2131165550;
  /**
   * Three consecutive blank finals take 2131165551 to 2131165553, which closes the gap between the
   * inline 2131165550 above and 2131165554 below.
   */
  public static final int mtrl_calendar_day_width;
  public static final int mtrl_calendar_days_of_week_height;
  public static final int mtrl_calendar_dialog_background_inset;
  public static final int mtrl_calendar_header_content_padding = 2131165554;
  public static final int mtrl_calendar_header_content_padding_fullscreen = 2131165555;
  public static final int mtrl_calendar_header_divider_thickness = 2131165556;
  public static final int mtrl_calendar_header_height = 2131165557;
  public static final int mtrl_calendar_header_height_fullscreen = 2131165558;
  public static final int mtrl_calendar_header_selection_line_height = 2131165559;
  public static final int mtrl_calendar_header_text_padding = 2131165560;
  public static final int mtrl_calendar_header_toggle_margin_bottom = 2131165561;
  public static final int mtrl_calendar_header_toggle_margin_top = 2131165562;
  public static final int mtrl_calendar_landscape_header_width = 2131165563;
  public static final int mtrl_calendar_maximum_default_fullscreen_minor_axis = 2131165564;
  /**
   * Five blank finals in a row, assigned 2131165565 to 2131165569, sit between the inline
   * 2131165564 above and the inline 2131165570 below.
   */
  public static final int mtrl_calendar_month_horizontal_padding;
  public static final int mtrl_calendar_month_vertical_padding;
  public static final int mtrl_calendar_navigation_bottom_padding;
  public static final int mtrl_calendar_navigation_height;
  public static final int mtrl_calendar_navigation_top_padding;
  public static final int mtrl_calendar_pre_l_text_clip_padding = 2131165570;
  public static final int mtrl_calendar_selection_baseline_to_top_fullscreen = 2131165571;
  public static final int mtrl_calendar_selection_text_baseline_to_bottom = 2131165572;
  public static final int mtrl_calendar_selection_text_baseline_to_bottom_fullscreen = 2131165573;
  public static final int mtrl_calendar_selection_text_baseline_to_top = 2131165574;
  public static final int mtrl_calendar_text_input_padding_top = 2131165575;
  public static final int mtrl_calendar_title_baseline_to_top = 2131165576;
  public static final int mtrl_calendar_title_baseline_to_top_fullscreen = 2131165577;
  public static final int mtrl_calendar_year_corner = 2131165578;
  public static final int mtrl_calendar_year_height = 2131165579;
  public static final int mtrl_calendar_year_horizontal_padding = 2131165580;
  public static final int mtrl_calendar_year_vertical_padding = 2131165581;
  public static final int mtrl_calendar_year_width = 2131165582;
  /**
   * The two mtrl_card_ blank finals take 2131165583 and 2131165584 from the static block. The
   * inline card fields continue at 2131165585.
   */
  public static final int mtrl_card_checked_icon_margin;
  public static final int mtrl_card_checked_icon_size;
  public static final int mtrl_card_corner_radius = 2131165585;
  public static final int mtrl_card_dragged_z = 2131165586;
  public static final int mtrl_card_elevation = 2131165587;
  public static final int mtrl_card_spacing = 2131165588;
  public static final int mtrl_chip_pressed_translation_z = 2131165589;
  public static final int mtrl_chip_text_size = 2131165590;
  /**
   * Two blank finals take 2131165591 and 2131165592, and the one two lines further down takes
   * 2131165594. The inline 2131165593 sits between them.
   */
  public static final int mtrl_edittext_rectangle_top_offset;
  public static final int mtrl_exposed_dropdown_menu_popup_elevation;
  public static final int mtrl_exposed_dropdown_menu_popup_vertical_offset = 2131165593;
  public static final int mtrl_exposed_dropdown_menu_popup_vertical_padding;
  public static final int mtrl_extended_fab_bottom_padding = 2131165595;
  public static final int mtrl_extended_fab_corner_radius = 2131165596;
  public static final int mtrl_extended_fab_disabled_elevation = 2131165597;
  public static final int mtrl_extended_fab_disabled_translation_z = 2131165598;
  public static final int mtrl_extended_fab_elevation = 2131165599;
  public static final int mtrl_extended_fab_end_padding = 2131165600;
  public static final int mtrl_extended_fab_end_padding_icon = 2131165601;
  public static final int mtrl_extended_fab_icon_size = 2131165602;
  public static final int mtrl_extended_fab_icon_text_spacing = 2131165603;
  public static final int mtrl_extended_fab_min_height = 2131165604;
  public static final int mtrl_extended_fab_min_width = 2131165605;
  public static final int mtrl_extended_fab_start_padding = 2131165606;
  public static final int mtrl_extended_fab_start_padding_icon = 2131165607;
  public static final int mtrl_extended_fab_top_padding = 2131165608;
  public static final int mtrl_extended_fab_translation_z_base = 2131165609;
  public static final int mtrl_extended_fab_translation_z_hovered_focused = 2131165610;
  public static final int mtrl_extended_fab_translation_z_pressed = 2131165611;
  public static final int mtrl_fab_elevation = 2131165612;
  /**
   * mtrl_fab_min_touch_target fills the single hole 2131165613 between the inline 2131165612 and
   * 2131165614, and it is assigned in the static block.
   */
  public static final int mtrl_fab_min_touch_target;
  public static final int mtrl_fab_translation_z_hovered_focused = 2131165614;
  public static final int mtrl_fab_translation_z_pressed = 2131165615;
  public static final int mtrl_high_ripple_default_alpha = 2131165616;
  public static final int mtrl_high_ripple_focused_alpha = 2131165617;
  public static final int mtrl_high_ripple_hovered_alpha = 2131165618;
  public static final int mtrl_high_ripple_pressed_alpha = 2131165619;
  public static final int mtrl_large_touch_target = 2131165620;
  public static final int mtrl_low_ripple_default_alpha = 2131165621;
  public static final int mtrl_low_ripple_focused_alpha = 2131165622;
  public static final int mtrl_low_ripple_hovered_alpha = 2131165623;
  public static final int mtrl_low_ripple_pressed_alpha = 2131165624;
  public static final int mtrl_min_touch_target_size = 2131165625;
  public static final int mtrl_navigation_elevation = 2131165626;
  public static final int mtrl_navigation_item_horizontal_padding = 2131165627;
  public static final int mtrl_navigation_item_icon_padding = 2131165628;
  public static final int mtrl_navigation_item_icon_size = 2131165629;
  public static final int mtrl_navigation_item_shape_horizontal_margin = 2131165630;
  public static final int mtrl_navigation_item_shape_vertical_margin = 2131165631;
  public static final int mtrl_shape_corner_size_large_component = 2131165632;
  public static final int mtrl_shape_corner_size_medium_component = 2131165633;
  /**
   * mtrl_shape_corner_size_small_component gets 2131165634 from the static block, while its medium
   * and large neighbours above are inline at 2131165633 and 2131165632.
   */
  public static final int mtrl_shape_corner_size_small_component;
  public static final int mtrl_slider_halo_radius = 2131165635;
  public static final int mtrl_slider_label_padding;
  public static final int mtrl_slider_label_radius = 2131165637;
  public static final int mtrl_slider_label_square_side = 2131165638;
  public static final int mtrl_slider_thumb_elevation = 2131165639;
  public static final int mtrl_slider_thumb_radius = 2131165640;
  public static final int mtrl_slider_track_height = 2131165641;
  /**
   * Three slider blank finals take 2131165642 to 2131165644, right after the inline
   * mtrl_slider_track_height at 2131165641.
   */
  public static final int mtrl_slider_track_side_padding;
  public static final int mtrl_slider_track_top;
  public static final int mtrl_slider_widget_height;
  public static final int mtrl_snackbar_action_text_color_alpha = 2131165645;
  public static final int mtrl_snackbar_background_corner_radius;
  public static final int mtrl_snackbar_background_overlay_color_alpha = 2131165647;
  public static final int mtrl_snackbar_margin = 2131165648;
  public static final int mtrl_switch_thumb_elevation;
  public static final int mtrl_textinput_box_corner_radius_medium = 2131165650;
  public static final int mtrl_textinput_box_corner_radius_small = 2131165651;
  /**
   * Four mtrl_textinput_ blank finals take 2131165652 to 2131165655. The inline values on either
   * side are 2131165651 and 2131165656.
   */
  public static final int mtrl_textinput_box_label_cutout_padding;
  public static final int mtrl_textinput_box_stroke_width_default;
  public static final int mtrl_textinput_box_stroke_width_focused;
  public static final int mtrl_textinput_counter_margin_start;
  public static final int mtrl_textinput_end_icon_margin_start = 2131165656;
  public static final int mtrl_textinput_outline_box_expanded_padding = 2131165657;
  public static final int mtrl_textinput_start_icon_margin_end = 2131165658;
  public static final int mtrl_toolbar_default_height = 2131165659;
  /**
   * mtrl_tooltip_arrowSize gets 2131165660 in the last assignment of the static block, which is
   * also the highest value any blank final receives.
   */
  public static final int mtrl_tooltip_arrowSize;
  public static final int mtrl_tooltip_cornerSize = 2131165661;
  public static final int mtrl_tooltip_minHeight = 2131165662;
  public static final int mtrl_tooltip_minWidth = 2131165663;
  public static final int mtrl_tooltip_padding = 2131165664;
  public static final int mtrl_transition_shared_axis_slide_distance = 2131165665;
  /**
   * The notification_ fields continue directly from mtrl_transition_shared_axis_slide_distance at
   * 2131165665 and run from 2131165666 to 2131165680 with no gap.
   */
  public static final int notification_action_icon_size = 2131165666;
  public static final int notification_action_text_size = 2131165667;
  public static final int notification_big_circle_margin = 2131165668;
  public static final int notification_content_margin_start = 2131165669;
  public static final int notification_large_icon_height = 2131165670;
  public static final int notification_large_icon_width = 2131165671;
  public static final int notification_main_column_padding_top = 2131165672;
  public static final int notification_media_narrow_margin = 2131165673;
  public static final int notification_right_icon_size = 2131165674;
  public static final int notification_right_side_padding_top = 2131165675;
  public static final int notification_small_icon_background_padding = 2131165676;
  public static final int notification_small_icon_size_as_large = 2131165677;
  public static final int notification_subtext_size = 2131165678;
  public static final int notification_top_pad = 2131165679;
  public static final int notification_top_pad_large_text = 2131165680;
  /**
   * This field stands alone at 2131165725, which leaves 44 values unused after 2131165680.
   */
  public static final int test_mtrl_calendar_day_cornerSize = 2131165725;
  /**
   * The tooltip_ fields take 2131165729 to 2131165736, eight in a row. 2131165736 is the highest
   * value declared in this class.
   */
  public static final int tooltip_corner_radius = 2131165729;
  public static final int tooltip_horizontal_padding = 2131165730;
  public static final int tooltip_margin = 2131165731;
  public static final int tooltip_precise_anchor_extra_offset = 2131165732;
  public static final int tooltip_precise_anchor_threshold = 2131165733;
  public static final int tooltip_vertical_padding = 2131165734;
  public static final int tooltip_y_offset_non_touch = 2131165735;
  public static final int tooltip_y_offset_touch = 2131165736;

  static {
    // The static block runs once, when the JVM initializes the class, and a read of any blank
    // final from another class triggers that. A read of an inline field does not, because javac
    // has already replaced that read with the literal. The assignments follow declaration order
    // and ascending value, from 2131165345 here to 2131165660 at the end.
    design_appbar_elevation = 2131165345;
    design_bottom_navigation_active_item_max_width = 2131165346;
    design_bottom_navigation_active_item_min_width = 2131165347;
    design_bottom_navigation_height = 2131165350;
    design_bottom_navigation_icon_size = 2131165351;
    design_bottom_navigation_item_max_width = 2131165352;
    design_bottom_navigation_item_min_width = 2131165353;
    design_bottom_navigation_margin = 2131165354;
    design_bottom_sheet_peek_height_min = 2131165359;
    design_fab_size_mini = 2131165363;
    design_fab_size_normal = 2131165364;
    design_navigation_icon_size = 2131165369;
    design_navigation_separator_vertical_padding = 2131165374;
    design_snackbar_padding_vertical = 2131165383;
    design_snackbar_padding_vertical_2lines = 2131165384;
    design_tab_scrollable_min_width = 2131165387;
    design_tab_text_size_2line = 2131165389;
    design_textinput_caption_translate_y = 2131165390;
    // The mtrl_ assignments begin here at 2131165508. Each one fills a hole left between inline
    // values; for example, 2131165513 falls between mtrl_badge_text_size's inline 2131165512 and
    // the 2131165514 assigned just after it.
    mtrl_badge_horizontal_edge_offset = 2131165508;
    mtrl_badge_long_text_horizontal_padding = 2131165509;
    mtrl_badge_radius = 2131165510;
    mtrl_badge_text_horizontal_edge_offset = 2131165511;
    mtrl_badge_with_text_radius = 2131165513;
    mtrl_bottomappbar_fabOffsetEndMode = 2131165514;
    mtrl_bottomappbar_fab_bottom_margin = 2131165515;
    mtrl_calendar_bottom_padding = 2131165544;
    mtrl_calendar_content_padding = 2131165545;
    mtrl_calendar_day_height = 2131165547;
    mtrl_calendar_day_width = 2131165551;
    mtrl_calendar_days_of_week_height = 2131165552;
    mtrl_calendar_dialog_background_inset = 2131165553;
    mtrl_calendar_month_horizontal_padding = 2131165565;
    mtrl_calendar_month_vertical_padding = 2131165566;
    mtrl_calendar_navigation_bottom_padding = 2131165567;
    mtrl_calendar_navigation_height = 2131165568;
    mtrl_calendar_navigation_top_padding = 2131165569;
    mtrl_card_checked_icon_margin = 2131165583;
    mtrl_card_checked_icon_size = 2131165584;
    mtrl_edittext_rectangle_top_offset = 2131165591;
    mtrl_exposed_dropdown_menu_popup_elevation = 2131165592;
    mtrl_exposed_dropdown_menu_popup_vertical_padding = 2131165594;
    mtrl_fab_min_touch_target = 2131165613;
    mtrl_shape_corner_size_small_component = 2131165634;
    mtrl_slider_label_padding = 2131165636;
    mtrl_slider_track_side_padding = 2131165642;
    mtrl_slider_track_top = 2131165643;
    mtrl_slider_widget_height = 2131165644;
    mtrl_snackbar_background_corner_radius = 2131165646;
    mtrl_switch_thumb_elevation = 2131165649;
    mtrl_textinput_box_label_cutout_padding = 2131165652;
    mtrl_textinput_box_stroke_width_default = 2131165653;
    mtrl_textinput_box_stroke_width_focused = 2131165654;
    mtrl_textinput_counter_margin_start = 2131165655;
    // Moving a field between this block and an inline initializer changes whether javac copies its
    // value into readers. Every reading class must be recompiled before all of them agree on how
    // that field is read.
    mtrl_tooltip_arrowSize = 2131165660;
  }
}
