/*
 * Groups named int constants. All of them except dataBinding are compile-time constants, which the
 * compiler copies into any code that reads them, so changing one of these values means rebuilding
 * that code. dataBinding is assigned in the static initializer, so it is not a constant
 * expression. It is read from this class at run time and cannot be used as a switch case label.
 */
package unnamed;

public final class ViewIds2 {

    public static final int action_container = 2131296347;
    public static final int action_divider = 2131296349;
    public static final int action_image = 2131296359;
    public static final int action_text = 2131296412;
    public static final int actions = 2131296428;
    public static final int async = 2131296520;
    public static final int blocking = 2131296572;
    public static final int bottom = 2131296575;
    public static final int chronometer = 2131296719;
    /**
     * A blank final field: it must be assigned exactly once in the static block, or compilation
     * fails.
     */
    public static final int dataBinding;
    public static final int end = 2131296928;
    public static final int forever = 2131297086;
    public static final int icon = 2131297246;
    public static final int icon_group = 2131297248;
    public static final int info = 2131297360;
    public static final int italic = 2131297383;
    public static final int left = 2131297415;
    public static final int line1 = 2131297429;
    public static final int line3 = 2131297431;
    public static final int none = 2131297673;
    public static final int normal = 2131297674;
    public static final int notification_background = 2131297684;
    public static final int notification_main_column = 2131297685;
    public static final int notification_main_column_container = 2131297686;
    public static final int right = 2131298192;
    public static final int right_icon = 2131298194;
    public static final int right_side = 2131298195;
    public static final int start = 2131298411;
    public static final int tag_transition_group = 2131298452;
    public static final int tag_unhandled_key_event_manager = 2131298453;
    public static final int tag_unhandled_key_listeners = 2131298454;
    public static final int text = 2131298465;
    public static final int text2 = 2131298467;
    public static final int time = 2131298680;
    public static final int title = 2131298701;
    public static final int top = 2131298720;

    static {
        // Runs once when the class initializes. Reading dataBinding triggers that initialization;
        // reading the inline constants does not.
        dataBinding = 2131296807;
    }

}
