/*
 * Shows a muted ExoPlayer preview with no controller, which stays invisible until playback is
 * ready and is removed from layout on error. Callers set videoUrl and then call loadVideoSource.
 * Playback starts on its own because playWhenReady is set. scheduleSeekStep starts a handler task
 * that repeats itself: every five seconds it moves seekStep on and jumps to that step's percentage
 * of the duration. Detaching from the window stops this cycle and attaching restarts it, with
 * seekScheduled recording whether the cycle was ever started.
 */
package com.jalrilia.trainingapps.helper.fragment

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Handler
import android.util.Log
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.jalrilia.trainingapps.helper.PlayerFragmentExo
import java.net.HttpURLConnection
import java.net.URL
import unnamed.R
import unnamed.SeekStep
import unnamed.Video2

class PreviewVideo(context: Context) : PlayerView(context)
{
    /*----------------------*
     * ATTRIBUTES AND SETUP *
     *----------------------*/

    private val handler = Handler()
    /**
     * Set once the seek cycle starts and never cleared, so a reattach resumes the cycle.
     */
    private var seekScheduled = false

    lateinit var exoPlayer: SimpleExoPlayer

    var mediaItem: Video2? = null
    var seekStep = SeekStep.ONE
    /**
     * Must be set before loadVideoSource, which parses it as the media URI.
     */
    var videoUrl = ""

    init {
        // initial visibility is INVISIBLE until the player is ready
        visibility = INVISIBLE
        // set preview player options
        useController = false
        defaultArtwork = context.getDrawable(
            R.drawable.ic_image_placeholder
        )
        // set video player options
        val trackSelector = DefaultTrackSelector(context)

        // Minimum buffer 30 s, maximum 120 s. Playback starts, and resumes after a rebuffer, only
        // once 30 s are buffered.
        val loadControl = DefaultLoadControl.Builder()
            .setBufferDurationsMs(30000, 120000, 30000, 30000)
            .createDefaultLoadControl()

        exoPlayer = SimpleExoPlayer.Builder(context)
            .setTrackSelector(trackSelector)
            .setLoadControl(loadControl)
            .build().apply {
                addListener(getEventListener())
                volume = 0F // mute video player for preview
                playWhenReady = true
            }
        // Hands the configured player to this PlayerView for rendering.
        setPlayer(exoPlayer)
    }

    /*-------------------*
    * COMPANION OBJECTS *
    *-------------------*/

    companion object
    {
        private const val LOG_TAG = "PREVIEWPLAYER"
        private const val PREVIEW_STEP_TIME = 5
    }
    /*-------------------*
     * PREVIEW BACKGROUND *
     *-------------------*/

    private fun getDrawableFromUrl(): Drawable
    {

        // Blocking network I/O on the calling thread, so this cannot run on the main thread. Reads
        // the thumbnailLarge field of mediaItem.
        val url = URL(mediaItem?.thumbnailLarge ?: "")
        val connection = url.openConnection() as HttpURLConnection
        connection.setRequestProperty("User-agent","Mozilla/4.0")
        connection.connect()
        val inputStream = connection.inputStream
        return Drawable.createFromStream(inputStream, "defaultArtwork")
    }

    /*-------------------------*
     * EVENT LISTENER AND JOBS *
     *-------------------------*/

    private fun getEventListener() = object : Player.EventListener
    {
        override fun onPlayerError(error: ExoPlaybackException) {
            // A failed preview is removed from layout instead of showing an empty frame.
            visibility = GONE
            Log.e(LOG_TAG,"Error : $error")
        }

        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            when {
                playbackState == PlayerFragmentExo.PlaybackState.STATE_BUFFERING.value ->
                {
                    Log.i(LOG_TAG, "onPlayerStateChanged: ENDED ")
                }
                playbackState == PlayerFragmentExo.PlaybackState.STATE_ENDED.value ->
                {
                    Log.w(LOG_TAG,"onPlayerStateChanged: ENDED ")
                }
                playbackState == PlayerFragmentExo.PlaybackState.STATE_IDLE.value ->
                {
                }
                playbackState == PlayerFragmentExo.PlaybackState.STATE_READY.value ->
                {
                    // The view first becomes visible here, undoing the INVISIBLE state set in
                    // init.
                    visibility = VISIBLE
                    Log.d(LOG_TAG, "READY")
                }
            }
        }
    }

    /*-----------------------*
     * VIDEO CONTENT LOADING *
     *-----------------------*/

    fun loadVideoSource()
    {
        val videoSource = ProgressiveMediaSource.Factory(
            DefaultDataSourceFactory(context, Util.getUserAgent(context, context.getString(R.string.app_name)))
        ).createMediaSource(Uri.parse(videoUrl))

        // Keeps the current position (resetPosition false) but resets player state (resetState
        // true).
        exoPlayer.prepare(videoSource, false, true)
    }

    /**
     * Each run posts the next run, so the cycle goes ONE→TWO→THREE→ONE until the handler's
     * callbacks are removed.
     */
    fun scheduleSeekStep()
    {
        seekScheduled = true
        handler.postDelayed(
            object: Runnable {
                override fun run() {
                    seekStep = when(seekStep)
                    {
                        SeekStep.ONE -> SeekStep.TWO
                        SeekStep.TWO -> SeekStep.THREE
                        SeekStep.THREE -> SeekStep.ONE
                    }

                    Log.i(LOG_TAG, "changeVideoPositionTo: $seekStep (${exoPlayer.duration}*${seekStep.percent/100f}=${exoPlayer.duration*(seekStep.percent/100f)})")
                    // seek new depending on the step
                    exoPlayer.seekTo(
                        (exoPlayer.duration * (seekStep.percent / 100f))
                            .toLong()
                    )

                    scheduleSeekStep()
                }
            },
            (PREVIEW_STEP_TIME.toLong()) * 1000
        )
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (seekScheduled) {
            // Clears any pending run first, so reattaching never leaves two chains running at
            // once.
            handler.removeCallbacksAndMessages(null)
            scheduleSeekStep()
        }
    }

    override fun onDetachedFromWindow() {
        // Stops the seek cycle while the view is off screen. seekScheduled stays true.
        handler.removeCallbacksAndMessages(null)
        super.onDetachedFromWindow()
    }
}
