/*
 * Logs the message of each ExoPlayer playback error it receives, under the GREGEXO tag.
 */
package com.jalrilia.trainingapps.helper

import android.util.Log
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player

class ErrorListener : Player.EventListener {
    override fun onPlayerError(error: ExoPlaybackException) {
        Log.e("GREGEXO", error.message)
    }
}
