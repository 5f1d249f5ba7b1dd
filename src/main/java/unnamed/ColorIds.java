/*
 * Collects color resource ids under one class so callers can refer to them by name. Most fields
 * copy the value of the matching R.color field. Seven carry literal ids instead. The three
 * viewfinder ids are declared blank and set in the static initializer.
 */
package unnamed;

public final class ColorIds {
    // remote display list and remote controller (res/values/remote.xml)
    public static final int colorTextOnAccentColor = R.color.colorTextOnAccentColor;
    public static final int browser_actions_bg_grey = R.color.browser_actions_bg_grey;
    public static final int kinoLightGrey = R.color.kinoLightGrey;
    public static final int newKinoDark = R.color.newKinoDark;
    public static final int kinoPrimaryColor = R.color.kinoPrimaryColor;
    /**
     * These literal values are written here rather than read from R, so they stay fixed if the
     * generated resource table is renumbered.
     */
    public static final int notification_action_color_filter = 0x7f06013b;
    public static final int notification_icon_bg_color = 0x7f06013c;
    public static final int notification_material_background_media_default_color = 0x7f06013d;
    public static final int primary_text_default_material_dark = 0x7f060176;
    public static final int ripple_material_light = 0x7f0602e1;
    public static final int secondary_text_default_material_dark = 0x7f0602f0;
    public static final int secondary_text_default_material_light = 0x7f0602f1;
    /**
     * Declared final with no initializer, so Java requires the static block below to assign each
     * exactly once while the class initializes.
     */
    public static final int viewfinder_border;
    public static final int viewfinder_laser;
    public static final int viewfinder_mask;
    // spinner, filter and remote-controller greys (res/values/onboarding.xml)
    public static final int greyButtonBackground = R.color.greyButtonBackground;
    // the report dialog's buttons, loader and errors (res/values/bottomnav.xml)
    public static final int actionBarColor = R.color.actionBarColor;
    public static final int accentColor = R.color.accentColor;
    public static final int kinoGrey = R.color.kinoGrey;
    public static final int errorColor = R.color.errorColor;
    // challenge speed and slope colours (res/values/play.xml)
    public static final int orangeSlopeDifficulty = R.color.orangeSlopeDifficulty;
    public static final int greenSlopeDifficulty = R.color.greenSlopeDifficulty;
    public static final int screenTrainingCoachingInferiorRed = R.color.screenTrainingCoachingInferiorRed;
    public static final int screenTrainingCoachingOkWhite = R.color.screenTrainingCoachingOkWhite;
    public static final int screenTrainingCoachingSuperiorOrange = R.color.screenTrainingCoachingSuperiorOrange;
    public static final int screenTrainingTextFontWhite = R.color.screenTrainingTextFontWhite;
    public static final int onboardingTextFontColorGrey = R.color.onboardingTextFontColorGrey;
    public static final int white = R.color.white;
    public static final int blackOverlay = R.color.blackOverlay;
    public static final int kinoYellow = R.color.kinoYellow;
    public static final int polyline = R.color.polyline;
    public static final int ghost_circle_color = R.color.ghost_circle_color;
    public static final int avatarCircleDefault = R.color.avatarCircleDefault;
    // free ride slope zones (blue and yellow in res/values/freeride.xml) and its dark theme's background
    public static final int blueSlopeDifficulty = R.color.blueSlopeDifficulty;
    public static final int yellowSlopeDifficulty = R.color.yellowSlopeDifficulty;
    public static final int redSlopeDifficulty = R.color.redSlopeDifficulty;
    public static final int toolbarColor = R.color.toolbarColor;

    static {
        // These three are assigned here rather than by a constant expression, so they are not
        // compile-time constants and cannot be used as switch case labels.
        viewfinder_border = 0x7f060316;
        viewfinder_laser = 0x7f060317;
        viewfinder_mask = 0x7f060318;
    }
    // the map search result count (res/values/mainscreen.xml)
    public static final int textTitle = R.color.textTitle;
}
