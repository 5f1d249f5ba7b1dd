package com.jalrilia.trainingapps.helper.fragment

import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.jalrilia.api.helper.Coordinate
import com.jalrilia.api.helper.model.CoachingInterval
import com.jalrilia.api.helper.model.VideoCoaching
import com.jalrilia.api.helper.model.VideoSection
import com.jalrilia.api.helper.JalriliaApi
import com.jalrilia.trainingapps.helper.BottomNavigationActivity
import unnamed.AppFlags
import unnamed.CoachingIntervalsTask
import unnamed.CoordinatesListener
import unnamed.CoordinatesRequest
import unnamed.LikeListener
import unnamed.R
import unnamed.TrainingGetDataCallback
import unnamed.UserSession
import unnamed.Video2
import unnamed.VideoDownloadManagerV3
import unnamed.VideoListCallback
import unnamed.VideoRequest
import unnamed.ViewIds

/**
 * The details of one video (arguments videoId and videoType, "section" or "coaching"): its
 * title, author, description and likes; from here the user likes it, adds it to the favourites,
 * downloads it in a chosen quality and starts the training.
 */
class VideoDetailsFragment : Fragment(), VideoListCallback, CoordinatesListener, TrainingGetDataCallback {

    var rootView: View? = null
    var video: Video2? = null
    var typeVideo: String = "section"
    var isMultiEnabled = false
    var dialog: Dialog? = null
    var sections: List<Any>? = null
    var coachingIntervals: List<Any>? = null
    val api: JalriliaApi = JalriliaApi.getInstance()
    val likeCallback: LikeListener = LikeResultCallback(this)
    val fetchManager: VideoDownloadManagerV3 = VideoDownloadManagerV3.getInstance()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView?.let { return it }
        val view = inflater.inflate(R.layout.fragment_video_details, container, false)
        rootView = view
        typeVideo = arguments?.getString("videoType") ?: "section"
        isMultiEnabled = arguments?.getBoolean("is_multi_enabled") ?: false
        fetchManager.initialize(requireContext())

        view.findViewById<Button>(ViewIds.btnLike).setOnClickListener(ActionClickListener(1, this as Object))
        view.findViewById<View>(ViewIds.videoDetailsDownloadContainer).setOnClickListener(ActionClickListener(2, this as Object))
        view.findViewById<View>(ViewIds.videoDetailsFavoritesContainer).setOnClickListener(ActionClickListener(4, this as Object))
        view.findViewById<View>(ViewIds.videoDetailsShareContainer).setOnClickListener(ActionClickListener(0, this as Object))
        view.findViewById<Button>(ViewIds.videoDetailsStartButton).setOnClickListener(ActionClickListener(3, this as Object))
        view.findViewById<TextView>(ViewIds.videoDetailsDownloadTitleTextView).setOnLongClickListener {
            showQualityDialog()
            true
        }

        val request = VideoRequest(
            if (typeVideo == "coaching") VideoRequest.ListType.VIDEO_SELECT_COACHING else VideoRequest.ListType.VIDEO_SELECT,
            this, null)
        request.videoId = arguments?.getInt("videoId") ?: 0
        request.prepareRequest()
        request.createObservers()
        request.execute()
        return view
    }

    override fun onVideoLoaded(videoObject: Video2) {
        video = videoObject
        val view = rootView ?: return
        view.findViewById<TextView>(ViewIds.videoDetailsTitleTextView).text = videoObject.name
        view.findViewById<TextView>(ViewIds.videoDetailsDescTextView).text = videoObject.description
        view.findViewById<TextView>(ViewIds.videoDetailsNameUserTextView).text = videoObject.user?.username
        updateLikes()
        setFavoriteState(videoObject.offline)
        // A route's sections come with the video; its points, which the training follows, are loaded next
        if (videoObject is VideoSection) {
            sections = videoObject.sections
            CoordinatesRequest(this, videoObject.id).apply { prepareRequest(); createObserver(); run() }
        }
        // A coaching video's intervals, which the training follows, are loaded next
        if (videoObject is VideoCoaching) {
            CoachingIntervalsTask(this, videoObject.id.toString()).apply { buildRequest(); buildCallback(); subscribe() }
        }
    }

    override fun onCoachingIntervals(intervals: ArrayList<CoachingInterval>) {
        coachingIntervals = intervals
    }

    override fun onCoordinates(coordinates: ArrayList<Coordinate>, indexPositions: HashMap<Int, Coordinate>) {
        AppFlags.coordinates = coordinates
        AppFlags.indexPositions = indexPositions
    }

    override fun onVideosLoaded(videoObject: List<Video2>) {}

    override fun onError() {
        rootView?.findViewById<TextView>(ViewIds.videoDetailsDescTextView)?.setText(R.string.an_error_occured)
    }

    /** The like button shows the like count, selected when the user likes the video. */
    fun updateLikes() {
        val current = video ?: return
        val btnLike = rootView?.findViewById<Button>(ViewIds.btnLike) ?: return
        btnLike.text = current.likesCount.toString()
        btnLike.isSelected = current.hasLiked
    }

    fun setFavoriteState(favorite: Boolean) {
        rootView?.findViewById<ImageButton>(ViewIds.videoDetailsAddFavorisButton)?.isSelected = favorite
    }

    /** Enables or disables the download button, on the main thread. */
    fun setDownloadInProgress(enabled: Boolean) {
        activity?.runOnUiThread(DownloadViewStateRunnable(this, enabled))
    }

    /** Shares the video's name and id. */
    fun showActionMenu() {
        val current = video ?: return
        val share = Intent(Intent.ACTION_SEND)
        share.type = "text/plain"
        share.putExtra(Intent.EXTRA_TEXT, current.name + " (" + typeVideo + " " + current.videoId + ")")
        startActivity(Intent.createChooser(share, getString(R.string.toolbar_sharing)))
    }

    /** Downloads need the storage permission: the activity asks for it, then calls startDownload. */
    fun showDownloadDialog() {
        val host = activity
        if (host is BottomNavigationActivity) host.checkStoragePermission() else startDownload()
    }

    /** The quality dialog: SD, HD or full HD, on the SD card or not. */
    fun startDownload() {
        val context = context ?: return
        val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_video_quality, null)
        dialogView.findViewById<Button>(ViewIds.downloadButtonView).setOnClickListener(DownloadClickListener(dialogView, context, this))
        dialogView.findViewById<Button>(ViewIds.buttonCancel).setOnClickListener(DismissClickListener(context, this))
        dialog = AlertDialog.Builder(context).setView(dialogView).create()
        setDownloadInProgress(false)
        dialog!!.show()
    }

    fun showQualityDialog() {
        startDownload()
    }

    /**
     * The start dialog: on tablets the switch picks challenge or discovery, then the training
     * opens. A premium video needs an active subscription: without one, the purchase is offered.
     */
    fun showTrainingDialog() {
        val context = context ?: return
        if (video?.premium == true && !UserSession.getInstance().subscriptionActive) {
            dialog = AlertDialog.Builder(context)
                .setMessage(R.string.video_details_premium_message)
                .setPositiveButton(R.string.toolbar_subscription) { _, _ ->
                    (activity as? BottomNavigationActivity)?.launchSubscriptionPurchase()
                }
                .setNegativeButton(R.string.general_cancel, null)
                .create()
            dialog!!.show()
            return
        }
        val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_video_training, null)
        val start = dialogView.findViewById<Button>(ViewIds.videoDetailsStartButton)
        start.setOnClickListener(TrainingStartClickListener(start, this))
        dialog = AlertDialog.Builder(context).setView(dialogView).create()
        dialog!!.show()
    }

    companion object {
        /** A positive answer to the subscription dialog opens the training dialog. */
        @JvmStatic
        fun onDialogResult(fragment: VideoDetailsFragment, positive: Boolean) {
            if (positive) fragment.showTrainingDialog()
        }
    }
}
