package unnamed;

import android.util.Log;

import io.agora.rtc.IRtcEngineEventHandler;

/**
 * Logs every mute-state change, mute and unmute alike, then defers to the default handler.
 */
public final class AudioEventHandler extends IRtcEngineEventHandler {
    @Override // io.agora.rtc.IRtcEngineEventHandler
    public void onUserMuteAudio(int i, boolean z) {
        AudioMicManager companion = AudioMicManager.Companion;
        Log.w(AudioMicManager.TAG, "User " + i + " has mute his micro.");
        super.onUserMuteAudio(i, z);
    }
}
