/*
 * Keeps a process-wide set of enabled feature codes and uses it to decide whether firmware checks
 * and upgrades are allowed for a product type. At class load the set is filled from
 * Type.isEnabledByDefault for each code in Type.VALUES. After that, enable and disable add or
 * remove a code when given the UUID string that Type.uuidMatch pairs with it through the halves
 * from getMsb and getLsb. The two firmware gates first need their general code enabled. They then
 * accept any product in WAHOO_WHITELIST, or one of three other product types whose own code is
 * enabled.
 */
package com.ralrevio.connector.util;

import android.os.Build;

import com.ralrevio.common.log.Log;
import com.ralrevio.connector.conn.connections.params.ProductType;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class Features {

    public static final String TAG = "Features";

    /**
     * Listed products pass both firmware gates whenever the general code is on, with no
     * per-product code needed; Arrays.asList gives a fixed-size list, so add or remove on it would
     * throw.
     */
    public static final List<ProductType> WAHOO_WHITELIST = Arrays.asList(
            ProductType.WAHOO_BLUEHR,
            ProductType.WAHOO_BLUESC,
            ProductType.WAHOO_KICKR,
            ProductType.WAHOO_KICKR_SNAP,
            ProductType.WAHOO_RFLKT,
            ProductType.WAHOO_RFLKT_PLUS,
            ProductType.WAHOO_RPM,
            ProductType.WAHOO_TICKR,
            ProductType.WAHOO_TICKR_FIT,
            ProductType.WAHOO_TICKR_RUN,
            ProductType.WAHOO_RPM_SPEED,
            ProductType.WAHOO_TICKR_X,
            ProductType.GENERIC_FITNESS_EQUIPMENT,
            ProductType.WAHOO_ELEMNT_MINI,
            ProductType.WAHOO_DFU,
            ProductType.WAHOO_KICKR_CLIMB,
            ProductType.WAHOO_ELEMNT_RIVAL,
            ProductType.WAHOO_HEADWIND,
            ProductType.WAHOO_KICKR_CORE,
            ProductType.WAHOO_KICKR_BIKE
    );

    /**
     * Starts with the defaults from the static block below and is changed afterwards by enable,
     * disable or any direct use of this public field.
     */
    public static final Set<Integer> sEnabledFeatures = new HashSet<>();

    static {
        // Walks VALUES instead of a numeric range because the codes are not contiguous (7 and 12
        // are unused); a code left out of VALUES can never be seeded, enabled or disabled.
        for (int type : Type.VALUES) {
            if (Type.isEnabledByDefault(type))
                sEnabledFeatures.add(type);
        }
    }

    /**
     * With the defaults, only FIRMWARE_CHECK, FIRMWARE_CHECK_ECHO and FIRMWARE_CHECK_BOISE report
     * true until enable is called.
     */
    public static boolean isEnabled(@Type.TypeEnum int type) {
        return sEnabledFeatures.contains(type);
    }

    /**
     * Turns on the code whose UUID equals the trimmed key and returns at the first match. A
     * malformed string makes UUID.fromString throw, and a null key makes trim throw; both are
     * caught and give false, as does a valid UUID that matches no code. Enabling a code that is
     * already on still returns true, since adding a duplicate to a set does nothing.
     */
    public static boolean enable(String key) {
        try {
            final UUID uuid = UUID.fromString(key.trim());
            for (int type : Type.VALUES) {
                if (Type.uuidMatch(type, uuid)) {
                    sEnabledFeatures.add(type);
                    Log.i(TAG, "enable", type);
                    return true;
                }
            }
            Log.e(TAG, "enable unrecognized key", key);
            return false;
        } catch (Exception ex) {
            Log.e(TAG, "enable", ex.getMessage());
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * Mirrors enable but removes the matching code; it returns true even when the code was already
     * off, and false for unparsable, null or unmatched keys.
     */
    public static boolean disable(String key) {
        try {
            final UUID uuid = UUID.fromString(key.trim());
            for (int type : Type.VALUES) {
                if (Type.uuidMatch(type, uuid)) {
                    sEnabledFeatures.remove(type);
                    Log.i(TAG, "disable", type);
                    return true;
                }
            }
            Log.e(TAG, "enable unrecognized key", key);
            return false;
        } catch (Exception ex) {
            Log.e(TAG, "enable", ex.getMessage());
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * Example with the defaults: MAGELLAN_ECHO passes because FIRMWARE_CHECK and
     * FIRMWARE_CHECK_ECHO both start on, while STAGES_POWER stays false until the
     * FIRMWARE_CHECK_STAGES key is enabled.
     */
    public static boolean isFirmwareCheckEnabled(ProductType productType) {
        // The general switch is tested first, so turning it off blocks every product, whitelisted
        // ones included.
        if (!isEnabled(Type.FIRMWARE_CHECK)) {
            Log.v(TAG, "isFirmwareCheckEnabled check not enabled for SDK", Build.VERSION.SDK_INT);
            return false;
        }

        final boolean result;

        // Whitelist membership wins outright; per-product codes matter only for the three identity
        // comparisons below, and a null or unlisted productType ends in false.
        if (WAHOO_WHITELIST.contains(productType)) {
            result = true;
        } else if (productType == ProductType.MAGELLAN_ECHO && isEnabled(Type.FIRMWARE_CHECK_ECHO)) {
            result = true;
        } else if (productType == ProductType.MAGELLAN_BOISE && isEnabled(Type.FIRMWARE_CHECK_BOISE)) {
            result = true;
        } else if (productType == ProductType.STAGES_POWER && isEnabled(Type.FIRMWARE_CHECK_STAGES)) {
            result = true;
        } else {
            result = false;
        }

        if (result) {
            Log.v(TAG, "isFirmwareCheckEnabled check enabled for productType", productType);
        } else {
            Log.v(TAG, "isFirmwareCheckEnabled check not enabled for productType", productType);
        }
        return result;
    }

    /**
     * Same decision chain as isFirmwareCheckEnabled, keyed on the upgrade codes; because
     * FIRMWARE_UPGRADE starts off, this returns false for every product until that key has been
     * passed to enable.
     */
    public static boolean isFirmwareUpgradeEnabled(ProductType productType) {
        if (!isEnabled(Type.FIRMWARE_UPGRADE)) {
            Log.i(TAG, "isUpgradeEnabled upgrade not enabled for SDK", Build.VERSION.SDK_INT);
            return false;
        }

        boolean result;

        if (WAHOO_WHITELIST.contains(productType)) {
            result = true;
        } else if (productType == ProductType.MAGELLAN_ECHO && isEnabled(Type.FIRMWARE_UPGRADE_ECHO)) {
            result = true;
        } else if (productType == ProductType.MAGELLAN_BOISE && isEnabled(Type.FIRMWARE_UPGRADE_BOISE)) {
            result = true;
        } else if (productType == ProductType.STAGES_POWER && isEnabled(Type.FIRMWARE_UPGRADE_STAGES)) {
            result = true;
        } else {
            result = false;
        }

        if (result) {
            Log.i(TAG, "isUpgradeEnabled upgrade enabled for productType", productType);
        } else {
            Log.i(TAG, "isUpgradeEnabled upgrade not enabled for productType", productType);
        }
        return result;
    }

    /**
     * Integer feature codes with their UUID halves and default states; a new code needs an entry
     * in VALUES, getMsb, getLsb and isEnabledByDefault, otherwise it falls into the default
     * branches there.
     */
    public static class Type {

        /**
         * A marker with no elements that tags int parameters expecting one of the codes below;
         * source retention means the compiler drops it, so nothing checks the values at run time.
         */
        @Retention(RetentionPolicy.SOURCE)
        public @interface TypeEnum {
        }

        public static final int ADMIN_CONFIRMED_CONNECTION = 0;

        public static final int CAPABILITY_ACTIVITY_CONTROL = 1;
        public static final int CAPABILITY_ACTIVITY_DOWNLOAD = 2;
        public static final int CAPABILITY_RUN_CALIBRATION = 3;

        public static final int FIRMWARE_CHECK_BOISE = 4;
        public static final int FIRMWARE_CHECK_ECHO = 5;
        public static final int FIRMWARE_CHECK = 6;
        public static final int FIRMWARE_CHECK_STAGES = 8;

        public static final int FIRMWARE_UPGRADE_BOISE = 9;
        public static final int FIRMWARE_UPGRADE_ECHO = 10;
        public static final int FIRMWARE_UPGRADE = 11;
        public static final int FIRMWARE_UPGRADE_STAGES = 13;

        public static final int ENABLE_SIM_STACK = 14;

        public static final int BTLE_SINGLE_SCAN = 15;
        public static final int DEVICE_ELEMNT = 16;
        public static final int DISABLE_ANT_STACK = 17;
        public static final int DISABLE_BTLE_STACK = 18;

        public static final int ENABLE_SHIMANO = 19;

        public static final int CAPABILITY_KICKR_CFG = 20;
        public static final int CAPABILITY_ADV_SPINDOWN_WHEN_NOT_REQUIRED = 21;

        public static final int CAPABILITY_KICKR_BIKE = 22;
        public static final int CRUX_DEVICE_POWER = 23;
        public static final int BOLT_SPECIALIZED_ANGI = 24;


        /**
         * Every code that the seeding loop, enable and disable can reach; the order only decides
         * which code wins if two codes ever shared a UUID.
         */
        public static int[] VALUES = new int[]{
                ADMIN_CONFIRMED_CONNECTION,

                CAPABILITY_ACTIVITY_CONTROL,
                CAPABILITY_ACTIVITY_DOWNLOAD,
                CAPABILITY_RUN_CALIBRATION,

                FIRMWARE_CHECK_BOISE,
                FIRMWARE_CHECK_ECHO,
                FIRMWARE_CHECK,
                FIRMWARE_CHECK_STAGES,

                FIRMWARE_UPGRADE_BOISE,
                FIRMWARE_UPGRADE_ECHO,
                FIRMWARE_UPGRADE,
                FIRMWARE_UPGRADE_STAGES,

                ENABLE_SIM_STACK,
                BTLE_SINGLE_SCAN,

                DEVICE_ELEMNT,

                DISABLE_ANT_STACK,
                DISABLE_BTLE_STACK,

                ENABLE_SHIMANO,

                CAPABILITY_KICKR_CFG,
                CAPABILITY_ADV_SPINDOWN_WHEN_NOT_REQUIRED,
                CAPABILITY_KICKR_BIKE,
                CRUX_DEVICE_POWER,

                BOLT_SPECIALIZED_ANGI
        };

        /**
         * A key matches only when both 64-bit halves are equal, the same two-field comparison that
         * UUID.equals makes.
         */
        public static boolean uuidMatch(@Type.TypeEnum int type, UUID uuid) {
            return uuid.getMostSignificantBits() == getMsb(type)
                    && uuid.getLeastSignificantBits() == getLsb(type);
        }

        /**
         * Upper halves of the codes' keys; a code with no case reaches the default branch, which
         * calls Log.assert_ and returns 0.
         */
        public static long getMsb(@Type.TypeEnum int type) {
            switch (type) {
                case ADMIN_CONFIRMED_CONNECTION:
                    return -1103833908732997767L;

                case CAPABILITY_ACTIVITY_CONTROL:
                    return 3761145933074091707L;
                case CAPABILITY_ACTIVITY_DOWNLOAD:
                    return -7305784984221300057L;
                case CAPABILITY_RUN_CALIBRATION:
                    return -7255573812032485650L;

                case FIRMWARE_CHECK_BOISE:
                    return -5200240040847194946L;
                case FIRMWARE_CHECK_ECHO:
                    return -8700678627895980936L;
                case FIRMWARE_CHECK:
                    return -2893291087089415764L;
                case FIRMWARE_CHECK_STAGES:
                    return 5071738535393707105L;

                case FIRMWARE_UPGRADE_BOISE:
                    return -4973781321757408785L;
                case FIRMWARE_UPGRADE_ECHO:
                    return 1515615806847141765L;
                case FIRMWARE_UPGRADE:
                    return 2742998735735440036L;
                case FIRMWARE_UPGRADE_STAGES:
                    return 1712944628979876766L;

                case ENABLE_SIM_STACK:
                    return -3094825951671466142L;
                case BTLE_SINGLE_SCAN:
                    return -3771155207610676178L;
                case DEVICE_ELEMNT:
                    return -7474668565058010365L;
                case DISABLE_ANT_STACK:
                    return 1053306212572349368L;
                case DISABLE_BTLE_STACK:
                    return 8472666754823963687L;
                case ENABLE_SHIMANO:
                    return 1962994090029305295L;
                case CAPABILITY_KICKR_CFG:
                    return 1668450104255728681L;
                case CAPABILITY_ADV_SPINDOWN_WHEN_NOT_REQUIRED:
                    return -7807568601564691797L;
                case CAPABILITY_KICKR_BIKE:
                    return 5317093175796253126L;
                case CRUX_DEVICE_POWER:
                    return -626748999660058576L;

                case BOLT_SPECIALIZED_ANGI:
                    return 3290874031018427083L;

                default:
                    Log.assert_(type);
                    return 0;
            }
        }

        /**
         * Lower halves, matched to getMsb by case label; the cases are listed in a different order
         * than in getMsb, so pair entries by label, not by position.
         */
        public static long getLsb(@Type.TypeEnum int type) {
            switch (type) {
                case ADMIN_CONFIRMED_CONNECTION:
                    return -8710451073919780998L;

                case CAPABILITY_ACTIVITY_CONTROL:
                    return -8189751482489104807L;
                case CAPABILITY_ACTIVITY_DOWNLOAD:
                    return -6277331563546454725L;
                case CAPABILITY_RUN_CALIBRATION:
                    return -4825717056596255343L;

                case FIRMWARE_CHECK:
                    return -5417772219284120659L;
                case FIRMWARE_CHECK_BOISE:
                    return -7589426694826824729L;
                case FIRMWARE_CHECK_ECHO:
                    return -8298329280379210159L;
                case FIRMWARE_CHECK_STAGES:
                    return -7951345257460414717L;

                case FIRMWARE_UPGRADE_BOISE:
                    return -5824280677894357784L;
                case FIRMWARE_UPGRADE_ECHO:
                    return -5075856844903900190L;
                case FIRMWARE_UPGRADE:
                    return -7734123329851310238L;
                case FIRMWARE_UPGRADE_STAGES:
                    return -6696989852494188351L;

                case ENABLE_SIM_STACK:
                    return -4847762715712822423L;
                case BTLE_SINGLE_SCAN:
                    return -6664353600777604708L;
                case DEVICE_ELEMNT:
                    return -5926788005308557597L;
                case DISABLE_ANT_STACK:
                    return -8975285064585178214L;
                case DISABLE_BTLE_STACK:
                    return -5669685284814480703L;
                case ENABLE_SHIMANO:
                    return -5372170718078680724L;
                case CAPABILITY_KICKR_CFG:
                    return -7927276691112107167L;
                case CAPABILITY_ADV_SPINDOWN_WHEN_NOT_REQUIRED:
                    return -9097945440751078319L;
                case CAPABILITY_KICKR_BIKE:
                    return -5805973678845752583L;
                case CRUX_DEVICE_POWER:
                    return -6539824207990704916L;

                case BOLT_SPECIALIZED_ANGI:
                    return -5105891408498157642L;

                default:
                    Log.assert_(type);
                    return 0;
            }
        }

        /**
         * Only FIRMWARE_CHECK, FIRMWARE_CHECK_ECHO and FIRMWARE_CHECK_BOISE start on; every other
         * listed code starts off, as does any unlisted one after Log.assert_.
         */
        public static boolean isEnabledByDefault(@Type.TypeEnum int type) {
            switch (type) {
                case ADMIN_CONFIRMED_CONNECTION:
                    return false;

                case FIRMWARE_CHECK_ECHO:
                case FIRMWARE_CHECK_BOISE:
                case FIRMWARE_CHECK:
                    return true;

                case FIRMWARE_UPGRADE_BOISE:
                case FIRMWARE_UPGRADE_ECHO:
                case FIRMWARE_UPGRADE:
                case FIRMWARE_CHECK_STAGES:
                case FIRMWARE_UPGRADE_STAGES:

                case ENABLE_SIM_STACK:
                case BTLE_SINGLE_SCAN:
                case DISABLE_ANT_STACK:
                case DISABLE_BTLE_STACK:
                case ENABLE_SHIMANO:

                case CAPABILITY_ACTIVITY_CONTROL:
                case CAPABILITY_ACTIVITY_DOWNLOAD:
                case CAPABILITY_RUN_CALIBRATION:

                case CAPABILITY_KICKR_CFG:
                case CAPABILITY_ADV_SPINDOWN_WHEN_NOT_REQUIRED:
                case CAPABILITY_KICKR_BIKE:
                case CRUX_DEVICE_POWER:

                case DEVICE_ELEMNT:

                case BOLT_SPECIALIZED_ANGI:
                    return false;

                default:
                    Log.assert_(type);
                    return false;
            }
        }

    }
}
