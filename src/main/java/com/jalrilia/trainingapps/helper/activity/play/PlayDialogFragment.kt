/*
 * Fragment shown over a running training when it is paused, completed or in free-ride mode,
 * displaying session figures handed to its secondary constructor. onCreateView picks the demo or
 * normal layout, calls setBitGymVisibility(false, false), swallows touches so they stay on the
 * dialog, then fills either the summary section (any mode but FREE_RIDE) or the free-ride section
 * and wires its buttons. Those buttons resume, leave or finish the training through
 * TrainingActivity.trainingFragment and playManager, and remove this fragment when resuming. Like
 * and dislike requests run on the fragment's own coroutine scope, and onDestroyView clears the
 * view cache and cancels the demo countdown.
 */
package com.jalrilia.trainingapps.helper.activity.play

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.annotation.IdRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

import com.jalrilia.api.helper.model.VideoSection

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import unnamed.AppUtils
import unnamed.ColorIds
import unnamed.CommentRequest
import unnamed.dislikeVideo
import unnamed.Equipment
import unnamed.ImageBindings
import unnamed.R
import unnamed.likeVideo
import unnamed.CommentSendCallback
import unnamed.PlayManager
import unnamed.PlayMessageHelper
import unnamed.RunPaceFormatter
import unnamed.ViewIds
import unnamed.bindLayout
import kotlinx.coroutines.Dispatchers

class PlayDialogFragment() : Fragment() {

    /**
     * Created lazily by findCachedView and maps a view id to its looked-up view; cleared in
     * onDestroyView so views from a destroyed hierarchy are not handed out again.
     */
    private var viewCache: HashMap<Int, View>? = null

    /**
     * Set only in demo mode; onDestroyView cancels and nulls it so no tick or finish runs after
     * the view is gone.
     */
    private var countDownTimer: CountDownTimer? = null

    /**
     * True means the dialog shows a pause: paused texts, a working resume button, and
     * finishTraining(false) before leaving. False means the training is complete: progress is
     * forced to 100 and the resume button is hidden.
     */
    private var paused : Boolean = true
    private var imageUrl : String = ""
    private var videoTitle : String = ""

    /**
     * FREE_RIDE selects the free-ride section of the layout; every other mode fills the summary
     * section.
     */
    private var trainingMode : PlayManager.TrainingMode2 = PlayManager.TrainingMode2.DISCOVERY

    private lateinit var rootView : View

    private val coroutineExceptionHandler: CoroutineExceptionHandler = CoroutineLogHandler()
    private val job = Job()
    /**
     * Main-dispatcher scope with its own Job and the logging handler; only the like and dislike
     * launches use it.
     */
    private val scope = CoroutineScope(Dispatchers.Main + job + coroutineExceptionHandler)

    /**
     * Percentage shown both in the progress bar and as text; overwritten with 100 when not paused.
     */
    private var progress = 0
    private var distance : Int = 0
    private var duration : Int = 0
    private var avgSpeed : Float = 0F
    private var kcal : Int = 0
    /**
     * Stays 0 when the constructor receives a null slope.
     */
    private var slope : Float = 0F

    /**
     * The free-ride branch dereferences this with !!, so it must be set before onCreateView runs
     * in that mode.
     */
    var playManager: PlayManager? = null

    /**
     * Needed for the "$progress%" text built by string concatenation.
     */
    @SuppressLint("SetTextI18n")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // bind layout
        val inflatedLayout: View =
            if ((context as TrainingActivity).trainingFragment.isJalriliaDemo)
                // The demo layout gets no click listeners (see the isJalriliaDemo check below) and
                // closes itself by countdown.
                inflater.inflate(R.layout.demo_training_dialog, container, false)
            else inflater.inflate(R.layout.training_dialog, container, false)
        // Must be assigned before any lookup below; getRootView and every click listener read it,
        // and reading it before this point throws because it is lateinit.
        rootView = inflatedLayout
        (context as TrainingActivity).trainingFragment.setBitGymVisibility(
            false,
            false
        )
        rootView.bringToFront()
        Log.d("THOMASDEBUG", "init play dialog fragment")
        // Consumes every touch on the dialog so the training screen behind it receives none.
        rootView.setOnTouchListener(TouchConsumer)
        if ((context as TrainingActivity).trainingFragment.isJalriliaDemo) {
            // Five-second countdown ticking each second; onTick shows whole seconds left, e.g.
            // 3999 ms remaining becomes 3 through integer division.
            countDownTimer = object : CountDownTimer(5000, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    val countdownText = rootView.findViewById<TextView>(ViewIds.countdownText)
                    countdownText.text =
                        String.format("dans %s secondes", (millisUntilFinished / 1000).toInt())
                }

                override fun onFinish() {
                    // Finishing the hosting activity ends the demo without user input, since the
                    // demo layout gets no listeners.
                    val trainingActivity = (this@PlayDialogFragment.activity as TrainingActivity)
                    trainingActivity.finish()
                }
            }.start()
        }
        // All binding is skipped when the fragment has no context.
        this.context?.let { context ->
            if (trainingMode != PlayManager.TrainingMode2.FREE_RIDE) {
                // Set texts
                val trainingDialogTitle = rootView.findViewById<TextView>(ViewIds.trainingDialogTitle)
                trainingDialogTitle.text = context.resources.getString(
                    if (paused) R.string.playVideo_session_summary
                    else R.string.playVideo_training_complete
                )
                val trainingDialogSubtitle =
                    rootView.findViewById<TextView>(ViewIds.trainingDialogSubtitle)
                trainingDialogSubtitle.text = context.resources.getString(
                    if (paused) R.string.playVideo_training_paused_description
                    else R.string.playVideo_training_complete_description
                )
                val videoTitleTextView = rootView.findViewById<TextView>(ViewIds.videoTitleTextView)
                videoTitleTextView.text = videoTitle
                // A completed training always shows full progress, whatever value the constructor
                // received.
                if (!paused) {
                    progress = 100
                }
                rootView.findViewById<ProgressBar>(ViewIds.endTrainingProgressBar)
                    .progress = progress
                val endTrainingProgress = rootView.findViewById<TextView>(ViewIds.endTrainingProgress)
                endTrainingProgress.text = "$progress%"
                // Despite its name this holds the distance TextView found inside the
                // trainingInformations container.
                val trainingInformationsLayout = rootView.findViewById<View>(
                    ViewIds.trainingInformations
                ).findViewById<TextView>(ViewIds.distance)
                trainingInformationsLayout.text =
                    RunPaceFormatter.getInstance().formatDistanceRounded(distance, true)
                rootView.findViewById<View>(ViewIds.trainingInformations)
                    .findViewById<TextView>(ViewIds.distanceUnit).text =
                    RunPaceFormatter.getInstance().getDistanceLabel(distance)
                rootView.findViewById<View>(ViewIds.trainingInformations)
                    .findViewById<TextView>(ViewIds.duration).text =
                    RunPaceFormatter.getInstance().formatMinutes(duration)
                rootView.findViewById<View>(ViewIds.trainingInformations)
                    .findViewById<TextView>(ViewIds.durationUnit).text =
                    RunPaceFormatter.getInstance().getDurationLabel(duration)
                // Speed goes through toMiles, then AppUtils.roundFloat with 1 as the second
                // argument; the free-ride section formats speed through playData.formatSpeed
                // instead.
                rootView.findViewById<View>(ViewIds.trainingInformations)
                    .findViewById<TextView>(ViewIds.avgSpeed).text =
                    AppUtils.roundFloat(
                        RunPaceFormatter.getInstance().toMiles(avgSpeed), 1
                    ).toString()

                rootView.findViewById<View>(ViewIds.trainingInformations)
                    .findViewById<TextView>(ViewIds.avgSpeedUnit).text =
                    RunPaceFormatter.getInstance().getLabel(
                        RunPaceFormatter.UnitKey.SPEED
                    )
                rootView.findViewById<View>(ViewIds.trainingInformations)
                    .findViewById<TextView>(ViewIds.kcalNumber).text =
                    kcal.toString()
                val finishTrainingImage = rootView.findViewById<ImageView>(ViewIds.endTrainingImage)
                Log.i("GENERALBINDING", "setImageWithGlide: Try to load $imageUrl")
                ImageBindings.loadImage(finishTrainingImage, imageUrl, null)
                if (!(context as TrainingActivity).trainingFragment.isJalriliaDemo) {
                    // Init click listeners
                    val sendCommentButton = rootView.findViewById<View>(ViewIds.playDialogComments)
                        .findViewById<View>(ViewIds.writeCommentsLayout)
                        .findViewById<ImageButton>(ViewIds.sendCommentButton)
                    // Hides the keyboard first, then ignores the click when the text is blank or
                    // whitespace only. Otherwise it builds a VIDEO_ADDED request when the program
                    // is a VideoSection and a VIDEO_COACHING_ADDED one otherwise, calls
                    // prepareRequest, createObserver and subscribe in that order, and clears the
                    // field.
                    sendCommentButton.setOnClickListener {
                        val imm =
                            requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.hideSoftInputFromWindow(rootView.windowToken, 0)

                        if (!rootView.findViewById<View>(ViewIds.writeCommentsLayout)
                                .findViewById<EditText>(ViewIds.writeCommentEditText).text.toString()
                                .isBlank()
                        ) {
                            playManager?.let { playManager ->
                                val commentType =
                                    if (playManager.program is VideoSection) CommentRequest.CommentType.VIDEO_ADDED
                                    else CommentRequest.CommentType.VIDEO_COACHING_ADDED
                                CommentRequest(
                                    commentType,
                                    playManager.program!!.videoId,
                                    rootView.findViewById<View>(ViewIds.writeCommentsLayout)
                                        .findViewById<EditText>(ViewIds.writeCommentEditText)
                                        .text.toString(),
                                    CommentSendCallback(playManager, this)
                                ).apply {
                                    prepareRequest()
                                    createObserver()
                                    subscribe()
                                }
                            }
                            // The comment text was already copied into the request as a String, so
                            // clearing the field does not change what is sent; it is cleared even
                            // when playManager is null.
                            rootView.findViewById<View>(ViewIds.writeCommentsLayout)
                                .findViewById<EditText>(ViewIds.writeCommentEditText).text.clear()
                        }
                    }
                    val dialogButton = rootView.findViewById<Button>(ViewIds.playDialogNegativeButton)

                    // Order matters: a paused session is first finished with
                    // finishTraining(false), then the checked like or dislike is launched, then
                    // the training is left. The launches are queued on the main dispatcher, so
                    // they start only after this handler, leaveTraining included, has returned.
                    dialogButton.setOnClickListener {
                        if (paused) {
                            playManager?.finishTraining(false)
                        }
                        // The cast throws if findCachedView returns null for this id.
                        if ((findCachedView(ViewIds.btnDislike) as CheckBox).isChecked) {
                            scope.launch { dislikeVideo(this@PlayDialogFragment) }
                        }
                        if ((findCachedView(ViewIds.btnLike) as CheckBox).isChecked) {
                            scope.launch { likeVideo(this@PlayDialogFragment) }
                        }
                        (requireActivity() as TrainingActivity).trainingFragment.leaveTraining()
                    }
                    val btnLike = rootView.findViewById<CheckBox>(ViewIds.btnLike)
                    // Like and dislike exclude each other: checking one unchecks the other. The
                    // unchecked box's listener then gets false and does nothing, so the two
                    // listeners do not loop.
                    btnLike.setOnCheckedChangeListener { _, isChecked ->
                        if (isChecked) {
                            getRootView().findViewById<CheckBox>(ViewIds.btnDislike)
                                .isChecked = false
                        }
                    }
                    val btnDislike = rootView.findViewById<CheckBox>(ViewIds.btnDislike)
                    btnDislike.setOnCheckedChangeListener { _, isChecked ->
                        if (isChecked) {
                            getRootView().findViewById<CheckBox>(ViewIds.btnLike)
                                .isChecked = false
                        }
                    }

                    if (paused) {
                        val positiveButton = rootView.findViewById<Button>(ViewIds.playDialogPositiveButton)
                        // Resumes, restores overlay visibility from playManager.showBitgym, marks
                        // playManager as no longer paused, then removes this fragment. Inside run,
                        // this is playManager; the remove call outside it gets the fragment.
                        positiveButton.setOnClickListener {
                            (activity as TrainingActivity).let {
                                it.trainingFragment.resumeTraining(true)
                                playManager?.run {
                                    it.trainingFragment.setBitGymVisibility(
                                        this.showBitgym,
                                        true
                                    )
                                    this.paused = false
                                }
                                val removeFragmentTransaction = it.supportFragmentManager.beginTransaction()
                                removeFragmentTransaction.remove(this)
                                removeFragmentTransaction.commit()
                            }
                        }
                    } else {
                        // A completed training has nothing to resume, so only the negative button
                        // stays, tinted kinoYellow.
                        val positiveButton = rootView.findViewById<Button>(ViewIds.playDialogPositiveButton)
                        positiveButton.visibility = View.GONE

                        // Shadows the outer dialogButton; it is the same view, and its click
                        // listener set above still applies.
                        val dialogButton =
                            rootView.findViewById<Button>(ViewIds.playDialogNegativeButton).also {
                                it.background.setTint(
                                    it.resources.getColor(ColorIds.kinoYellow)
                                )
                            }

                        dialogButton.bindLayout(
                            rootView.findViewById<ConstraintLayout>(ViewIds.endTrainingDialogContainerLayout)
                        )
                    }
                }
            } else {
                // Rowing machines hide the calorie block and its separator line in the free-ride
                // summary.
                if (playManager!!.playData.deviceType == Equipment.DeviceType2.TYPE_ROWING_MACHINE) {
                    rootView.findViewById<ConstraintLayout>(ViewIds.kcalContainerFreeRide).visibility = View.GONE
                    rootView.findViewById<View>(ViewIds.lineFreeride).visibility = View.GONE
                }
                // Both sections live in the same layout; free ride hides the summary container and
                // shows its own.
                rootView.findViewById<ConstraintLayout>(ViewIds.endTrainingDialogContainerLayout).visibility =
                    View.GONE

                rootView.findViewById<ConstraintLayout>(ViewIds.endTrainingDialogContainerLayoutFreeRide).visibility =
                    View.VISIBLE


                rootView.findViewById<TextView>(ViewIds.distanceFreeRide).text =
                    RunPaceFormatter.getInstance().formatDistanceRounded(distance, true)

                rootView.findViewById<TextView>(ViewIds.distanceUnitFreeRide).text =
                    RunPaceFormatter.getInstance().getDistanceLabel(distance)

                rootView.findViewById<TextView>(ViewIds.durationFreeRide).text =
                    RunPaceFormatter.getInstance().formatMinutes(duration)

                rootView.findViewById<TextView>(ViewIds.durationUnitFreeRide).text =
                    RunPaceFormatter.getInstance().getDurationLabel(duration)
                rootView.findViewById<TextView>(ViewIds.avgSpeedFreeRide).text =
                    playManager!!.playData.formatSpeed(avgSpeed)
                rootView.findViewById<TextView>(ViewIds.avgSpeedUnitFreeRide).text =
                    RunPaceFormatter.getInstance().getLabel(
                        RunPaceFormatter.UnitKey.SPEED
                    )
                // toInt truncates toward zero, e.g. 3.7 shows as 3 and -2.5 as -2.
                rootView.findViewById<TextView>(ViewIds.slopeFreeRide).text =
                    slope.toInt().toString()
                rootView.findViewById<TextView>(ViewIds.SlopeUnitFreeRide).text =
                    RunPaceFormatter.getInstance().getElevationLabel()

                // Restores overlay visibility from trainingState.showBitgym, commits removal of
                // this fragment, then resumes. If the state is not FINISH but has timed out, it
                // shows the EFFORT_TO_RESUME message after resuming.
                rootView.findViewById<Button>(ViewIds.playDialogFreerideResume).setOnClickListener {
                    (activity as TrainingActivity).let {
                        it.trainingFragment.setBitGymVisibility(
                            it.trainingFragment.trainingState.showBitgym,
                            true
                        )
                        it.trainingFragment?.activity?.supportFragmentManager?.let { supportFragmentManager ->
                            val removeFragmentTransaction = supportFragmentManager.beginTransaction()
                            removeFragmentTransaction.remove(this)
                            removeFragmentTransaction.commit()
                        }

                        it.trainingFragment.resumeTraining(true)
                        if (it.trainingFragment.trainingState.status != PlayManager.TrainingStatus.FINISH && it.trainingFragment.trainingState.timedOut) {
                            it.trainingFragment.trainingState.showMessage(PlayMessageHelper.PlayMessageState.EFFORT_TO_RESUME)
                        }
                    }
                }

                // Unlike the summary's negative button, this leaves first and then calls
                // finishTraining(true), whatever the paused flag is.
                rootView.findViewById<Button>(ViewIds.playDialogFreerideQuit).setOnClickListener {
                    (requireActivity() as TrainingActivity).let {
                        it.trainingFragment.leaveTraining()
                        playManager!!.finishTraining(true)
                    }
                }
            }
        }
        return inflatedLayout
    }

    /**
     * The cache is cleared but kept, so findCachedView refills it against a later view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        viewCache?.clear()
        countDownTimer?.cancel()
        countDownTimer = null
    }

    /**
     * Null arguments fall back to defaults: empty strings for imageUrl and videoTitle, 0 for
     * progress, and slope keeps 0. When the framework recreates the fragment through the
     * no-argument constructor, none of these values are set and every field keeps its default.
     */
    constructor(paused: Boolean, imageUrl: String?, videoTitle: String?, progress: Int?, distance : Int, duration : Int, avgSpeed : Float, kcal : Int, slope : Float?, trainingMode: PlayManager.TrainingMode2, playManager: PlayManager) : this() {
        this.paused = paused
        this.imageUrl = imageUrl ?: ""
        this.videoTitle = videoTitle ?: ""
        this.progress = progress ?: 0
        this.distance = distance
        this.duration = duration
        this.avgSpeed = avgSpeed
        this.kcal = kcal
        slope?.let {
            this.slope = it
        }
        this.trainingMode = trainingMode

        this.playManager = playManager
    }

    /**
     * Creates the cache on first use and returns a cached view if present. Otherwise it looks the
     * id up in the current view and caches only a non-null result; it returns null when there is
     * no view or no match.
     */
    fun findCachedView(@IdRes id : Int) = (viewCache ?: HashMap<Int, View>().also { viewCache = it })[id] ?: view?.findViewById<View>(id)
        ?.also { viewCache!![id] = it }

    /**
     * Throws if called before onCreateView has assigned rootView.
     */
    fun getRootView() : View {
        return rootView
    }
}
