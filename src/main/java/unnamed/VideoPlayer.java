/*
 * Wraps Android's MediaPlayer in a small state machine. prepare creates the player once, opens the
 * stored source and starts asynchronous preparation; when preparation ends, the prepared callback
 * records the length and resumes if playing was already asked for. resume and pause touch the
 * platform player only in the states where start or pause is allowed, but they always update the
 * paused and playing flags, so a resume asked for during preparation takes effect once it ends.
 * setSource before the first prepare only stores the url.
 */
package unnamed;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.videolan.libvlc.LibVLC;

import java.lang.ref.WeakReference;

/**
 * The older player's video: Android's MediaPlayer (VLC where a build uses it) on the screen's
 * surface, moved on by the session at the user's pace.
 */
public class VideoPlayer {
    /**
     * The player's life cycle as this class tracks it; the state field drives every guard in
     * prepare, resume and pause.
     */
    public enum State {
        IDLE, PREPARING, PREPARED, STARTED, PAUSED, STOPPED, RELEASED
    }

    public static LibVLC libVlc;

    public WeakReference<Context> context;
    public PlayController.Mode mode;
    public boolean speedAdaptive = true;
    public boolean slopeAdaptive = true;
    public int bufferSize;
    public int decoderMode;
    public boolean paused;
    public boolean playing;
    public boolean visible;
    public org.videolan.libvlc.MediaPlayer vlcPlayer;
    public MediaPlayer mediaPlayer;
    public State state = State.IDLE;
    public SurfaceView surfaceView;
    public SurfaceHolder surfaceHolder;
    public MediaPlayer.OnCompletionListener completionListener;
    public MediaPlayer.OnErrorListener errorListener;
    public MediaPlayer.OnInfoListener bufferingListener;
    /** Where the video is, in ms. */
    public long position;
    public long length;
    String source;
    boolean updating;

    public static boolean useVlc() {
        return false;
    }

    /** Sets the player up, on the video's file once the session has loaded it. */
    public void prepare() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            state = State.IDLE;
            // Runs when prepareAsync finishes; getDuration is in ms, and playing set by an earlier
            // resume starts playback here.
            mediaPlayer.setOnPreparedListener(player -> {
                state = State.PREPARED;
                length = player.getDuration();
                if (playing) {
                    resume();
                }
            });
        }
        // The source is opened only from IDLE, so a setSource while PREPARING or later stores the
        // url without opening it.
        if (source != null && state == State.IDLE) {
            try {
                mediaPlayer.setDataSource(source);
                if (surfaceHolder != null) {
                    mediaPlayer.setDisplay(surfaceHolder);
                }
                state = State.PREPARING;
                mediaPlayer.prepareAsync();
            } catch (Exception e) {
                // no picture: the training goes on, the session moves the video on by itself
                Log.w("VideoPlayer", "cannot open " + source + ": " + e);
                // Clearing the source stops later prepare calls from retrying the same url; state
                // stays IDLE, so a new setSource can try again.
                source = null;
            }
        }
        updating = true;
    }

    public void setSource(String url) {
        source = url;
        if (mediaPlayer != null) {
            // Once the player exists, a new url is opened at once rather than at the next prepare.
            prepare();
        }
    }

    public void setDecoderMode(int mode) {
        decoderMode = mode;
    }

    public void stopUpdates() {
        updating = false;
    }

    public void resume() {
        paused = false;
        playing = true;
        updating = true;
        // Seeks to the stored position first, e.g. position 12000 starts playback 12 s in.
        if (mediaPlayer != null && (state == State.PREPARED || state == State.PAUSED)) {
            mediaPlayer.seekTo((int) position);
            mediaPlayer.start();
            state = State.STARTED;
        }
    }

    public void pause() {
        paused = true;
        playing = false;
        // In PREPARING only the cleared playing flag matters: it keeps the prepared callback from
        // starting playback.
        if (mediaPlayer != null && state == State.STARTED) {
            mediaPlayer.pause();
            state = State.PAUSED;
        }
    }

    public void setVolume(int volume) {
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(volume, volume);
        }
    }

    /**
     * Returns the stored position field, not the platform player's own position.
     */
    public long getTime() {
        return position;
    }

    public long getLength() {
        return length;
    }

    public void setVideoSize(int width, int height) {
        // Without a holder, the size request is dropped.
        if (surfaceHolder != null) {
            surfaceHolder.setFixedSize(width, height);
        }
    }
}
