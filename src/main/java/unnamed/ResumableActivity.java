package unnamed;

/**
 * The user's interrupted activity in a multiplayer event ("resumable_activity"), which the event
 * carries along; nothing reads its fields.
 */
public final class ResumableActivity {
}
