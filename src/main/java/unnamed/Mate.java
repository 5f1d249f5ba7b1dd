/*
 * Holds one mate's profile fields, a ranking type, and a map from second to ActivityData.
 * getActivityDistance reads that map and falls back to previousDistance when there is no entry.
 * The progress fields start at fixed values and are left for callers to update.
 */
package unnamed;

import java.util.HashMap;

public class Mate {

    public enum RankType {
        MY_BEST,
        TRAINING_BEST,
        SIMILAR_BEST,
        LOCAL,
        CONTRIBUTOR,
        MULTIPLAYER,
        FOLLOW_BEST
    }

    public enum Mode {
        MUTE,
        ON,
        OFF,
        UNKNOWN
    }

    public String userName;
    public long duration;
    public int userId;
    public boolean isContributor;
    public String userCountryCode;
    public String userAvatar;
    public RankType type;

    public int mateId;
    /**
     * Keyed by seconds. It stays null unless a caller sets it, since neither constructor does.
     */
    public HashMap<Integer, ActivityData> mateActivityDataHashMap;
    public long previousDistance = 0;
    public int lastWatts = -1;
    public boolean hasFinished;
    public int finishTime = 0;
    public Mode mode = Mode.UNKNOWN;
    public boolean isVirtualPlayer;

    public Mate(String userName, String avatar, RankType type, long duration, boolean isContributor, String userCC) {
        this.userName = userName;
        userAvatar = avatar;
        this.isContributor = isContributor;
        userCountryCode = userCC;
        this.duration = duration;
        this.type = type;
    }

    /**
     * Leaves every field at its declared default, so type and the activity map stay null.
     */
    public Mate() {}

    /**
     * Example: if the map holds second 10 with distance 500, passing 10 gives 500. Passing 11, or
     * calling with a null map, gives previousDistance, which starts at 0. This method never
     * updates previousDistance itself.
     */
    public long getActivityDistance(int seconds) {
        if (mateActivityDataHashMap != null) {
            if (mateActivityDataHashMap.get(seconds) != null) {
                return mateActivityDataHashMap.get(seconds).distance;
            } else {
                return previousDistance;
            }
        } else {
            return previousDistance;
        }
    }

    public RankType getType() {
        return type;
    }

    @Override
    public String toString() {
        // userGender, isFollowed, userCountryId, userCountryName and user are printed as fixed
        // literals; they are not read from any field.
        return "Mate{" +
                "userName='" + userName + '\'' +
                ", userId=" + userId +
                ", type=" + type +
                ", duration=" + duration +
                ", mateId=" + mateId +
                ", mateActivityDataHashMap=" + mateActivityDataHashMap +
                ", previousDistance=" + previousDistance +
                ", lastWatts=" + lastWatts +
                ", hasFinished=" + hasFinished +
                ", finishTime=" + finishTime +
                ", isVirtualPlayer=" + isVirtualPlayer +
                ", userGender='" + null + '\'' +
                ", userAvatar='" + userAvatar + '\'' +
                ", isFollowed=" + false +
                ", isContributor=" + isContributor +
                ", userCountryId=" + 0 +
                ", userCountryName='" + null + '\'' +
                ", userCountryCode='" + userCountryCode + '\'' +
                ", user=" + null +
                '}';
    }
}
