package com.ralrevio.connector.capabilities.bolt;

import android.util.SparseArray;

import com.ralrevio.connector.capabilities.Capability;

/**
 * Capability for Bolt share-site authentication and rider info. Requests go out through the send
 * methods, and results come back on Listener.
 */
public interface BoltShare extends Capability {

    /**
     * Codes are sparse (0 to 39 with gaps) and not listed in code order. Each is cast to byte, so
     * only 0..127 round-trip: a code of 200 would be stored as -56, and fromCode(200) would never
     * match it.
     */
    public enum BShareSiteType {
        BESTBIKESPLIT(16),
        CYCLINGANALYTICS(22),
        DROPBOX(15),
        KOMOOT(18),
        MAPMYFITNESS2(3),
        MAPMYTRACKS(26),
        POWERTRAXX(23),
        RIDEWITHGPS(9),
        SPORTTRACKS(17),
        STRAVA(0),
        WAHOOCLOUD(20),
        TODAYSPLAN(10),
        TODAYSPLANINEOS(19),
        TRAININGPEAKS2(14),
        TWOPEAK(25),
        WEB4TRAINER(24),
        XERT(27),
        FINALSURGE(28),
        SINGLETRACKS(29),
        PIONEERCYCLOSPHERE(30),
        MTBPROJECT(31),
        TRAINERROAD(35),
        SPECIALIZED(36),
        RELIVE(37),
        MYFITNESSPAL(4),
        RUNKEEPER(2),
        TWITTER(32),
        GOOGLEFIT(33),
        TODAYSPLANWORLDTOUR(39);

        public static final BShareSiteType VALUES[] = values();
        public final byte code;

        BShareSiteType(int code) {
            this.code = (byte) code;
        }

        /**
         * Linear scan over VALUES. Returns null for any code not listed, e.g. 1 or 5.
         */
        public static BShareSiteType fromCode(int code) {
            for (BShareSiteType value : VALUES) {
                if (value.code == code) {
                    return value;
                }
            }

            return null;
        }

        public byte getCode() {
            return code;
        }
    }

    /**
     * No constant has code 3, so fromCode(3) returns null.
     */
    public enum BAuthResult {
        DECODING_ERROR(2),
        OK(0),
        OUT_OF_SEQUENCE(1),
        REJECTED(4);

        public static final BAuthResult VALUES[] = values();
        public static SparseArray<BAuthResult> CODE_LOOKUP = new SparseArray<>();

        static {
            // A duplicate code aborts class initialisation. The byte codes are widened to int as
            // keys, so int lookups match every non-negative code.
            for (BAuthResult value : VALUES) {
                if (CODE_LOOKUP.indexOfKey(value.code) >= 0) {
                    throw new AssertionError("Non unique code");
                }

                CODE_LOOKUP.put(value.code, value);
            }
        }

        public final byte code;

        BAuthResult(int code) {
            this.code = (byte) code;
        }

        public static BAuthResult fromCode(int code) {
            return CODE_LOOKUP.get(code);
        }

        public byte getCode() {
            return code;
        }

        /**
         * Only OK counts as success. A null from fromCode cannot be tested this way and must be
         * checked first.
         */
        public boolean ok() {
            return this == BAuthResult.OK;
        }
    }

    /**
     * Declaration order differs from code order, so map through fromCode and never through
     * ordinal().
     */
    public enum BAuthStatus {
        AUTH(0),
        AUTH_ERR(3),
        AUTH_STALE(2),
        NOT_AUTH(1);

        public static final BAuthStatus VALUES[] = values();
        public final byte code;

        BAuthStatus(int code) {
            this.code = (byte) code;
        }

        public static BAuthStatus fromCode(int code) {
            for (BAuthStatus value : VALUES) {
                if (value.code == code) {
                    return value;
                }
            }

            return null;
        }

        public byte getCode() {
            return code;
        }
    }

    public interface Listener {

        public void onAuthStatus(BShareSiteType siteType, BAuthStatus authStatus);

        public void onSetAuthData(BShareSiteType siteType, BAuthResult result);

        public void onDeleteShareSite(BShareSiteType siteType);

        public void onSetRiderInfo(int riderId, long bday, float weightKg, float heightMeters);

        /**
         * Overload of the callback above. This one carries name and gender; the other carries
         * birthday, weight and height.
         */
        public void onSetRiderInfo(int riderId, String name, int gender);

        public void onClearRiderInfo(int riderId);

        public void onClearAllRiderInfo();
    }

    public void addListener(Listener listener);

    public void removeListener(Listener listener);

    /**
     * @return AUTH if we have any stored auth tokens and are not in the process of getting new
     * tokens, NOT_AUTH if neither are true and AUTH_ERR if a) we know that we should
     * be auth'd but are not or b) we are currently in the process of auth'ing with the site.
     */
    public BAuthStatus getAuthStatus(BShareSiteType siteType);

    public boolean sendGetAllAuthStatus();

    public boolean sendGetAuthStatus(BShareSiteType siteType);

    /**
     * Set the auth data for a share site that uses basic authentication (i.e. username/password)
     */
    public boolean sendSetAuthDataBasic(BShareSiteType siteType, String username, String password);

    /**
     * Set the auth tokens for a share site that uses token-based authentication (i.e. accessToken/refreshToken)
     *
     * @param siteType     of the site - see BShareSiteType
     * @param accessToken  normally the "primary auth token" for a site
     * @param refreshToken normally the refresh token for a site (i.e. a way to get the accessToken when it has expired)
     */
    public boolean sendSetAuthDataTokens(BShareSiteType siteType, String accessToken, String refreshToken);

    /**
     * Make a request to delete the given share site
     */
    public boolean sendDeleteShareSite(BShareSiteType siteType);

    /**
     * The two overloads split rider info into identity fields and body measurements, matching the
     * two onSetRiderInfo callbacks.
     */
    public boolean sendSetRiderInfo(int riderId, String name, int gender);

    public boolean sendSetRiderInfo(int riderId, long bday, float weightKg, float heightMeters);

    public boolean sendClearRiderInfo(int riderId);

    public boolean sendClearAllRiderInfo();

    /**
     * Send Wahoo Cloud auth details for a given Wahoo account to Bolt.
     *
     * @param riderId  a number that represents the Wahoo device account user for which these auth details apply
     * @param token    id token used to identify user account
     * @param isDelete true if user is signing out
     */
    public boolean sendSetAuthDataWahooCloud(int riderId, String token, boolean isDelete);

}
