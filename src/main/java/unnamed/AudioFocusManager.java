/*
 * Tracks audio focus state from system focus callbacks and turns each change into a player command
 * and a volume multiplier. The system calls FocusChangeHandler, which reposts each change to the
 * event handler given to the constructor. handleFocusChange then maps the change to a focusState,
 * tells the listener what to do, and calls updateVolume only when the multiplier actually changes.
 * releaseFocus abandons focus and resets focusState, and a permanent loss triggers it directly.
 * The listener must be an AudioPlayer.PlayerListener, because handleFocusChange casts it.
 */
package unnamed;

import android.content.Context;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Handler;

/**
 * Responds to changes in audio focus and releases it.
 */
public final class AudioFocusManager {

    /**
     * Listener interface for events triggered by the audio focus manager.
     */
    public interface FocusListener {
    }

    /**
     * Focus states stored in focusState; these are this class's own values, separate from the
     * AudioManager focus-change codes they are mapped from.
     */
    private static final int AUDIO_FOCUS_STATE_LOST_FOCUS = -1;
    private static final int AUDIO_FOCUS_STATE_NO_FOCUS = 0;
    private static final int AUDIO_FOCUS_STATE_HAVE_FOCUS = 1;
    private static final int AUDIO_FOCUS_STATE_LOSS_TRANSIENT = 2;
    private static final int AUDIO_FOCUS_STATE_LOSS_TRANSIENT_DUCK = 3;

    public final AudioManager audioManager;
    public final FocusListener listener;
    public final FocusChangeHandler focusChangeListener;

    public AudioFocusRequest focusRequest;

    /**
     * Starts at no focus and is written only by handleFocusChange and releaseFocus.
     */
    public int focusState;
    /**
     * Current volume multiplier: 1.0 normally, 0.2 while focus is lost transiently with ducking
     * allowed.
     */
    public float volume = 1.0f;

    /**
     * Creates an audio focus manager.
     *
     * @param context The current context.
     * @param eventHandler A handler on which audio focus changes are processed.
     * @param listener A listener for events triggered by the audio focus manager.
     */
    public AudioFocusManager(Context context, Handler eventHandler, FocusListener listener) {
        this.audioManager =
            (AudioManager)
                context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        this.listener = listener;
        this.focusChangeListener = new FocusChangeHandler(eventHandler);
        this.focusState = AUDIO_FOCUS_STATE_NO_FOCUS;
    }

    /**
     * Returns at once when no focus is held. On API 26 and later it abandons the stored
     * AudioFocusRequest if there is one, otherwise it abandons by listener. Past the first check,
     * it always resets focusState to no focus.
     */
    public final void releaseFocus(boolean transientLossOrDucked) {
        if (focusState == AUDIO_FOCUS_STATE_NO_FOCUS) {
            return;
        }
        if (BinarySearchUtil.SDK_INT >= 26) {
            if (focusRequest != null) {
                audioManager.abandonAudioFocusRequest(focusRequest);
            }
        } else {
            //noinspection deprecation
            audioManager.abandonAudioFocus(focusChangeListener);
        }
          focusState = AUDIO_FOCUS_STATE_NO_FOCUS;
      }

    public class FocusChangeHandler implements AudioManager.OnAudioFocusChangeListener {
        public final Handler handler;

        public FocusChangeHandler(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void onAudioFocusChange(final int focusChange) {
            // Defers the change to the event handler, so state updates and listener calls run on
            // that handler's thread rather than on the thread that delivered the callback.
            handler.post(
                () -> handleFocusChange(AudioFocusManager.this, focusChange));
        }
    }

    /**
     * Maps an AudioManager focus change to focusState, issues the matching player command, then
     * adjusts the volume. Unknown change codes are logged and leave state and volume untouched.
     */
    public static void handleFocusChange(AudioFocusManager manager, int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                manager.focusState = AUDIO_FOCUS_STATE_HAVE_FOCUS;
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                manager.focusState = AUDIO_FOCUS_STATE_LOST_FOCUS;
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                manager.focusState = AUDIO_FOCUS_STATE_LOSS_TRANSIENT;
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                manager.focusState = AUDIO_FOCUS_STATE_LOSS_TRANSIENT_DUCK;
                break;
            default:
                StringHelpers.logWithValue("Unknown focus change type: ", focusChange, "AudioFocusManager");
                return;
        }

        switch (manager.focusState) {
            case AUDIO_FOCUS_STATE_NO_FOCUS:
                break;
            case AUDIO_FOCUS_STATE_LOST_FOCUS:
                ((AudioPlayer.PlayerListener) manager.listener).executePlayerCommand(-1);
                // After the listener gets -1, focus is abandoned, which sets focusState back to no
                // focus before the volume check below, so the multiplier becomes 1.0.
                manager.releaseFocus(/* transientLossOrDucked= */ true);
                break;
            case AUDIO_FOCUS_STATE_HAVE_FOCUS:
                ((AudioPlayer.PlayerListener) manager.listener).executePlayerCommand(1);
                break;
            case AUDIO_FOCUS_STATE_LOSS_TRANSIENT:
                ((AudioPlayer.PlayerListener) manager.listener).executePlayerCommand(0);
                break;
            case AUDIO_FOCUS_STATE_LOSS_TRANSIENT_DUCK:
                // Do nothing. The volume will be lowered below.
                break;
            default:
                throw new IllegalStateException("Unknown audio focus state: " + manager.focusState);
        }

        // Example: AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK gives 0.2, and a following AUDIOFOCUS_GAIN
        // gives 1.0; the value differs each time, so updateVolume runs both times.
        float volumeMultiplier =
            manager.focusState == AUDIO_FOCUS_STATE_LOSS_TRANSIENT_DUCK
                ? AUDIO_FOCUS_VOLUME_MULTIPLIER_DUCK
                : AUDIO_FOCUS_VOLUME_MULTIPLIER_DEFAULT;

        // Skips updateVolume when the multiplier is unchanged, such as a transient loss arriving
        // while volume is already 1.0.
        if (manager.volume != volumeMultiplier) {
            manager.volume = volumeMultiplier;
            ((AudioPlayer.PlayerListener) manager.listener)
                .outer.updateVolume();
        }
    }

    private static final float AUDIO_FOCUS_VOLUME_MULTIPLIER_DEFAULT = 1f;
    private static final float AUDIO_FOCUS_VOLUME_MULTIPLIER_DUCK = 0.2f;
}
