package unnamed;

/**
 * What a feed entry tells of: a finished training, a new section or coaching video, an unlocked
 * playlist or badge, a new follower, or the app's ads.
 */
public enum TimelineEventType {
    ACTIVITY_COMPLETED,
    VIDEO_ADDED,
    VIDEO_COACHING_ADDED,
    PLAYLIST_UNLOCKED,
    BADGE_UNLOCKED,
    USER_FOLLOWED,
    AD
}
