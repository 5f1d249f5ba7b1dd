package io.agora.rtc;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Agora voice SDK's engine (the SDK is not served and its voice chat service
 * can't be had): a multiplayer session's voice channel that carries no sound. Joining, leaving
 * and muting succeed (0) and change nothing that can be heard; no one speaks, so the handlers
 * get no reports.
 */
public class RtcEngine {
    private final List<IRtcEngineEventHandler> handlers = new ArrayList<>();

    private RtcEngine(IRtcEngineEventHandler handler) {
        handlers.add(handler);
    }

    public static RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        return new RtcEngine(handler);
    }

    public int enableAudio() {
        return 0;
    }

    public int disableAudio() {
        return 0;
    }

    public int setEnableSpeakerphone(boolean enabled) {
        return 0;
    }

    public int enableAudioVolumeIndication(int interval, int smooth, boolean reportVad) {
        return 0;
    }

    public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        return 0;
    }

    public int leaveChannel() {
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        return 0;
    }

    public int muteRemoteAudioStream(int uid, boolean muted) {
        return 0;
    }

    public int muteAllRemoteAudioStreams(boolean muted) {
        return 0;
    }

    public void removeHandler(IRtcEngineEventHandler handler) {
        handlers.remove(handler);
    }
}
