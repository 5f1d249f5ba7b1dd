package unnamed;

/**
 * The "resumable_activity" of a multiplayer event (MultiplayerEvent.resumableActivity): an
 * activity of the user's that the event can resume. Nothing reads its fields.
 */
public final class ResumableActivity {
}
