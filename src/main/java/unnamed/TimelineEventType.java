package unnamed;

/**
 * What a feed entry tells of: a finished training, a new section or coaching video, an unlocked
 * playlist or badge, a new follower, or the app's ads.
 */
public enum TimelineEventType {
    ACTIVITY_COMPLETED("activity_completed"),
    VIDEO_ADDED("video_added"),
    VIDEO_COACHING_ADDED("video_coaching_added"),
    PLAYLIST_UNLOCKED("playlist_unlocked"),
    BADGE_UNLOCKED("badge_unlocked"),
    USER_FOLLOWED("user_followed"),
    AD("ad");

    /** The entry's type as the feed's JSON names it. */
    public final String value;

    TimelineEventType(String value) {
        this.value = value;
    }
}
