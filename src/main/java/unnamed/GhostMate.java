package unnamed;

import java.util.HashMap;

/**
 * Another rider shown on the training screen: a ghost replaying a past session (a mate's, the
 * video contributor's, the user's own) or a live multiplayer player, with what the map and the
 * ranking show of it.
 */
public class GhostMate {

    public enum MateType { LOCAL, MY, CONTRIBUTOR, SIMILAR, TRAINING, MULTIPLAYER, MY_BEST, TRAINING_BEST, SIMILAR_BEST }

    /** Voice chat state of the rider: speaking (ON), silent (OFF), muted by the user. */
    public enum AudioState { UNKNOWN, ON, OFF, MUTE }

    public String name;
    public String avatarUrl;
    public MateType type;
    public long duration;
    public boolean premium;
    public String country;
    public int userId;
    public int activityId;
    public int playerNumber;
    public boolean isVirtual;
    public HashMap<String, Object> extras = new HashMap<>();
    /** The ghost's recorded session, keyed by second of training. */
    public HashMap<Integer, ActivityData> activityData = new HashMap<>();
    public AudioState audioState = AudioState.UNKNOWN;
    public int watts = -1;
    public boolean finished;

    public GhostMate() {
    }

    public GhostMate(String name, String avatarUrl, MateType type, long duration, boolean premium, String country) {
        this.name = name;
        this.avatarUrl = avatarUrl;
        this.type = type;
        this.duration = duration;
        this.premium = premium;
        this.country = country;
    }

    /** A room rider is known by his player number (GhostListManager.createMate gives no user id). */
    public int getId() {
        return type == MateType.MULTIPLAYER ? playerNumber : userId;
    }

    public int getMateId() {
        return userId;
    }

    public String getCountryCode() {
        return country;
    }

    /** Metres the ghost had covered at that second of training, -1 where its session has no point. */
    public long getDistance(int second) {
        ActivityData data = activityData.get(second);
        return data == null ? -1 : data.distance;
    }

    public MateType getMateType() {
        return type;
    }

    public HashMap<Integer, ActivityData> getMateActivityDataHashMap() {
        return activityData;
    }

    /** For the ranking (MateActivityComparator): when the ghost finished, and its last known distance. */
    public long finishTime;
    public long lastDistance;
}
