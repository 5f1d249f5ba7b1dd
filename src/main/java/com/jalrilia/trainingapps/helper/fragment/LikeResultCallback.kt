package com.jalrilia.trainingapps.helper.fragment

import android.view.View
import android.widget.Button
import android.widget.Toast
import unnamed.LikeListener
import unnamed.R
import unnamed.Video2
import unnamed.ViewIds

/**
 * Callback used when performing the Like request
 */
class LikeResultCallback(private val fragment: VideoDetailsFragment) : LikeListener {
    override fun onLikeFailed(itemPosition: Int) {
        // In case of an error, show the message and update UI accordingly
        Toast.makeText(fragment.getContext(), fragment.getResources().getString(R.string.an_error_occured), Toast.LENGTH_LONG).show()
        // Undoes the change made on click: hasLiked flips back and likesCount moves one step
        // the other way, e.g. 13 returns to 12.
        val cv: Video2 = fragment.video!!
        cv.hasLiked = !cv.hasLiked
        cv.likesCount = if (cv.hasLiked) {
            cv.likesCount + 1
        } else {
            cv.likesCount - 1
        }
        fragment.updateLikes()
        val btnLike: Button = fragment.rootView!!.findViewById(ViewIds.btnLike)
        btnLike.isEnabled = true
    }

    override fun onLikeUpdated(itemPosition: Int, likeCount: Int) {
        val cv: Video2 = fragment.video!!
        // The server count replaces the local value, discarding the step applied on click.
        cv.likesCount = likeCount
        val btnLike: Button = fragment.rootView!!.findViewById(ViewIds.btnLike)
        btnLike.isEnabled = true
        fragment.updateLikes()
    }
}
