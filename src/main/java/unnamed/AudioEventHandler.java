/*
 * Agora engine callback that, on every remote mute-state event whatever the muted flag, logs a
 * warning under AudioMicManager's tag and then runs the base handler.
 */
package unnamed;

import android.util.Log;

import io.agora.rtc.IRtcEngineEventHandler;

public final class AudioEventHandler extends IRtcEngineEventHandler {
    @Override // io.agora.rtc.IRtcEngineEventHandler
    public void onUserMuteAudio(int uid, boolean muted) {
        AudioMicManager companion = AudioMicManager.Companion;
        Log.w(AudioMicManager.TAG, "User " + uid + " has mute his micro.");
        super.onUserMuteAudio(uid, muted);
    }
}
