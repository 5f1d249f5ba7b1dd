/*
 * Starts playback of the given fragment's player when run, after the fragment posts it to the UI
 * thread.
 */
package com.jalrilia.trainingapps.helper

import android.util.Log
import com.jalrilia.trainingapps.helper.activity.play.PlayerFragmentGeneric

class PlayRunnable(private val exo: PlayerFragmentExo) : Runnable {
    override fun run() {
        Log.e("GREGEXO", "PLAY")
        // Does nothing while the fragment is idle or preparing.
        if (exo.isReadyToPlay()) {
            exo.exoPlayer.playWhenReady = true
            exo.playerState = PlayerFragmentGeneric.PlayerState.STARTED
        }
    }
}
