package unnamed;

/**
 * The app's configuration, filled by JalriliaApplication.loadConfig from
 * assets/app_config.properties, and the storage region found at launch.
 */
public class ApplicationParams {

    public static ApplicationParams instance;

    /**
     * "trainer", "fitness", "video" or "bikebrand"; null until the configuration is loaded.
     */
    public String appType;
    public String appId;
    public String appName;
    public String jalriliaFeatureName;
    public String appSecret;
    /**
     * Base URL of the REST API v3; it must end in "/".
     */
    public String apiUrl;
    /**
     * Base URL of the legacy form API, without a trailing "/".
     */
    public String legacyApiUrl;
    public String playStoreId;
    public boolean needsStorageRegion;
    public String userCountry;
    public boolean outsideUnitedStates = true;

    public static ApplicationParams getInstance() {
        if (instance == null) {
            instance = new FeatureFlags();
        }
        return instance;
    }

    public String getStoreUrl() {
        return "market://details?id=" + playStoreId;
    }

    public boolean isTrainerApp() {
        return "trainer".equals(appType);
    }

    public boolean isFitnessApp() {
        return "fitness".equals(appType);
    }

    public boolean isVideoApp() {
        return "video".equals(appType);
    }

    public boolean isBikeBrandApp() {
        return "bikebrand".equals(appType);
    }

    /**
     * No configuration makes a VIP-brand app: its users would skip the subscription check.
     */
    public boolean isVipBrandApp() {
        return false;
    }

    public boolean isVipModeEnabled() {
        return false;
    }

    // Options of the log in screen (LoginFragment); the configured app has none of them.
    public String brand;
    public boolean isKioskMode;
    public boolean isRegistrationHidden;
    public boolean isAutoLoginEnabled;
    public boolean isPreconfigured;
    public boolean socialLoginHidden;
    // the partner web login (AccessTokenThread) names its environment
    public Server server = new Server();

    public static class Server {
        public String environment = "production";
    }

    // the partner (Geonaute) web login replaces the log in screen; the configured app has none
    public boolean geonauteLogin;

    public boolean isGeonauteLogin() {
        return geonauteLogin;
    }

    // OnboardingActivity's back handling: the configured app is none of these brand kinds
    public boolean isWhiteLabel() {
        return false;
    }

    /** The settings' about page: an app of the maker's own shows its copyright, a white label "powered by". */
    public boolean hasOwnCopyright() {
        return !isWhiteLabel();
    }

    public boolean isOemApp() {
        return false;
    }

    public boolean isPartnerApp() {
        return false;
    }

    /**
     * No configuration makes the store edition whose filters hide the sport choice.
     */
    public boolean isGooglePlayVersion() {
        return false;
    }

    public boolean isSocialLoginHidden() {
        return socialLoginHidden;
    }

    /**
     * No configuration gives free access: the subscription check after log in stays in force.
     */
    public boolean hasFreeAccess() {
        return false;
    }

    /**
     * Subscriptions are bought through Play Billing unless the configuration gives free access.
     */
    public boolean isBillingEnabled() {
        return !hasFreeAccess();
    }
    // The equipment set-up (EquipmentBrandFragment): the loaded configuration, the protocol ids
    // it allows (Equipment.EquipmentType.id) and the filters it sends to the equipment catalogue
    public java.util.Properties configuration;
    public int[] equipmentAllowed = new int[0];
    public String equipmentListManufacturers = "";
    public String equipmentListBrands = "";
    public String equipmentListTypes = "";
    public boolean trainerMode;
    public boolean homeTrainerMode;

    /** Keeps the loaded configuration and reads the equipment keys of it. */
    public void setConfiguration(java.util.Properties config) {
        configuration = config;
        String[] ids = config.getProperty("equipmentAllowed", "").split(",");
        equipmentAllowed = new int[ids[0].trim().isEmpty() ? 0 : ids.length];
        for (int i = 0; i < equipmentAllowed.length; i++) {
            equipmentAllowed[i] = Integer.parseInt(ids[i].trim());
        }
        equipmentListManufacturers = config.getProperty("equipmentListManufacturers", "");
        equipmentListBrands = config.getProperty("equipmentListBrands", "");
        equipmentListTypes = config.getProperty("equipmentListTypes", "");
        trainerMode = Boolean.parseBoolean(config.getProperty("trainerMode"));
        homeTrainerMode = Boolean.parseBoolean(config.getProperty("homeTrainerMode"));
    }

    public boolean isTrainerMode() {
        return trainerMode;
    }

    public boolean isHomeTrainerMode() {
        return homeTrainerMode;
    }

    public boolean isDedicatedApp() {
        return false;
    }

    // The equipment set-up's tracking (EquipmentSetupClickListener): the account's provider and
    // the partner's brand, the attribution event tokens, and the analytics opt-outs
    public AccountProvider.Partner accountProvider;
    public int partnerBrandId;
    public String bitgymEventToken;
    public String smartEquipmentEventToken;
    public String standardEquipmentEventToken;

    public boolean isAnalyticsExcluded() {
        return false;
    }

    public boolean isTrackingDisabled() {
        return false;
    }

    // the configured app is no Btwin app (EquipmentConnectionManager's Wahoo discovery mode)
    public boolean isBtwinMode() {
        return false;
    }

    // The equipment details screen (MyEquipmentDetails): the configured app shows the extra
    // sensor groups and no wheel circumference setting
    public boolean isAdditionalGroupsHidden() {
        return false;
    }

    public boolean isWheelCircumferenceEditable() {
        return false;
    }

    public boolean isWheelCircumferenceVisible() {
        return false;
    }

    // The play screen's equipment control (ProfileManager): the video's slope is applied, a bike
    // sensor entry reads cadence rather than speed, and the types whose resistance the app does
    // not set
    public boolean slopeEnabled = true;
    public boolean cadenceMode;

    /**
     * Speed and cadence sensors (entry ids 1, 3, 12, 13, 53, 54) measure a bike whose resistance
     * is set by hand: the difficulty rate is its level, not an offset on the slope.
     */
    public boolean isFixedResistanceType(int equipmentId) {
        switch (equipmentId) {
            case 1: case 3: case 12: case 13: case 53: case 54:
                return true;
            default:
                return false;
        }
    }
}
