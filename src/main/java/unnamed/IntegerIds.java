/*
 * Holds ten int constants. Five of them get their values inside a static block, so unlike the
 * others they are not compile-time constants. Code that reads those five loads the field at run
 * time instead of having the value copied in.
 */
package unnamed;

public final class IntegerIds {
   public static final int abc_config_activityDefaultDur = 2131361792;
   public static final int abc_config_activityShortDur = 2131361793;
   public static final int cancel_button_image_alpha = 2131361796;
   public static final int config_tooltipAnimTime = 2131361798;
   public static final int mr_cast_volume_slider_layout_animation_duration_ms;
   public static final int mr_controller_volume_group_list_animation_duration_ms;
   public static final int mr_controller_volume_group_list_fade_in_duration_ms;
   public static final int mr_controller_volume_group_list_fade_out_duration_ms;
   public static final int mr_update_routes_delay_ms;
   public static final int status_bar_notification_info_maxnum = 2131361830;

   static {
      mr_cast_volume_slider_layout_animation_duration_ms = 2131361807;
      mr_controller_volume_group_list_animation_duration_ms = 2131361808;
      mr_controller_volume_group_list_fade_in_duration_ms = 2131361809;
      mr_controller_volume_group_list_fade_out_duration_ms = 2131361810;
      mr_update_routes_delay_ms = 2131361811;
   }
}
