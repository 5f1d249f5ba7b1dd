/*
 * Maps each click on the video details screen to a fragment action chosen by the integer action
 * code given at construction, casting target to VideoDetailsFragment in every branch. Menu,
 * download and start clicks just call the fragment. Like and favorite clicks change the Video2
 * first, refresh the screen, then send a request.
 */
package com.jalrilia.trainingapps.helper.fragment

import android.view.View
import android.widget.Button
import android.widget.ImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import unnamed.TimelineEventType
import unnamed.FavoriteUpdateTask
import unnamed.UpdateFavoritesListener
import unnamed.LikeRequest
import unnamed.Video2
import unnamed.ViewIds

/**
 * OnClickListener implementation dispatching the clicks of the video details screen by action
 */
class ActionClickListener(private val action: Int, private val target: Object) : View.OnClickListener {
    override fun onClick(view: View) {
        // Codes 0 and 5 both open the action menu. Any code without a branch throws, as does a
        // target that is not a VideoDetailsFragment.
        when (action) {
            ACTION_ACTION_MENU, ACTION_ACTION_MENU_ALT -> (target as VideoDetailsFragment).showActionMenu()
            ACTION_LIKE_CLICKED -> {
                val vdf: VideoDetailsFragment = target as VideoDetailsFragment
                // The !! throws if the fragment has no rootView yet, so this listener only works
                // after the view exists.
                val btnLike: Button = vdf.rootView!!.findViewById(ViewIds.btnLike)
                // Prevent spamming the button
                btnLike.isEnabled = false
                val cv: Video2 = vdf.video!!

                // "Simulate" the like and hope the request will succeed
                cv.hasLiked = !cv.hasLiked
                // Keeps likesCount in step with hasLiked: flipping to true adds one and
                // flipping to false subtracts one, e.g. 12 becomes 13. LikeResultCallback reverses
                // this step on error and overwrites it on success.
                cv.likesCount = if (cv.hasLiked) {
                    cv.likesCount + 1
                } else {
                    cv.likesCount - 1
                }
                // The screen is refreshed before the request is sent, so the user sees the new
                // state at once.
                vdf.updateLikes()
                // Only the exact string "section" picks VIDEO_ADDED. Every other typeVideo,
                // including null-free unexpected values, is sent as a coaching event.
                val activityTypeToUse: TimelineEventType = if (vdf.typeVideo == "section") {
                    // It's a section video
                    TimelineEventType.VIDEO_ADDED
                } else {
                    // It's a coaching video
                    TimelineEventType.VIDEO_COACHING_ADDED
                }
                // The request carries the new hasLiked value, so the server is asked for the state
                // already shown. vdf.likeCallback receives the result.
                val lr = LikeRequest(activityTypeToUse, cv.hasLiked, 0, vdf.likeCallback, cv.videoId)
                // The three calls run in this order: prepare, attach the response observer, then
                // send, so a response cannot arrive before it is observed.
                lr.prepareRequest()
                lr.observeResponse()
                lr.send()
            }
            ACTION_DOWNLOAD_CLICKED -> (target as VideoDetailsFragment).showDownloadDialog()
            ACTION_START_CLICKED -> (target as VideoDetailsFragment).showTrainingDialog()
            ACTION_FAVORITE_CLICKED -> {
                val vdf: VideoDetailsFragment = target as VideoDetailsFragment
                val rootLayout: ConstraintLayout = vdf.rootView!!.findViewById(ViewIds.videoDetailsFavoritesContainer)
                // Both the container and its button are disabled. The empty listener below does
                // nothing on success or error, so nothing here enables them again or reverts the
                // flag.
                rootLayout.isEnabled = false
                val favButton: ImageButton = vdf.rootView!!.findViewById(ViewIds.videoDetailsAddFavorisButton)
                favButton.isEnabled = false
                val video: Video2 = vdf.video!!
                // The offline flag doubles as the favorite state. It is flipped locally and shown
                // through setFavoriteState before the server hears of it.
                video.offline = !video.offline
                vdf.setFavoriteState(video.offline)
                val favTask = FavoriteUpdateTask(object : UpdateFavoritesListener {
                    override fun onSuccess() {}
                    override fun onError() {}
                }, video.videoId, video.offline, vdf.typeVideo)
                // The task is started, observed and then subscribed, in that order.
                favTask.startRequest()
                favTask.createObserver()
                favTask.subscribe()
            }
            else ->  // This is coding error
                throw NullPointerException()
        }
    }

    companion object {
        /**
         * These private codes are the only values handled by onClick. ACTION_ACTION_MENU_ALT is a
         * second code for the same menu.
         */
        private const val ACTION_ACTION_MENU = 0

        private const val ACTION_LIKE_CLICKED = 1

        private const val ACTION_DOWNLOAD_CLICKED = 2

        private const val ACTION_START_CLICKED = 3

        private const val ACTION_FAVORITE_CLICKED = 4

        private const val ACTION_ACTION_MENU_ALT = 5
    }
}
