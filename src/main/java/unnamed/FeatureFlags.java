package unnamed;

/**
 * The app's configuration as the older screens read it (MainActivity, PlayActivity,
 * FragmentPreferences, ProfileConfiguratorDiscoveryActivity). It is the one ApplicationParams
 * instance, so JalriliaApplication.loadConfig fills it, and its editions and modes answer from
 * that configuration.
 */
public class FeatureFlags extends ApplicationParams {

    public static FeatureFlags getInstance() {
        return (FeatureFlags) ApplicationParams.getInstance();
    }

    /**
     * The app runs on an equipment console: a kiosk whose users are guests.
     */
    public boolean isEmbedded() {
        return isKioskMode;
    }

    public boolean isGuest() {
        return isEmbedded();
    }

    /**
     * The console's settings screen keeps its admin options behind a passcode.
     */
    public boolean isAdminPasscodeEnabled() {
        return isEmbedded();
    }

    /**
     * An app dedicated to one piece of equipment plays on its own screen, with no cast.
     */
    public boolean isStandaloneMode() {
        return isDedicatedApp();
    }

    public boolean isPartnerEdition() {
        return isPartnerApp();
    }

    /**
     * No configuration makes a club, gym or home edition.
     */
    public boolean isClubEdition() {
        return false;
    }

    public boolean isGymEdition() {
        return false;
    }

    public boolean isHomeEdition() {
        return false;
    }

    // The play screen's resistance dial: its range, shown only when the configuration gives
    // one (keys dialMin and dialMax), and the icon beside the resistance (-1: none)
    public int resistanceIcon = -1;
    public int dialMin;
    public int dialMax;

    @Override
    public void setConfiguration(java.util.Properties config) {
        super.setConfiguration(config);
        dialMin = Integer.parseInt(config.getProperty("dialMin", "0").trim());
        dialMax = Integer.parseInt(config.getProperty("dialMax", "0").trim());
        featureName = config.getProperty("featureName");
        swarmClientId = config.getProperty("appId");
        swarmSecret = config.getProperty("appSecret");
        platform = isPartnerApp() ? SwarmManager.Mode.PARTNER : SwarmManager.Mode.DEFAULT;
    }

    public boolean isDialHidden() {
        return dialMax <= dialMin;
    }

    // The equipment discovery's hint: a bike sensor entry reads cadence in cadence mode; no
    // configuration makes a pedal or power sensor app
    public boolean usesCadenceSensor() {
        return cadenceMode;
    }

    public boolean usesPedalSensor() {
        return false;
    }

    public boolean usesPowerSensor() {
        return false;
    }

    // The attribution event tokens of the created equipment (none configured)
    public String protocolEventToken;
    public String defaultModelEventToken;
    public String modelEventToken;

    // The drawer main screen's configuration: the app's feature (its subscriptions), its client on
    // the sign-in service, the partner platform, the help pages, and the debug switch
    public String featureName;
    public String swarmClientId;
    public String swarmSecret;
    public SwarmManager.Mode platform = SwarmManager.Mode.DEFAULT;
    public String partnerLoginCode;
    public String helpUrl = "https://support.fitapp.example/hc/" + java.util.Locale.getDefault().getLanguage();
    public String redeemMessage;
    public boolean refreshSubscriptionOnLogin = true;
    public boolean debugEnabled;
    // no attribution event is configured for the subscription pages
    public String subscribeEventToken;
    public String subscriptionPageEventToken;
    public final Servers servers = new Servers();
    public final Messaging messaging = new Messaging();

    /** The partner's pre-production site, for the debug builds. */
    public static class Servers {
        public String partnerDebugSubdomain = "preprod";
    }

    /** The user the push notifications are for. */
    public static class Messaging {
        public String userName;

        public void register(String userName) {
            this.userName = userName;
        }
    }
}
