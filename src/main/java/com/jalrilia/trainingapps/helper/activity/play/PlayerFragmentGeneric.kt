/*
 * Base video-player fragment. It inflates the layout for its PlayerType, records the settings
 * passed to initPlayer, and tells playerCallbacks once that its view exists. The playback methods
 * here are no-ops or return fixed values, and subclasses override them. Releasing the player is
 * tied to onDestroyView.
 */
package com.jalrilia.trainingapps.helper.activity.play

import android.content.Context
import android.os.Bundle
import android.preference.PreferenceManager
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import unnamed.R
import unnamed.PlayInterface
import unnamed.PlayerCallback
import unnamed.StringHelpers
import unnamed.Video2
import unnamed.ViewIds

open class PlayerFragmentGeneric : Fragment {
    protected lateinit var v: View
    protected lateinit var videoFrame: RelativeLayout
    lateinit var currentVideoQuality: Video2.UrlType
    /**
     * Starts at IDLE; nothing in this class changes it.
     */
    var playerState = PlayerState.IDLE
    protected var useVideoRatio = true
    @JvmField var autoPlay = false
    /**
     * Taken as given from initPlayer's position argument.
     */
    protected var startPositionMs = 0
    /** Whether playback goes on while muted. */
    protected var keepPlaying = false
    var playerCallbacks: PlayerCallback? = null
    /** The training screen the player reports to (ready, buffering, loop ...). */
    lateinit var playInterface: PlayInterface
    /**
     * Makes onPlayerViewCreated fire at most once per fragment object, even if the view is created
     * again.
     */
    private var callbackSent = false

    enum class PlayerState {
        IDLE, INITIALIZED, PREPARING, PREPARED, STARTED, PAUSED, STOPPED, PLAYBACK_COMPLETE, END, ERROR
    }

    enum class PlayerType {
        NATIVE,
        EXOPLAYER
    }

    /**
     * Set only by the one-argument constructor. A fragment built with the no-argument constructor
     * throws in onCreateView when it reads this field.
     */
    private lateinit var type: PlayerType

    /**
     * The framework uses the no-argument form when it recreates a fragment, and type is then left
     * unset.
     */
    constructor()
    constructor(type: PlayerType) : this() {
        this.type = type
    }

    open fun initPlayer(
        context: Context,
        videoUrl: String,
        videoQuality: Video2.UrlType,
        speed: Float,
        autoPlay: Boolean,
        position: Int,
        dockMode: Int
    ) {
        currentVideoQuality = videoQuality
        this.autoPlay = autoPlay
        //prefs
        useVideoRatio = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("play_settings_video_ratio_key", true)
        this.startPositionMs = position

        StringHelpers.logDebugConcat("init video ", videoUrl, "TOMPLAY")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Only a check: the host must be a TrainingActivity, or the cast throws
        // ClassCastException.
        requireActivity() as TrainingActivity
        v = inflater
            .cloneInContext(context)
            .inflate(
                when (type) {
                    PlayerType.NATIVE -> R.layout.fragment_player
                    PlayerType.EXOPLAYER -> R.layout.fragment_player_exo
                },
                container,
                false)
        Log.d("TOMVLC", "get root layout")
        videoFrame = v.findViewById(ViewIds.videoFrame)
        return v
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If playerCallbacks is still null here, nothing is sent and callbackSent stays false, so
        // a later view creation can still send it.
        playerCallbacks?.let {
            if (!callbackSent) {
                it.onPlayerViewCreated()
                callbackSent = true
            }
        }
    }

    /**
     * Defaults are normal speed and position 0.
     */
    open fun getPlaybackSpeed(): Float {
        return 1f
    }

    open fun getCurrentPosition(): Long {
        return 0
    }

    open fun setVolume(volume: Float) {}
    open fun updateVideoQuality(newVideoQuality: Video2.UrlType, videoUrl: String) {
        // Only records the quality; the url is not used here.
        currentVideoQuality = newVideoQuality
    }

    open fun play() {}
    open fun pause() {}
    open fun stop() {}
    open fun setMuted(muted: Boolean) {}
    open fun seekTo(value: Int) {}

    override fun onDestroyView() {
        super.onDestroyView()
        // The player is released each time the view is destroyed, not only when the fragment is.
        releasePlayer()
    }

    /** Called each second of training, to follow the rider's speed. */
    open fun onLoop() {}

    open fun setControlsVisible(controlsVisible: Boolean) {}
    open fun releasePlayer() {}
}
