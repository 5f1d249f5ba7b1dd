/*
 * Builds a voice-only Agora RTC engine when constructed. It registers an AudioEventHandler for
 * callbacks, turns audio on, routes output to the speakerphone and asks for periodic volume
 * reports. The static TAG is shared with the handler, so both log under one name.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.util.Log;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

public final class AudioMicManager {
    public static final AudioMicManager Companion = null;
    public static final String TAG;
    public IRtcEngineEventHandler eventHandler;
    public RtcEngine rtcEngine;

    public AudioMicManager(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.eventHandler = new AudioEventHandler();
        Log.w(TAG, "Initializing");
        // The engine keeps this handler, so the callbacks in AudioEventHandler fire for this
        // engine only after this call.
        RtcEngine rtcEngine = RtcEngine.create(context, "YOUR_AGORA_APP_ID", this.eventHandler);
        rtcEngine.enableAudio();
        this.rtcEngine = rtcEngine;
        rtcEngine.setEnableSpeakerphone(true);
        // Reports volume every 1000 ms with a smoothing factor of 3, and the true flag also
        // reports local voice activity.
        rtcEngine.enableAudioVolumeIndication(1000, 3, true);
    }

    static {
        // Set in the static block, so TAG is ready before any constructor or handler logs with it.
        String simpleName = AudioMicManager.class.getSimpleName();
        Intrinsics.checkExpressionValueIsNotNull(simpleName, "AudioMicManager::class.java.simpleName");
        TAG = simpleName;
    }
}
