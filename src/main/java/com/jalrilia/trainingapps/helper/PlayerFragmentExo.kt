/*
 * Plays one progressive video URL through ExoPlayer inside a fragment, behind the generic
 * player-fragment operations. initPlayer must run first: it builds the view, load control and
 * player, registers listeners, seeks to the stored start position and prepares the source paused.
 * The READY callback then sets playerState to PREPARED, which unlocks the pause, seek, mute and
 * speed calls and the posted play; before that they do nothing. A one-second timer copies the
 * current position into the inherited startPositionMs, and tapping the view toggles zoom versus
 * fit and saves the choice. onDestroy cancels the timer and releases the player.
 */
package com.jalrilia.trainingapps.helper

import android.content.Context
import android.net.Uri
import android.preference.PreferenceManager
import android.util.Log
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerView
import com.jalrilia.trainingapps.helper.activity.play.PlayerFragmentGeneric
import com.jalrilia.trainingapps.helper.activity.play.TrainingActivity
import java.util.Timer
import java.util.TimerTask
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.DefaultLoadControl
import unnamed.PlayMessageHelper
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.util.Util
import unnamed.Video2.UrlType

/**
 * Player fragment backed by ExoPlayer: manages the player state and controls the player.
 */
class PlayerFragmentExo : PlayerFragmentGeneric(PlayerFragmentGeneric.PlayerType.EXOPLAYER) {
    /**
     * Non-daemon timer created with the fragment; initPlayer schedules the position tick on it,
     * and once onDestroy cancels it a java.util.Timer accepts no further tasks.
     */
    private var bufferingTimer = Timer("buffering state looper", false)
    lateinit var exoPlayerView: PlayerView
    /**
     * Assigned only in initPlayer; reading either property earlier throws
     * UninitializedPropertyAccessException, which is why onDestroy checks isInitialized.
     */
    lateinit var exoPlayer: SimpleExoPlayer

    /**
     * Applies the value as both playback speed and pitch (for example 1.5f gives 1.5x speed, 1.5x
     * pitch), run on the UI thread and skipped while not ready.
     */
    override fun setVolume(speed: Float) {
        this.activity?.runOnUiThread {
            Log.d("GREGEXO", "CHANGE RATE $speed")
            if (isReadyToPlay()) {
                exoPlayer.playbackParameters = PlaybackParameters(speed, speed)
            }
        }
    }

    /**
     * Each call also stores the position, in milliseconds truncated to Int, into the inherited
     * startPositionMs, or stores 0 while not ready; the one-second tick keeps that field current,
     * e.g. 65432 ms played stores 65432.
     */
    override fun getCurrentPosition(): Long {
        startPositionMs =
            if (isReadyToPlay()) {
                Log.i("debugreconnect", "Update Timer : ${exoPlayer.currentPosition.toInt()}")
                exoPlayer.currentPosition.toInt()
            } else {
                0
            }
        return startPositionMs.toLong()
    }

    override fun getPlaybackSpeed(): Float {
        // Normal speed is the default when the player is not ready.
        var currentRate = 1.0f
        this.activity?.runOnUiThread {
            currentRate = if (isReadyToPlay()) {
                exoPlayer.playbackParameters.speed
            } else {
                1.0f
            }
        }
        return currentRate
    }

    override fun initPlayer(
        context: Context,
        videoUrl: String,
        videoQuality: UrlType,
        volumeProto: Float,
        muted: Boolean,
        startPositionMsProto: Int,
        speedColorMs: Int
    ) {
        super.initPlayer(
            context,
            videoUrl,
            videoQuality,
            volumeProto,
            muted,
            startPositionMsProto,
            speedColorMs
        )

        // Set after super.initPlayer so isReadyToPlay stays false until the READY callback below
        // moves the state to PREPARED.
        this.playerState = PlayerFragmentGeneric.PlayerState.PREPARING

        val exoplayerView = this.v.findViewById<PlayerView>(R.id.videoView)
        exoplayerView.useController = false
        // Zoom fills the view and crops the frame, fit shows the whole frame with bars;
        // useVideoRatio true selects zoom.
        exoplayerView.resizeMode = if (useVideoRatio) {
            AspectRatioFrameLayout.RESIZE_MODE_ZOOM
        } else {
            AspectRatioFrameLayout.RESIZE_MODE_FIT
        }
        exoPlayerView = exoplayerView


        val trackSelector = DefaultTrackSelector(context)

        // Buffer durations: 30 s minimum, 120 s maximum, 30 s before starting playback.
        Log.d("GREGEXO", "min buffer size ms 30000")
        // The fourth value also requires 30 s buffered after a rebuffer before playback resumes.
        val loadControl = DefaultLoadControl.Builder()
            .setBufferDurationsMs(30000, 120000, 30000, 30000)
            .createDefaultLoadControl()

        exoPlayer = SimpleExoPlayer.Builder(context)
            .setTrackSelector(trackSelector)
            .setLoadControl(loadControl)
            .build()

        exoPlayerView.player = exoPlayer

        val timerTask = object : TimerTask() {
            override fun run() {
                this@PlayerFragmentExo.tickOnUiThread()
            }
        }

        // The first tick runs at once, then every 1000 ms; each tick hops to the UI thread to
        // refresh startPositionMs.
        bufferingTimer.scheduleAtFixedRate(timerTask, 0, 1000)

        exoPlayer.addListener(ErrorListener())

        // Produces DataSource instances through which media data is loaded.
        val dataSourceFactory = DefaultDataSourceFactory(
            context, Util.getUserAgent(context, context.getString(R.string.app_name))
        )

        val videoSource = ProgressiveMediaSource.Factory(dataSourceFactory)
            .createMediaSource(Uri.parse(videoUrl))
        Log.d("GREGEXO","MEDIA SOURCE PROGRESSIVE")


        // Listen to playback state changes
        exoPlayer.addListener(object : Player.EventListener {
            // Runs on every reported state, so each return to READY, such as after buffering, sets
            // playerState to PREPARED and calls onPlayerReady again.
            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                if (playbackState == PlaybackState.STATE_BUFFERING.value) {
                    android.util.Log.d("GREGHD", "buffering")
                } else if (playbackState == PlaybackState.STATE_ENDED.value) {
                    this@PlayerFragmentExo.playInterface.onPlayerVideoCompleted()
                } else if (playbackState == PlaybackState.STATE_IDLE.value) {
                } else if (playbackState == PlaybackState.STATE_READY.value) {
                    android.util.Log.d("GREGHD", "READY")
                    this@PlayerFragmentExo.playerState = PlayerFragmentGeneric.PlayerState.PREPARED
                    playInterface.onPlayerReady()
                }
            }
        })


        // Start muted if requested
        if (muted) {
            exoPlayer.volume = 0.0f
        }

        // Prepared paused, so playback begins only when play() runs once the player is ready.
        exoPlayer.playWhenReady = false

        Log.d("GREGEXO", "SEEK TO ${startPositionMs.toLong()}")
        // The seek precedes prepare and survives it because resetPosition is false; resetState
        // true clears any earlier timeline and source.
        exoPlayer.seekTo(startPositionMs.toLong())
        exoPlayer.prepare(videoSource,false,true)

        // Tapping anywhere on the fragment's root view flips between zoom and fit and persists the
        // choice.
        v.setOnClickListener {
            toggleVideoRatio()
        }

    }

    override fun play() {
        // If the player is not ready when the runnable executes, PlayRunnable does nothing, so an
        // early call is dropped rather than queued.
        activity?.runOnUiThread(PlayRunnable(this))
    }

    override fun pause() {
        activity?.runOnUiThread(object:Runnable{
            override fun run() {
                // Pausing before readiness leaves playerState unchanged.
                if (isReadyToPlay()) {
                    exoPlayer.playWhenReady = false
                    this@PlayerFragmentExo.playerState = PlayerFragmentGeneric.PlayerState.PAUSED
                }
            }
        })
    }

    override fun stop() {
        activity?.runOnUiThread(PlayRunnable(this))
    }

    override fun setMuted(value: Boolean) {
        // Mute maps to volume 0 and unmute to full volume 1.0, whatever the volume was before;
        // ignored before readiness.
        if (isReadyToPlay()) {
            exoPlayer.volume = if (value) 0.0f else 1.0f
            keepPlaying = value
        }
    }

    override fun seekTo(value: Int) {
        // Position is in milliseconds; ignored before readiness.
        if (isReadyToPlay()) {
            exoPlayer.seekTo(value.toLong())
        }
    }

    override fun releasePlayer() {
        // Nothing to do here
    }

    /**
     * Values mirror the integers ExoPlayer's Player.STATE_* constants use, so onPlayerStateChanged
     * can compare against them.
     */
    enum class PlaybackState(val value: Int) {
        STATE_IDLE(1), STATE_BUFFERING(2), STATE_READY(3), STATE_ENDED(4)
    }

    fun isReadyToPlay():Boolean{
        // True for every playerState except IDLE and PREPARING, so the PREPARED state set by the
        // READY callback counts as ready.
        return playerState != PlayerFragmentGeneric.PlayerState.IDLE && playerState != PlayerFragmentGeneric.PlayerState.PREPARING
    }

    /**
     * Helper method to update the timer on the UI thread
     */
    private fun tickOnUiThread() {
        (requireActivity() as TrainingActivity).runOnUiThread {
            this@PlayerFragmentExo.getCurrentPosition()
        }
    }

    /**
     * Toggles the video ratio setting, stores it in the preferences and applies it to the view.
     */
    private fun toggleVideoRatio() {
        // The flipped value is saved under play_settings_video_ratio_key and then applied through
        // setControlsVisible.
        useVideoRatio = !useVideoRatio
        PreferenceManager.getDefaultSharedPreferences(context).edit()
            .putBoolean("play_settings_video_ratio_key", useVideoRatio).apply()
        setControlsVisible(useVideoRatio)
    }

    override fun onDestroy() {
        super.onDestroy()

        // Stop and delete the Exo timer
        bufferingTimer.cancel()
        bufferingTimer.purge()

        // Guards against a fragment destroyed before initPlayer ever ran.
        if (this::exoPlayer.isInitialized) {
            // Stop and release the exo player
            exoPlayer.stop(false)
            exoPlayer.release()
        }
    }



    override fun setControlsVisible(useVideoRatio: Boolean) {
        // Stores the flag, then applies zoom when true and fit when false, matching initPlayer's
        // choice.
        this.useVideoRatio = useVideoRatio
        exoPlayerView.resizeMode = if (useVideoRatio) {
            AspectRatioFrameLayout.RESIZE_MODE_ZOOM
        } else {
            AspectRatioFrameLayout.RESIZE_MODE_FIT
        }
    }




    override fun updateVideoQuality(newVideoQuality: UrlType, videoUrl: String) {
        // The new quality is recorded even when the player is not ready, though the source is
        // swapped only when ready.
        this.currentVideoQuality = newVideoQuality
        context?.let { ctx ->
            if (isReadyToPlay()) {
                val dataSourceFactory = DefaultDataSourceFactory(
                    ctx,
                    Util.getUserAgent(ctx, ctx.getString(R.string.app_name))
                )

                val videoSource = ProgressiveMediaSource.Factory(dataSourceFactory)
                    .createMediaSource(Uri.parse(videoUrl))
                // Both flags false keep the current position and playback state, so the new URL
                // continues from the same point.
                exoPlayer.prepare(videoSource, false, false)
                // Tells the activity's play interface that buffering has begun; nothing happens if
                // there is no activity or no interface.
                this.activity?.let { (it as TrainingActivity).playManager.playInterface?.onPlayMessage(PlayMessageHelper.PlayMessageState.BUFFERING) }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
