/*
 * Holds preference key names. Every key except PREF_DEVICE_CONFIGURATION_DONE is scoped to a user
 * by appending UserSession's user id to a fixed prefix. Each key is computed once, during class
 * initialization, so it keeps the user id that was current at that moment. A later change of user
 * does not change these strings.
 */
package unnamed;

public class PreferenceKeys {

    /**
     * Set once the user's equipment is configured; the splash screen then skips equipment set-up.
     */
    public static final String PREF_DEVICE_CONFIGURATION_DONE = "deviceConfigurationDone";

    /**
     * For example, user id 7 gives "choiceHideMapForUser:7".
     */
    public static final String hideMapChoiceKey = StringHelpers.newBuilder("choiceHideMapForUser:").append(UserSession.getInstance().userId).toString();
    public static final String hideChartsKey =  StringHelpers.newBuilder("choiceHideChartsForUser:").append(UserSession.getInstance().userId).toString();
    /**
     * This uses the same prefix and id as hideChartsKey, so the two strings are equal and name the
     * same preference.
     */
    public static final String hideChartsOptionKey =  StringHelpers.newBuilder("choiceHideChartsForUser:").append(UserSession.getInstance().userId).toString();
    public static final String hideRanksKey = StringHelpers.newBuilder("choiceHideRanksForUser:").append(UserSession.getInstance().userId).toString();
    public static final String ignoreProfileKey = StringHelpers.newBuilder("ignoreProfile_").append(UserSession.getInstance().userId).toString();
    public static final String ignoreEquipmentKey = StringHelpers.newBuilder("ignoreEquipment_").append(UserSession.getInstance().userId).toString();
    /**
     * These five keys are assigned in the static block below. Java runs that block after the field
     * initializers above, in the order they are declared.
     */
    public static final String discoveryKey;
    public static final String resolutionKey;
    public static final String mapStateKey;
    public static final String rankStateKey;
    public static final String slopeStateKey;

    static {
        int currentUserId = UserSession.getInstance().userId;
        discoveryKey = StringHelpers.newBuilder("isDiscovery_").append(UserSession.getInstance().userId).toString();
        resolutionKey = StringHelpers.newBuilder("resolution_").append(UserSession.getInstance().userId).toString();
        int refreshedUserId = UserSession.getInstance().userId;
        // The id is read again for each key, so all of them use whatever UserSession holds while
        // this block runs.
        mapStateKey = StringHelpers.newBuilder("map_state_").append(UserSession.getInstance().userId).toString();
        rankStateKey = StringHelpers.newBuilder("rank_state_").append(UserSession.getInstance().userId).toString();
        slopeStateKey = StringHelpers.newBuilder("slope_state_").append(UserSession.getInstance().userId).toString();
    }
}
