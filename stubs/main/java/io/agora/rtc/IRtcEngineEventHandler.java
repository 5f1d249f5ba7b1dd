package io.agora.rtc;

/**
 * Stand-in for the Agora voice SDK's event handler (the SDK is not served and its voice service
 * can't be had; see RtcEngine): the callbacks the app overrides, which this stand-in never fires.
 */
public abstract class IRtcEngineEventHandler {

    /** One speaker's volume in a volume report; uid 0 is the local user. */
    public static class AudioVolumeInfo {
        public int uid;
        public int volume;
    }

    public void onUserMuteAudio(int uid, boolean muted) {
    }

    public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
    }
}
