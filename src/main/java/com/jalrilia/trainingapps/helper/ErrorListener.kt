package com.jalrilia.trainingapps.helper

import android.util.Log
import unnamed.ExoPlaybackException
import unnamed.Player

class ErrorListener : Player.EventListener {
    /**
     * Errors are only logged; the player state and UI are left unchanged.
     */
    override fun onPlayerError(error: ExoPlaybackException) {
        Log.e("GREGEXO", error.message)
    }
}
