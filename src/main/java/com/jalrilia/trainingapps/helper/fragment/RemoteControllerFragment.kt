/*
 * Runs a training session from the phone while the video plays on a separate remote display, or
 * mirrors the same controls onto a local PlayFragment when the session is in mirroring mode.
 * onCreateView must run first: it binds the associated remote device, registers remoteListener as
 * the display callback and fixes the video URL, the display modes and the resistance mode.
 * onViewCreated then uses that state to build the controls, registers trainingListener with the
 * activity's PlayManager and sends a VideoLoad intent to ServiceSocket plus CHART, RANK and MAP
 * commands. After that, PlayManager events flow through trainingListener into the stats views and
 * into play, pause and stop intents. Remote responses come back through remoteListener, and
 * multiplayer timer ticks come through playerListener.
 */
package com.jalrilia.trainingapps.helper.fragment

import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.preference.PreferenceManager
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.jalrilia.api.helper.model.VideoCoaching
import com.jalrilia.api.helper.model.VideoSection
import com.jalrilia.multiplayerengine.Player
import com.jalrilia.remotedisplay.model.json.CommandResponse
import com.jalrilia.remotedisplay.model.json.VideoLoad
import com.jalrilia.remotedisplay.model.json.VideoPause
import com.jalrilia.remotedisplay.model.json.VideoPlay
import com.jalrilia.remotedisplay.model.json.VideoStop
import com.jalrilia.remotedisplay.service.ServiceSocket
import com.jalrilia.trainingapps.helper.activity.play.CollapsableFragment
import com.jalrilia.trainingapps.helper.activity.play.TrainingActivity
import com.jalrilia.trainingapps.helper.activity.play.TrainingFragment
import com.jalrilia.trainingapps.helper.remotedisplay.RemoteDisplayManager
import java.util.Locale
import java.util.Timer
import unnamed.ColorIds
import unnamed.ImageBindings
import unnamed.JalriliaRemoteDevice
import unnamed.R
import unnamed.Equipment
import unnamed.PowerCalculator
import unnamed.PreferenceKeys
import unnamed.PreferencesProvider
import unnamed.ProfileManager
import unnamed.ViewIds
import unnamed.SocketAction
import unnamed.PlayManager
import unnamed.PlayMessageHelper
import unnamed.RunPaceFormatter
import unnamed.Video2
import unnamed.AppFlags
import unnamed.AppUtils
import unnamed.GhostListManager
import unnamed.GhostMate
import unnamed.KettlerRowingBike
import unnamed.BikeEquipment
import unnamed.ActivityState
import unnamed.MultiplayersInterface
import unnamed.TrainingListener
import unnamed.RemoteCommandListener
import unnamed.RemoteDisplayRetryTask
import unnamed.SetResistanceRunnable
import unnamed.CloseRankModalListener
import unnamed.ClickHandler
import unnamed.RemoteControllerClickHandler
import unnamed.KettlerInteractiveBike
import unnamed.KettlerClassicBike
import unnamed.ResistanceBike

/**
 * Controller screen for a remote-display session. Its lateinit fields (urlVideo, qualityVideo,
 * resistanceType and, when a device is associated, currentDevice) are set in onCreateView, so any
 * callback that reads them must not fire before that.
 */
class RemoteControllerFragment : TrainingFragment() {

    /**
     * Current resistance level shown on the controls, seeded from PowerCalculator.targetPower in
     * onViewCreated. adjustResistance clamps it to 0..100.
     */
    var resistance: Int = 0
    lateinit var urlVideo: String
    lateinit var qualityVideo: Video2.UrlType
    /**
     * Last even resistance value at which adjustResistance stepped ProfileManager up or down on
     * non-treadmill equipment. It keeps the same value from triggering a second step.
     */
    var lastSetResistance: Int = 0
    /**
     * Starts as true and is replaced by the stored preference on the first refreshButtonStates
     * call, unless the video's recommended audio is REMOVE.
     */
    var soundMuted: Boolean = true
    /**
     * Set once the preference has been read, so later refreshButtonStates calls keep whatever the
     * sound button has toggled since.
     */
    private var soundPreferenceLoaded: Boolean = false
    lateinit var resistanceType: PowerCalculator.TrainerMode
    lateinit var currentDevice: JalriliaRemoteDevice
    /**
     * Modes in force before the last modal choice. onResponse copies them back into the current
     * modes when the remote reports a failed "stateChanged".
     */
    var previousRankMode: DisplayMode = DisplayMode.GLOBAL
    var previousMapMode: DisplayMode = DisplayMode.GLOBAL
    var previousChartMode: DisplayMode = DisplayMode.GLOBAL
    /**
     * Current rank, map and chart modes. onCreateView loads them from preferences, and they are
     * sent to the display as "RANK:", "MAP:" and "CHART:" commands.
     */
    var rankMode: DisplayMode = DisplayMode.GLOBAL
    var mapMode: DisplayMode = DisplayMode.GLOBAL
    var chartMode: DisplayMode = DisplayMode.GLOBAL

    /**
     * Receives PlayManager events once onViewCreated adds it to the activity's playManager
     * observers. It is removed again in remoteListener.onClose.
     */
    val trainingListener = object : TrainingListener {

        override fun onTrainingStart() {
            sendVideoPlay()
        }

        override fun onTrainingEnd() {
        }

        // Discovery and coaching sessions are finished on any state change. remoteListener.onStart
        // also routes through here.
        override fun onStateChanged() {
            if (trainingMode == PlayManager.TrainingMode2.DISCOVERY || trainingMode == PlayManager.TrainingMode2.COACHING) {
                trainingState.finishTraining(true)
            }
        }

        override fun onStatusChanged(trainingStatus: PlayManager.TrainingStatus) {
        }

        // Stops if the fragment is detached, then posts all view updates to the UI thread, because
        // stats can arrive from another thread.
        override fun onStatsUpdate() {
            if (!isAdded) return
            activity?.runOnUiThread {
                // In multiplayer, the timer views are refreshed from playerListener.onTimerTick
                // instead.
                if (!trainingState.multiplayer) updateTimerViews()
                // For KETTLER-mode equipment, the resistance label is rebuilt on every stats
                // update through onResumeHook. This reads the lateinit resistanceType set in
                // onCreateView.
                if (resistanceType == PowerCalculator.TrainerMode.KETTLER) { // If we are using alternative device.
                    onResumeHook()
                }
                val data = trainingState.playData
                val strokesView = requireView().findViewById<View>(ViewIds.remoteControllerStats)
                // A negative value means no reading and is shown as "--", so a power of -1 shows
                // "--" while a power of 0 shows "0".
                strokesView.findViewById<TextView>(ViewIds.powerTextView).text = if (data.power >= 0) data.power.toString() else "--"
                strokesView.findViewById<TextView>(ViewIds.speedTextView).text = if (data.speed >= 0) data.speedText() else "--"
                strokesView.findViewById<TextView>(ViewIds.speedUnitTextView).text = RunPaceFormatter.getSpeedUnitLabel(trainingState.playData.deviceType.value)

                // A negative distance is shown as "0", not "--". The unit label is chosen from the
                // same whole-metre value.
                strokesView.findViewById<TextView>(ViewIds.distanceTextView).text = if (data.distance >= 0) RunPaceFormatter.getInstance().formatDistanceRounded(data.distance.toInt(), true) else "0"
                strokesView.findViewById<TextView>(ViewIds.distanceUnitTextView).text = RunPaceFormatter.getInstance().getDistanceLabel(data.distance.toInt())
                // In COACHING this field shows the current section's position, not the slope.
                strokesView.findViewById<TextView>(ViewIds.slopeTextView).text = if (trainingState.trainingMode == PlayManager.TrainingMode2.COACHING) data.currentSection().position.toString() else data.slope.toString()
                strokesView.findViewById<TextView>(ViewIds.cadenceTextView).text = if (data.sensors.cadence >= 0) data.sensors.cadence.toString() else "--"
                strokesView.findViewById<TextView>(ViewIds.heartRateTextView).text = if (data.sensors.heartRate >= 0) data.sensors.heartRate.toString() else "--"
                strokesView.findViewById<TextView>(ViewIds.caloriesTextView).text = trainingState.calories.toString()
                refreshRank()
            }
            // Called outside the posted block, so it runs whenever the fragment is added, even if
            // no activity is available to post to.
            fetchMates()
        }

        override fun onPlayerInfo() {
        }

        override fun onVideoPlayOnly() {
            sendVideoPlay()
        }

        override fun onTimeUpdate(newTime: Int) {
        }

        override fun onVideoPause() {
            sendVideoPause()
        }

        // Ignored once the user paused, the session started or the room is still in the lobby.
        // Otherwise the status moves to READY_TO_START before the message is shown.
        override fun onEffortToStart() {
            if (trainingState.pausedByUser || trainingState.started || trainingState.status == PlayManager.TrainingStatus.IN_LOBBY) return
            trainingState.updateStatus(PlayManager.TrainingStatus.READY_TO_START)
            onMessage(PlayMessageHelper.PlayMessageState.EFFORT_TO_START)
        }

        override fun onMessage(type: PlayMessageHelper.PlayMessageState) {
            activity?.runOnUiThread {
                playState = type
                trainingState.showMessage(type)
            }
        }

        override fun onHideMessage() {
            activity?.runOnUiThread {
                Log.i("EXTERNALTEST", "hidePlayMessage: Activity is added ? $isAdded : $activity ")
                if (isAdded) {
                    trainingState.messageHelper.hidePlayMessage()
                }
            }
        }

        override fun onRefreshRequest(fullRefresh: Boolean) {
        }

        // The requested value is clamped to 0..100 before SetResistanceRunnable is posted, so 130
        // becomes 100 and -5 becomes 0.
        override fun onResistanceChanged(resistance: Int) {
            activity?.runOnUiThread(SetResistanceRunnable(this@RemoteControllerFragment, resistance.coerceIn(0..100)))
        }
    }

    /**
     * Set as RemoteDisplayManager.remoteDisplayCallback only in the onCreateView branch that also
     * sets currentDevice, so its methods can read currentDevice.
     */
    val remoteListener = object : RemoteCommandListener {
        override fun onClose() {
            activity?.let {
                // A negative elapsed time is clamped to 0 before it is written into the resume
                // extras on the activity's intent.
                val currentTime = trainingState.elapsedTime.toLong()
                val time = if (currentTime < 0) 0L else currentTime
                it.intent.putExtra("is_resumable", true)
                it.intent.putExtra("resumable_distance", trainingState.playData.distance.toInt())
                it.intent.putExtra("resumable_accumulated_watts", trainingState.energy)
                it.intent.putExtra("resumable_video_resume_time", time)
                // Divided by 1000 and truncated, so 125400 becomes 125. The video resume-time
                // extra keeps the undivided value.
                it.intent.putExtra("resumable_elapsed_time", (time / 1000).toInt())
                val trainingActivity = it as TrainingActivity
                // Both listeners are detached before PlayFragment is shown, so this fragment gets
                // no further stats or multiplayer callbacks once the paused PlayManager is handed
                // to the activity.
                trainingState.multiplayerRoom?.listeners?.remove(playerListener)
                trainingState.apply {
                    paused = true
                    observers.remove(trainingListener)
                }
                trainingActivity.playManager = trainingState
                trainingActivity.showFragment(PlayFragment::class.java.name)
            }
        }

        // The parameter is not read. The call only makes sure a retry timer exists.
        override fun onUpdate(remoteToDissociate: JalriliaRemoteDevice) {
            val context = requireContext()
            // The flag lives on RemoteDisplayManager, so only the first onUpdate across all
            // instances creates a Timer and later calls do nothing. The Timer is non-daemon and
            // runs RemoteDisplayRetryTask immediately, then every 1000 ms.
            if (!RemoteDisplayManager.timerStarted) {
                RemoteDisplayManager.timerStarted = true
                Log.w("REMOTEDEV", "start timer")
                val timer = Timer("timer", false)
                timer.scheduleAtFixedRate(RemoteDisplayRetryTask(context), 0L, 1000L)
                RemoteDisplayManager.timer = timer
            }
        }

        override fun onResponse(commandResponse: CommandResponse) {
            Log.w(TAG, "Response command $commandResponse")
            // Responses are matched on their message text. Unknown messages are logged only.
            when (commandResponse.message) {
                "soundChanged" -> {
                    updateSoundIcon()
                }
                "stateChanged" -> {
                    // A failed state change restores the modes saved in setupModalOption and
                    // redraws the buttons. The preference already written for the new mode is left
                    // as it is.
                    if (!commandResponse.success) {
                        rankMode = previousRankMode
                        chartMode = previousChartMode
                        mapMode = previousMapMode
                        refreshButtonStates()
                    }
                }
            }
        }

        // Treats a remote start like a state change, which finishes discovery and coaching
        // sessions.
        override fun onStart() = trainingListener.onStateChanged()

        // Rewrites the device label with R.string.connected_to whatever the orientation, whereas
        // onViewCreated picks the string by orientation.
        override fun onStop() {
            requireView().findViewById<TextView>(ViewIds.remoteControllerInfoDeviceTextview).text = getString(
                    R.string.connected_to
            ).format(currentDevice.displayName, currentDevice.ip)
        }

        override fun onFinish() {
        }

        // The mute state and, in CHALLENGE with ghosts turned off, the hidden rank are resent
        // first, then the effort-to-start flow runs.
        override fun onReset() {
            sendMuteSoundRemote(soundMuted, requireContext())

            if (trainingMode == PlayManager.TrainingMode2.CHALLENGE) { // CHALLENGE MODE ONLY
                val defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
                val ghostMode = defaultSharedPreferences.getBoolean("enableGhosts", true)
                if (!ghostMode) {
                    sendDisableRank(requireContext())
                }
            }

            trainingListener.onEffortToStart()
        }

        override fun onResume() {
        }

        override fun onMessage(message: String) {
            context?.run {
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
            }
        }

        // Only stores the seek time on RemoteDisplayManager. Nothing here moves local playback.
        override fun onSeek(time: Long) {
            RemoteDisplayManager.timeFromServiceSocket = time
        }

        override fun onPause() {
            trainingListener.onMessage(PlayMessageHelper.PlayMessageState.NEED_INTERACT)
        }
    }

    /**
     * Multiplayer callbacks, handed to the base class through getMultiplayersInterface.
     */
    val playerListener = object : MultiplayersInterface {
        override fun onRestart() = startTraining()

        override fun onRankRefresh() = refreshRank()

        // The room's time is cast to Int and becomes the session's elapsed time, then the timer
        // views are redrawn.
        override fun onTimerTick(time: Long) {
            Log.d("PlAY_ACTIVITY", "Timer update : $time")
            trainingState.elapsedTime = time.toInt()
            updateTimerViews()
        }

        override fun onPlayerJoined(player: Player) {
        }

        override fun onPlayerLeft(player: Player) {
        }
    }

    override fun getMultiplayersInterface(): MultiplayersInterface {
        return playerListener
    }

    /**
     * Writes the primary equipment's name and level offset into the resistance label on the UI
     * thread.
     */
    override fun onResumeHook() {
        val primaryEquipment = ProfileManager.getInstance().primaryEquipment
        val levelOffset = primaryEquipment.levelOffset.toInt()
        activity?.runOnUiThread {
            requireView().findViewById<TextView>(ViewIds.resistanceTextview).text = StringBuilder().run {
                append(primaryEquipment.name)
                // An offset of 2 gives "Name(+2)" and -3 gives "Name(-3)", because the negative
                // number carries its own sign. An offset of 0 adds nothing.
                if (levelOffset != 0) {
                    if (levelOffset > 0) {
                        append("(+$levelOffset)")
                    } else if (levelOffset < 0) {
                        append("($levelOffset)")
                    }
                }
                toString()
            }
        }
    }

    /**
     * The remote video is stopped only when leaving also finishes the activity, so a plain pause
     * keeps it loaded.
     */
    override fun exitOrPause() {
        if (finishActivityOnExit) {
            sendVideoStop()
        }
        super.exitOrPause()
    }

    override fun leaveTraining() {
        sendVideoStop()
        super.leaveTraining()
    }

    /**
     * After the base pause, opens the activity's settings with the selected quality. This needs
     * onCreateView to have set qualityVideo.
     */
    override fun pauseByUser() {
        super.pauseByUser()
        (requireActivity() as TrainingActivity).showSettings(null, qualityVideo)
    }

    /**
     * Resolves the remote device, video URL, display modes and resistance mode before the layout
     * is inflated. onViewCreated depends on all of them.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        val defaultQuality = Video2.UrlType.FHD
        val defaultDisplayMode = DisplayMode.GLOBAL
        val lowQuality = Video2.UrlType.SD
        // With no associated device, or in mirroring mode, currentDevice stays uninitialized and
        // no callback is registered. The toast and the exit happen only outside debug mode and
        // outside mirroring, so a debug session continues without a device.
        if (RemoteDisplayManager.currentAssociate == null || isMirroring()) {
            if (AppUtils.isDebugMode(requireContext()).not() && isMirroring().not()) {
                Toast.makeText(requireContext(), "Please, connect your remote device before.", Toast.LENGTH_LONG).show()

                sendVideoStop()
                super.leaveTraining()
            }
        } else {
            Log.i("REMOTEDEV", "initData: remote ")
            currentDevice = RemoteDisplayManager.currentAssociate!!
            RemoteDisplayManager.remoteDisplayCallback = remoteListener
        }

        (requireActivity() as TrainingActivity).state = ActivityState.REMOTE
        val instanceApp = PreferenceManager.getDefaultSharedPreferences(requireContext())
        val isAlternativeServer = instanceApp.getBoolean("alternate_server", false)
        // A missing resolution extra falls back to the SD key. SD, HD and FHD map to their _ALT
        // variants when "alternate_server" is true. Any other key gives plain SD even on the
        // alternate server. The !! operators throw if the intent has no extras.
        qualityVideo = when (requireActivity().intent!!.extras!!.getString(PreferenceKeys.resolutionKey, lowQuality.key)) {
            lowQuality.key -> {
                if (isAlternativeServer) {
                    Video2.UrlType.SD_ALT
                } else
                    lowQuality
            }
            Video2.UrlType.HD.key -> {
                if (isAlternativeServer) Video2.UrlType.HD_ALT else Video2.UrlType.HD
            }
            Video2.UrlType.FHD.key -> {
                if (isAlternativeServer) Video2.UrlType.FHD_ALT else defaultQuality
            }
            else -> {
                lowQuality
            }
        }
        // Throws if the video has no URL for the chosen quality.
        urlVideo = video.urls[qualityVideo]!!
        //update display mode
        rankMode = DisplayMode.valueOf(instanceApp.getString(PreferenceKeys.rankStateKey, defaultDisplayMode.stateValue)!!)
        chartMode = DisplayMode.valueOf(instanceApp.getString(PreferenceKeys.slopeStateKey, defaultDisplayMode.stateValue)!!)
        mapMode = DisplayMode.valueOf(instanceApp.getString(PreferenceKeys.mapStateKey, defaultDisplayMode.stateValue)!!)
        val primaryEquipment = profileManager.primaryEquipment
        // Equipment of the listed classes gets KETTLER. Other equipment is INTERACTIVE if its
        // slope feature is true and NON_INTERACTIVE otherwise. The !! throws if the feature map
        // has no slope entry.
        resistanceType = when (primaryEquipment) {
            is KettlerClassicBike, is KettlerInteractiveBike, is KettlerRowingBike, is BikeEquipment, is ResistanceBike -> {
                PowerCalculator.TrainerMode.KETTLER
            }
            else -> if (primaryEquipment.features[Equipment.Feature2.FEATURE_SLOPE]!!) {
                PowerCalculator.TrainerMode.INTERACTIVE
            } else {
                PowerCalculator.TrainerMode.NON_INTERACTIVE
            }
        }

        return inflater.inflate(R.layout.fragment_remote_display_controller, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        val pageName = "Remote controller of video n°${video.videoId} in ${trainingMode.label} (Mirroring ? ${isMirroring()})"
        FirebaseCrashlytics.getInstance().setCustomKey("Current page ", pageName)
        super.onResume()
    }

    /**
     * Only the video is saved, under "videoId". The cast throws ClassCastException if the video is
     * not a VideoCoaching in COACHING mode or a VideoSection otherwise.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        val videoSerializable: Parcelable? =
                if (trainingMode == PlayManager.TrainingMode2.COACHING) video as VideoCoaching
                else video as VideoSection
        outState.putParcelable("videoId", videoSerializable)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (requireContext().resources.getBoolean(R.bool.is_tablet)) {
            val difficultyImageView = requireView().findViewById<ImageView>(ViewIds.videoDetailsDifficultImageView)
            val difficultyImage = video.distance
            Log.i("GENERALBINDING", "setImageWithGlide: Try to load $difficultyImage")
            ImageBindings.loadImage(difficultyImageView, difficultyImage, null)
            ImageBindings.setProfileAvatar(requireView().findViewById(ViewIds.videoDetailsIconUserImageView), video.user.avatarUrl)
            requireView().findViewById<TextView>(ViewIds.videoDetailsNameUserTextView).text = video.user.username
            requireView().findViewById<TextView>(ViewIds.videoDetailsTitleTextView).text = video.name
        }

        // The label is shown only when a device was bound in onCreateView and the session is not
        // mirroring. Otherwise it is removed from the layout.
        if (!isMirroring() && ::currentDevice.isInitialized) { // MIRRORING
            requireView().findViewById<TextView>(ViewIds.remoteControllerInfoDeviceTextview).text = getString(
                    if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
                        R.string.connected_to
                    else
                        R.string.connected_to_port
            ).format(currentDevice.displayName, currentDevice.ip)
        } else {
            requireView().findViewById<TextView>(ViewIds.remoteControllerInfoDeviceTextview).visibility = View.GONE
        }

        refreshButtonStates()
        // The starting resistance comes from PowerCalculator for this mode, video and state. The
        // branch below decides how it is drawn.
        resistance = PowerCalculator.targetPower(trainingMode, video, trainingState)
        Log.w(TAG, "Appareil interactif...")
        Log.w(TAG, "Resistance set a $resistance")
        when (resistanceType) {
            PowerCalculator.TrainerMode.INTERACTIVE -> {
                Log.w(TAG, "Appareil interactif...")
                Log.w(TAG, "Resistance set a $resistance")

                requireView().findViewById<ImageButton>(ViewIds.screenTrainingChartsInteractiveIncreaseResistanceImageButton).setOnClickListener(RemoteControllerClickHandler(0, this))
                requireView().findViewById<ImageButton>(ViewIds.screenTrainingChartsInteractiveReduceResistanceImageButton).setOnClickListener(RemoteControllerClickHandler(1, this))

                // The two bars split the 0..100 range: the lower one shows 0..50 and the upper one
                // shows resistance minus 50. adjustResistance(0f) then draws the current value
                // without changing it.
                requireView().findViewById<ProgressBar>(ViewIds.screenTrainingChartsInteractive50To100ProgressBar).max = 50
                requireView().findViewById<ProgressBar>(ViewIds.screenTrainingChartsInteractive100To150ProgressBar).max = 50
                adjustResistance(0f)

                requireView().findViewById<Group>(ViewIds.interactiveClassicGroup).visibility = View.VISIBLE
                requireView().findViewById<ConstraintLayout>(ViewIds.screenTrainingChartsInteractiveContainer).visibility = View.VISIBLE
            }
            PowerCalculator.TrainerMode.NON_INTERACTIVE -> {
                Log.w(TAG, "Appareil pas interactif...")
                requireView().findViewById<ProgressBar>(ViewIds.screenTrainingResistanceNoInteractiveProgressBar).progress = resistance
                requireView().findViewById<ConstraintLayout>(ViewIds.screenTrainingChartsNoInteractiveContainer).visibility = View.VISIBLE
            }
            // KETTLER equipment gets the same increase and reduce buttons, but the label shows the
            // equipment name and offset, not a percentage.
            PowerCalculator.TrainerMode.KETTLER -> {
                requireView().findViewById<Group>(ViewIds.interactiveAlternativeGroup).visibility = View.VISIBLE
                requireView().findViewById<ConstraintLayout>(ViewIds.screenTrainingChartsInteractiveContainer).visibility = View.VISIBLE
                val increaseButton = requireView().findViewById<ImageButton>(ViewIds.screenTrainingChartsInteractiveIncreaseResistanceImageButton)
                increaseButton.setOnClickListener(RemoteControllerClickHandler(0, this))
                val reduceButton = requireView().findViewById<ImageButton>(ViewIds.screenTrainingChartsInteractiveReduceResistanceImageButton)
                reduceButton.setOnClickListener(RemoteControllerClickHandler(1, this))
                onResumeHook()
            }
        }
        (requireActivity() as TrainingActivity).playManager.observers.add(trainingListener)

        // setupRankFragment must run before rankFragment is used below. rankFragment!! throws if
        // it left the fragment null and the rank needs hiding.
        super.initPlayManager()
        super.setupRankFragment()
        rankFragment?.apply {
            this.rootView.findViewById<LinearLayout>(ViewIds.screenTrainingBackgroundListRankLinearLayout).background = null
            this.rootView.findViewById<LinearLayout>(ViewIds.topRankFragmentContainer).background = null
        }
        Log.d("RANKFRAGMENT", "init rank fragment from remote activiy")
        // The rank panel is hidden in DISCOVERY, or when ghosts are turned off and
        // AppFlags.forceRank is false.
        if (trainingMode == PlayManager.TrainingMode2.DISCOVERY ||
                (!PreferencesProvider.getPreferences(requireContext()).getBoolean("enableGhosts", true) && !AppFlags.forceRank)) {
            Log.w("RANKFRAGMENT", "initRankFragment: hide Rank")
            childFragmentManager.beginTransaction().hide(rankFragment!!).commit()
        }
        if (!isMirroring()) { // MIRRORING
            // The same equipment family that gets KETTLER mode reports no fixed start. Other
            // equipment reports one only if the profile has the slope feature.
            val isFixedStartAvailable = profileManager.primaryEquipment.let {
                if (it is KettlerClassicBike || it is KettlerInteractiveBike || it is KettlerRowingBike || it is BikeEquipment || it is ResistanceBike) {
                    false
                } else {
                    ProfileManager.getInstance().hasSlopeFeature()
                }
            }
            val context = requireContext()
            if (trainingMode == PlayManager.TrainingMode2.COACHING) {
                val videoId = video.hashId
                val videoUrl = urlVideo
                val length = video.length
                val coachingIntervals = AppFlags.coachingIntervals.toTypedArray()
                val mode = trainingMode.name
                // The session offset is sent in whole units of a thousandth, truncated, so 90500
                // becomes 90.
                val offset = (trainingState.sessionOffset / 1000).toInt()
                val primaryColor = context.getString(ColorIds.kinoPrimaryColor)
                val secondaryColor = context.getString(ColorIds.accentColor)
                val equipmentType = profileManager.primaryEquipment.deviceType
                val muted = soundMuted
                if (RemoteDisplayManager.connected) {
                    Log.e("REMOTEPROD", "Video COACHING")
                    val equipmentTypeName = RemoteDisplayManager.equipmentTypeName(equipmentType)
                    val intent = Intent(context, ServiceSocket::class.java)
                    intent.action = SocketAction.VIDEO_LOAD.action
                    // Coaching videos send their intervals. Section videos in the branch below
                    // send elevation, polyline and sections instead. Either payload is sent only
                    // while RemoteDisplayManager.connected is true.
                    val load = VideoLoad(videoId, videoUrl, length, coachingIntervals, mode, offset,
                            primaryColor, secondaryColor, isFixedStartAvailable, equipmentTypeName, muted)
                    Log.e("REMOTEPROD", "VideoLoad = $load")
                    intent.putExtra("json_data", load)
                    RemoteDisplayManager.sendIntent(context, intent)
                }
            } else {
                val videoId = video.hashId
                val videoUrl = urlVideo
                val length = video.length
                val elevation = video.elevationAscent
                val polyline = (video as VideoSection).polyline
                val sections = AppFlags.sections.toTypedArray()
                val mode = trainingMode.name
                val offset = (trainingState.sessionOffset / 1000).toInt()
                val primaryColor = context.getString(ColorIds.kinoPrimaryColor)
                val secondaryColor = context.getString(ColorIds.accentColor)
                val equipmentType = profileManager.primaryEquipment.deviceType
                val muted = soundMuted
                if (RemoteDisplayManager.connected) {
                    Log.e("REMOTEPROD", "Video SECTION")
                    val equipmentTypeName = RemoteDisplayManager.equipmentTypeName(equipmentType)
                    val intent = Intent(context, ServiceSocket::class.java)
                    intent.action = SocketAction.VIDEO_LOAD.action
                    intent.putExtra("json_data", VideoLoad(videoId, videoUrl, length, elevation, polyline, sections, mode, offset,
                            primaryColor, secondaryColor, isFixedStartAvailable, equipmentTypeName, muted))
                    RemoteDisplayManager.sendIntent(context, intent)
                }
            }
            // "%1s" sets a minimum width of 1, so ZOOM yields "CHART:ZOOM" with no padding. These
            // three commands are not gated on connected here.
            RemoteDisplayManager.sendCommand(context, String.format("CHART:%1s", chartMode.stateValue))
            RemoteDisplayManager.sendCommand(context, String.format("RANK:%1s", rankMode.stateValue))
            RemoteDisplayManager.sendCommand(context, String.format("MAP:%1s", mapMode.stateValue))
        }
    }

    fun isMirroring(): Boolean {
        return trainingState.mirroring
    }

    /**
     * Changes resistance by difficultyChange times 10, truncated to an Int. It steps the
     * equipment's resistance through ProfileManager and animates the two bars and the percentage
     * label. A change of 0 only redraws.
     */
    fun adjustResistance(difficultyChange: Float) {
        val primaryEquipment = ProfileManager.getInstance().primaryEquipment ?: return
        // Treadmills may move the difficulty rate ten steps in each direction, other equipment
        // five.
        val thresholdDevice = if (primaryEquipment.deviceType == Equipment.DeviceType2.TYPE_TREADMILL) {
            10
        } else {
            5
        }
        // A decrease at or below -threshold, or an increase at or above +threshold, is ignored
        // before anything changes. For example, a bike at rate 5 ignores any further increase.
        if (difficultyChange < 0 && ProfileManager.getInstance().difficultyRate <= -thresholdDevice ||
                difficultyChange > 0 && ProfileManager.getInstance().difficultyRate >= thresholdDevice) {
            return
        }
        val previousResistance = resistance
        // With resistance 48, a change of 0.1 gives 49, and a change of 0.25 gives 50 because 2.5
        // truncates to 2. The result is then clamped to 0..100.
        resistance += (difficultyChange * 10).toInt()
        resistance = when {
            resistance < 0 -> 0
            resistance > 100 -> 100
            else -> resistance
        }

        if (primaryEquipment.deviceType == Equipment.DeviceType2.TYPE_TREADMILL) {
            if (difficultyChange > 0) {
                ProfileManager.getInstance().increaseResistance()
            } else if (difficultyChange < 0) {
                ProfileManager.getInstance().decreaseResistance()
            }
        } else {
            // Off treadmills, ProfileManager is stepped only when the new value is even and
            // differs from lastSetResistance. Going 48, 49, 50 therefore steps once, at 50.
            if (lastSetResistance != resistance) {
                if (difficultyChange > 0 && resistance % 2 == 0) {
                    ProfileManager.getInstance().increaseResistance()
                    lastSetResistance = resistance
                } else if (difficultyChange < 0 && resistance % 2 == 0) {
                    ProfileManager.getInstance().decreaseResistance()
                    lastSetResistance = resistance
                }
            }
        }

        Log.w(TAG, "new resistance set a $resistance")

        //now show the real resistance
        if (resistance <= 50) {
            if (requireView().findViewById<ProgressBar>(ViewIds.screenTrainingChartsInteractive100To150ProgressBar).progress == 5) {
                ObjectAnimator.ofInt(requireView().findViewById<ProgressBar>(ViewIds.screenTrainingChartsInteractive100To150ProgressBar), "progress", 5, 0).start()
            }
            ObjectAnimator.ofInt(requireView().findViewById<ProgressBar>(ViewIds.screenTrainingChartsInteractive50To100ProgressBar), "progress", previousResistance, resistance).start()
        } else {
            ObjectAnimator.ofInt(requireView().findViewById<ProgressBar>(ViewIds.screenTrainingChartsInteractive100To150ProgressBar), "progress", previousResistance - 50, resistance - 50).start()
        }
        // The label shows resistance plus 50, so 0..100 is displayed as "50 %" to "150 %".
        requireView().findViewById<TextView>(ViewIds.screenTrainingChartsInteractivePesistanceTextview).text = String.format("%1s %%", (resistance + 50))

        // In mirroring mode, the local PlayFragment's resistance panel gets the same value. The
        // safe casts make this a no-op if the activity or pending fragment is of another type.
        if (isMirroring()) {
            (getActivity() as? TrainingActivity)?.
                pendingTrainingFragment?.
                    let { it as? PlayFragment }?.
                        apply {
                resistanceFragment.updateProgress(this@RemoteControllerFragment.resistance.toFloat())
            }
        }
    }

    /**
     * Like pause and stop below, this sends nothing while mirroring or while RemoteDisplayManager
     * reports no connection.
     */
    fun sendVideoPlay() {
        if (!isMirroring()) { // MIRRORING
            val context = requireContext()
            val videoId = video.videoId.toString()
            if (RemoteDisplayManager.connected) {
                Log.d("REMOTEDEV", "PLAY video id $videoId speed ${1.0}")
                // Playback speed is always 1.0.
                val speed: Double = 1.0
                val intent = Intent(context, ServiceSocket::class.java)
                intent.action = SocketAction.VIDEO_PLAY.action
                intent.putExtra("json_data", VideoPlay(videoId, speed))
                RemoteDisplayManager.sendIntent(context, intent)
            }
        }
    }

    fun sendVideoPause() {
        if (!isMirroring()) { // MIRRORING
            val context = requireContext()
            val videoId = video.videoId.toString()
            if (RemoteDisplayManager.connected) {
                Log.d("REMOTEDEV", "PAUSE video id $videoId")
                val intent = Intent(context, ServiceSocket::class.java)
                intent.action = SocketAction.VIDEO_PAUSE.action
                intent.putExtra("json_data", VideoPause(videoId))
                RemoteDisplayManager.sendIntent(context, intent)
            }
        }
    }

    fun sendVideoStop() {
        if (!isMirroring()) { // MIRRORING
            val context = requireContext()
            val videoId = video.videoId.toString()
            if (RemoteDisplayManager.connected) {
                Log.d("REMOTEDEV", "STOP video id $videoId")
                val intent = Intent(context, ServiceSocket::class.java)
                intent.action = SocketAction.VIDEO_STOP.action
                intent.putExtra("json_data", VideoStop(videoId))
                RemoteDisplayManager.sendIntent(context, intent)
            }
        }
    }

    // When mirroring, the command is applied to the local play screen instead of the remote display
    fun sendDisplayCommand(context: Context, command: String) {
        if (isMirroring()) {
            // Throws ClassCastException if the pending training fragment is not a PlayFragment.
            val playFragment = (requireActivity() as TrainingActivity).pendingTrainingFragment as PlayFragment
            val collapsed = CollapsableFragment.State.COLLAPSED
            val extended = CollapsableFragment.State.EXTENDED
            // Commands are matched as whole strings like "MAP:ZOOM". Any other string does nothing
            // in mirroring mode.
            when (command) {
                "CHART:ZOOM" -> {
                    playFragment.resistanceFragment.state = extended
                    playFragment.chartFragment.apply {
                        chartModel?.zoomedIn = true
                        refreshCharts()
                        state = extended
                    }
                }
                "RANK:GLOBAL" -> {
                    playFragment.rankFragment?.apply {
                        rootView.findViewById<RecyclerView>(ViewIds.screenTrainingRankRecyclerList).scrollToPosition(0)
                        expandList()
                    }
                }
                "CHART:GLOBAL" -> {
                    playFragment.resistanceFragment.state = extended
                    playFragment.chartFragment.apply {
                        chartModel?.zoomOut()
                        refreshCharts()
                        state = extended
                    }
                }
                "MAP:GLOBAL" -> {
                    playFragment.mapFragment?.apply {
                        autozoomEnabled = false
                        resetAutozoom()
                        state = extended
                    }
                }
                "MAP:ZOOM" -> {
                    playFragment.mapFragment?.apply {
                        autozoomEnabled = true
                        // Only MAP:ZOOM stores the autozoom preference. MAP:GLOBAL clears autozoomEnabled
                        // without saving it.
                        PreferencesProvider.getPreferences(this.context).edit().putBoolean("enableMapAutozoom", autozoomEnabled).apply()
                        state = extended
                    }
                }
                "RANK:DISABLE" -> {
                    playFragment.rankFragment?.collapseList()
                }
                "MAP:DISABLE" -> {
                    playFragment.mapFragment?.state = collapsed
                }
                "CHART:DISABLE" -> {
                    playFragment.resistanceFragment.state = collapsed
                    playFragment.chartFragment.state = collapsed
                }
                "RANK:ZOOM" -> {
                    playFragment.rankFragment?.apply {
                        expandList()
                        val rankList = rootView.findViewById<RecyclerView>(ViewIds.screenTrainingRankRecyclerList)
                        val ghosts = GhostListManager.getMates()
                        // indexOf returns -1 when no local mate is found, and the guard then skips
                        // the scroll.
                        val localIndex = ghosts.indexOf(GhostListManager.findMate(GhostMate.MateType.LOCAL))
                        if (localIndex >= 0) rankList.smoothScrollToPosition(localIndex)
                    }
                }
            }
        } else {
            RemoteDisplayManager.sendCommand(context, command)
        }
    }

    /**
     * Click handler for the controller's own buttons. The integer passed in picks the action, and
     * refreshButtonStates creates one per button with values 0 to 3.
     */
    private class RemoteControllerClickListener : View.OnClickListener {

        private var what = 0
        private lateinit var remoteControllerFragment: RemoteControllerFragment

        internal constructor(what: Int, remoteControllerFragment: RemoteControllerFragment) {
            this.remoteControllerFragment = remoteControllerFragment
            this.what = what
        }

        /**
         * Any value other than 0 to 3 does nothing.
         */
        override fun onClick(v: View) {
            when (what) {
                0 -> {//When sound Button is click !
                    remoteControllerFragment.soundMuted = !remoteControllerFragment.soundMuted
                    remoteControllerFragment.updateSoundIcon()
                    // The icon is updated before the command is sent, so it reflects the new state
                    // even if sending fails. The command is "MUTE:TRUE" or "MUTE:FALSE".
                    remoteControllerFragment.sendMuteSoundRemote(remoteControllerFragment.soundMuted, remoteControllerFragment.requireContext())
                }
                1 -> {//When settings Button is click !
                    remoteControllerFragment.pauseByUser()
                }
                2 -> {//When sign out TexView is click !
                    remoteControllerFragment.leaveTraining()
                    if (remoteControllerFragment.trainingMode == PlayManager.TrainingMode2.CHALLENGE) { // CHALLENGE MODE ONLY
                        // Runs after leaveTraining, so the rank-disable command still needs the
                        // fragment's context at that point.
                        val preferences = PreferenceManager.getDefaultSharedPreferences(remoteControllerFragment.context);
                        val ghostMode = preferences.getBoolean("enableGhosts", true)
                        if (!ghostMode) {
                            remoteControllerFragment.sendDisableRank(remoteControllerFragment.requireContext())
                        }
                    }
                }
                3 -> {
                    remoteControllerFragment.exitOrPause()
                }
            }
        }
    }

    /**
     * The crossed-out overlay is visible only while soundMuted is true.
     */
    fun updateSoundIcon() {
        if (soundMuted) {
            requireView().findViewById<View>(ViewIds.remoteControllerSoundDisabledView).visibility = View.VISIBLE
        } else {
            requireView().findViewById<View>(ViewIds.remoteControllerSoundDisabledView).visibility = View.GONE
        }
    }

    fun updateTimerViews() {
        // elapsedTime is divided by 1000 before splitting, so 3725000 becomes 3725. The three
        // entries returned by splitHms fill the hour, minute and second views.
        val millis = trainingState.elapsedTime / 1000

        requireView().findViewById<TextView>(ViewIds.timerHoursTextView).text = AppUtils.splitHms(millis.toLong())[0]
        requireView().findViewById<TextView>(ViewIds.timerMinutesTextView).text = AppUtils.splitHms(millis.toLong())[1]
        requireView().findViewById<TextView>(ViewIds.timerSecondsTextView).text = AppUtils.splitHms(millis.toLong())[2]
        requireView().findViewById<ProgressBar>(ViewIds.screenTrainingTimerProgressBar).progress = trainingState.playData.progress
        requireView().findViewById<TextView>(ViewIds.timeOrDistanceLeftTextView).text = trainingState.playData.timeOrDistanceLeft()
    }

    fun startTraining() {
        with(trainingState) {
            startDataLoop()
            joinVoiceChannel()
        }
    }

    /**
     * Called from onViewCreated, after a failed remote state change and after each modal choice.
     * Each call rebinds every button listener, replacing the previous one.
     */
    fun refreshButtonStates() {
        if (trainingMode == PlayManager.TrainingMode2.COACHING) {
            disableButton(
                    requireView().findViewById<ImageButton>(ViewIds.remoteControllerMapButton),
                    requireView().findViewById<View>(ViewIds.remoteControllerMapDisabledView),
                    requireView().findViewById<ImageView>(ViewIds.remoteControllerMapZoomedView),
                    requireView().findViewById<TextView>(ViewIds.textView68)
            )
        } else {
            setupStateButton(requireView().findViewById(ViewIds.remoteControllerMapButton),
                    requireView().findViewById(ViewIds.remoteControllerMapDisabledView),
                    requireView().findViewById(ViewIds.remoteControllerMapZoomedView),
                mapMode, R.drawable.entrainement_carte, R.string.playVideo_map, rank = false)
        }
        // The rank button is disabled in DISCOVERY, and in CHALLENGE when the "enableGhosts"
        // preference is false.
        if ((trainingMode == PlayManager.TrainingMode2.DISCOVERY) || ((trainingMode == PlayManager.TrainingMode2.CHALLENGE) && (!PreferenceManager.getDefaultSharedPreferences(context).getBoolean("enableGhosts", true)))) {
            disableButton(
                    requireView().findViewById<ImageButton>(ViewIds.remoteControllerRankButton),
                    requireView().findViewById<View>(ViewIds.remoteControllerRankingDisabledView),
                    requireView().findViewById<ImageView>(ViewIds.remoteControllerRankingZoomedView),
                    requireView().findViewById<TextView>(ViewIds.textView67)
            )
        } else {
            setupStateButton(requireView().findViewById(ViewIds.remoteControllerRankButton),
                    requireView().findViewById(ViewIds.remoteControllerRankingDisabledView),
                    requireView().findViewById(ViewIds.remoteControllerRankingZoomedView),
                rankMode, R.drawable.entrainement_podium, R.string.training_leaderboard, rank = true)
        }
        // The slope/chart button is set up in every mode.
        setupStateButton(requireView().findViewById(ViewIds.remoteControllerSlopeButton),
                requireView().findViewById(ViewIds.remoteControllerSlopeDisabledView),
                requireView().findViewById(ViewIds.remoteControllerSlopeZoomedView),
            chartMode, R.drawable.entrainement_pente, R.string.intervalTraining_training_mode_resistance, rank = false)

        //Sign out button
        requireView().findViewById<TextView>(ViewIds.remoteControllerSignOutTexView).setOnClickListener(RemoteControllerClickListener(2, this))
        requireView().findViewById<ImageButton>(ViewIds.remoteControllerPauseButton).setOnClickListener(RemoteControllerClickListener(3, this))

        //Sound Button
        updateSoundIcon()
        // With recommended audio REMOVE, the button is forced muted and disabled on every refresh,
        // and the preference is never read.
        requireView().findViewById<ImageButton>(ViewIds.muteSoundButton).run {
            if (video.recommendedAudio == Video2.RecommendedAudio.REMOVE) {
                soundMuted = true
                isClickable = false
                isEnabled = false
                updateSoundIcon()
            } else {
                // On the first refresh soundMuted is loaded from the discoveryKey preference,
                // defaulting to false.
                if (!soundPreferenceLoaded) {
                    soundMuted = PreferenceManager.getDefaultSharedPreferences(requireContext()).getBoolean(PreferenceKeys.discoveryKey, false)
                    soundPreferenceLoaded = true
                }
                updateSoundIcon()
                setOnClickListener(RemoteControllerClickListener(0, this@RemoteControllerFragment))
            }
        }

        //Settings Button
        requireView().findViewById<ImageButton>(ViewIds.remoteControllerSettingsButton).setOnClickListener(RemoteControllerClickListener(1, this))
    }

    /**
     * Lowercases nothing: "true" becomes "MUTE:TRUE". This goes straight to RemoteDisplayManager
     * even when mirroring.
     */
    fun sendMuteSoundRemote(muted: Boolean, context: Context) {
        RemoteDisplayManager.sendCommand(context, String.format("MUTE:%1s", muted.toString().uppercase(Locale.getDefault())))
    }

    /**
     * The enum's name gives "RANK:DISABLE". Sending it directly bypasses the mirroring branch of
     * sendDisplayCommand.
     */
    fun sendDisableRank(context: Context) {
        RemoteDisplayManager.sendCommand(context, String.format("RANK:%1s", DisplayMode.DISABLE))
    }

    /**
     * Draws a state button's overlays for its current mode and binds a click that opens the rank
     * modal or the shared modal. iconToShow and title are passed on to each modal option.
     */
    fun setupStateButton(stateButton: ImageButton, disable: View, zoom: ImageView, currentValue: DisplayMode,
                                 iconToShow: Int, title: Int, rank: Boolean) {
        val displayMode = currentValue
        // DISABLE shows the hidden overlay, ZOOM shows the zoom badge and GLOBAL shows neither.
        disable.visibility = when (displayMode) {
            DisplayMode.GLOBAL -> View.GONE
            DisplayMode.DISABLE -> View.VISIBLE
            DisplayMode.ZOOM -> View.GONE
        }
        zoom.visibility = when (displayMode) {
            DisplayMode.GLOBAL -> View.GONE
            DisplayMode.DISABLE -> View.GONE
            DisplayMode.ZOOM -> View.VISIBLE
        }
        // The mode shown in the modal is the one captured when this listener was bound.
        // refreshButtonStates rebinds it after every change.
        stateButton.setOnClickListener {
            val zoomValue = DisplayMode.ZOOM
            val globalValue = DisplayMode.GLOBAL
            val disableValue = DisplayMode.DISABLE
            // All three state buttons stay disabled while a modal is open. hideModal and
            // hideRankModal turn them back on.
            requireView().findViewById<ImageButton>(ViewIds.remoteControllerMapButton).isEnabled = false
            requireView().findViewById<ImageButton>(ViewIds.remoteControllerRankButton).isEnabled = false
            requireView().findViewById<ImageButton>(ViewIds.remoteControllerSlopeButton).isEnabled = false
            // The rank button uses its own modal with separate views and close listener. Map and
            // chart share the other modal.
            if (rank) {
                setupModalOption(iconToShow, title, requireView().findViewById(ViewIds.remoteControllerModalDisableTextViewRank), requireView().findViewById(ViewIds.remoteControllerModalDisableButtonRank), disableValue)
                setupModalOption(iconToShow, title, requireView().findViewById(ViewIds.remoteControllerModalGLobalTextViewRank), requireView().findViewById(ViewIds.remoteControllerModalGlobalButtonRank), globalValue)
                setupModalOption(iconToShow, title, requireView().findViewById(ViewIds.remoteControllerModalZoomTextViewRank), requireView().findViewById(ViewIds.remoteControllerModalZoomButtonRank), zoomValue)
                updateRankModalButtons(displayMode)

                requireView().findViewById<TextView>(ViewIds.remoteControllerModalCloseTextViewRank).setOnClickListener(CloseRankModalListener(this))

                requireView().findViewById<View>(ViewIds.remote_controller_open_modal_rank_include).visibility = View.VISIBLE
            } else {
                setupModalOption(iconToShow, title, requireView().findViewById(ViewIds.remoteControllerModalDisableTextView), requireView().findViewById(ViewIds.remoteControllerModalDisableButton), disableValue)
                setupModalOption(iconToShow, title, requireView().findViewById(ViewIds.remoteControllerModalGLobalTextView), requireView().findViewById(ViewIds.remoteControllerModalGlobalButton), globalValue)
                setupModalOption(iconToShow, title, requireView().findViewById(ViewIds.remoteControllerModalZoomTextView), requireView().findViewById(ViewIds.remoteControllerModalZoomButton), zoomValue)
                updateModalButtons(displayMode)

                requireView().findViewById<TextView>(ViewIds.remoteControllerModalCloseTextView).setOnClickListener(ClickHandler(0, this))
                requireView().findViewById<ConstraintLayout>(ViewIds.remoteControllerModalContainerConstaintLayout).setOnClickListener(ClickHandler(1, this))

                requireView().findViewById<View>(ViewIds.remote_controller_open_modal_include).visibility = View.VISIBLE
            }
        }
    }

    /**
     * Sets up one modal option and binds its click. The click saves the mode, records the previous
     * mode for rollback, sends the command, then redraws and closes the modals.
     */
    fun setupModalOption(icon: Int, title: Int, modalTextView: TextView, modalButton: ImageButton, value: DisplayMode) {
        modalButton.setImageDrawable(resources.getDrawable(icon, null))

        modalTextView.text = when (value) {
            DisplayMode.GLOBAL -> getString(R.string.text_global)
            DisplayMode.DISABLE -> getString(R.string.text_hidden)
            DisplayMode.ZOOM -> getString(R.string.text_zoomed)
        }

        modalButton.setOnClickListener {
            val defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext())
            // The title resource id tells which mode this option changes. An id matching none of
            // the three only redraws and closes.
            when (title) {
                R.string.intervalTraining_training_mode_resistance -> {
                    defaultSharedPreferences.edit().putString(PreferenceKeys.slopeStateKey, value.stateValue).apply()
                    // The previous mode is saved before it is overwritten, so a failed
                    // "stateChanged" response can restore it in onResponse.
                    previousChartMode = chartMode
                    chartMode = value
                    sendDisplayCommand(requireContext(), String.format("CHART:%1s", value.stateValue))
                }
                R.string.playVideo_map -> {
                    defaultSharedPreferences.edit().putString(PreferenceKeys.mapStateKey, value.stateValue).apply()
                    previousMapMode = mapMode
                    mapMode = value
                    sendDisplayCommand(requireContext(), String.format("MAP:%1s", value.stateValue))
                }
                R.string.training_leaderboard -> {
                    defaultSharedPreferences.edit().putString(PreferenceKeys.rankStateKey, value.stateValue).apply()
                    previousRankMode = rankMode
                    rankMode = value
                    sendDisplayCommand(requireContext(), String.format("RANK:%1s", value.stateValue))
                }
            }
            // Both modals are closed whichever one was open, and their highlights are reset.
            refreshButtonStates()
            hideModal(this)
            hideRankModal(this)
        }
    }

    /**
     * Static helpers taking the fragment explicitly, so listener classes holding a fragment
     * reference can close the modals.
     */
    companion object {
        val TAG: String = RemoteControllerFragment::class.java.simpleName

        /**
         * Re-enables all three state buttons, clears the shared modal's highlight with a null mode
         * and hides it.
         */
        fun hideModal(fragment: RemoteControllerFragment) {
            fragment.requireView().findViewById<ImageButton>(ViewIds.remoteControllerMapButton).isEnabled = true
            fragment.requireView().findViewById<ImageButton>(ViewIds.remoteControllerRankButton).isEnabled = true
            fragment.requireView().findViewById<ImageButton>(ViewIds.remoteControllerSlopeButton).isEnabled = true
            fragment.updateModalButtons(null)

            fragment.requireView().findViewById<View>(ViewIds.remote_controller_open_modal_include).visibility = View.GONE
        }

        fun hideRankModal(fragment: RemoteControllerFragment) {
            fragment.requireView().findViewById<ImageButton>(ViewIds.remoteControllerMapButton).isEnabled = true
            fragment.requireView().findViewById<ImageButton>(ViewIds.remoteControllerRankButton).isEnabled = true
            fragment.requireView().findViewById<ImageButton>(ViewIds.remoteControllerSlopeButton).isEnabled = true
            fragment.updateRankModalButtons(null)

            fragment.requireView().findViewById<View>(ViewIds.remote_controller_open_modal_rank_include).visibility = View.GONE
        }
    }

    /**
     * Marks a state button as unavailable: hidden overlay shown, zoom badge hidden, button
     * disabled, label replaced. The parameter names say map, but rank buttons use it too.
     */
    fun disableButton(mapButton: ImageButton, mapDisableView: View, mapZoomedView: ImageView, mapText: TextView) {
        mapDisableView.visibility = View.VISIBLE
        mapZoomedView.visibility = View.GONE
        mapButton.isEnabled = false
        mapText.text = getString(R.string.unavailable_title)
        // The grey styling is applied only on API level M and above. Older devices just get the
        // disabled state and label.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mapDisableView.background = requireActivity().getDrawable(ColorIds.greyButtonBackground)
            mapButton.background = requireActivity().getDrawable(R.drawable.remote_controller_style_thin_round_background_grey_and_black)
            mapButton.imageTintList =
                requireActivity().getColorStateList(ColorIds.greyButtonBackground)
        }
    }

    /**
     * Highlights the chosen option in the rank modal. A null mode resets all three options to the
     * plain look, and nothing changes below API level M.
     */
    fun updateRankModalButtons(mode: DisplayMode?) {
        val context = requireContext()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            when (mode) {
                DisplayMode.DISABLE -> {
                    requireView().findViewById<View>(ViewIds.remoteControllerModalDisableViewRank).background = context.getDrawable(ColorIds.actionBarColor)
                    requireView().findViewById<ImageButton>(ViewIds.remoteControllerModalDisableButtonRank).background = context.getDrawable(R.drawable.round_white)
                    requireView().findViewById<ImageButton>(ViewIds.remoteControllerModalDisableButtonRank).imageTintList = context.getColorStateList(ColorIds.actionBarColor)
                }
                DisplayMode.GLOBAL -> {
                    requireView().findViewById<ImageButton>(ViewIds.remoteControllerModalGlobalButtonRank).background = context.getDrawable(R.drawable.round_white)
                    requireView().findViewById<ImageButton>(ViewIds.remoteControllerModalGlobalButtonRank).imageTintList = context.getColorStateList(ColorIds.actionBarColor)
                }
                DisplayMode.ZOOM -> {
                    requireView().findViewById<ImageButton>(ViewIds.remoteControllerModalZoomButtonRank).background = context.getDrawable(R.drawable.round_white)
                    requireView().findViewById<ImageButton>(ViewIds.remoteControllerModalZoomButtonRank).imageTintList = context.getColorStateList(ColorIds.actionBarColor)
                }
                // Null is passed by hideRankModal. Highlights are only cleared here, so a choice
                // highlights one option and the reset on close clears it.
                null -> {
                    Log.d("MODALDEBUG", "disable rank")
                    requireView().findViewById<View>(ViewIds.remoteControllerModalDisableViewRank).background = context.getDrawable(ColorIds.white)
                    requireView().findViewById<ImageButton>(ViewIds.remoteControllerModalDisableButtonRank).background = context.getDrawable(R.drawable.remote_controller_style_thin_round_background_white_and_black)
                    requireView().findViewById<ImageButton>(ViewIds.remoteControllerModalGlobalButtonRank).background = context.getDrawable(R.drawable.remote_controller_style_thin_round_background_white_and_black)
                    requireView().findViewById<ImageButton>(ViewIds.remoteControllerModalZoomButtonRank).background = context.getDrawable(R.drawable.remote_controller_style_thin_round_background_white_and_black)
                    requireView().findViewById<ImageButton>(ViewIds.remoteControllerModalDisableButtonRank).imageTintList = context.getColorStateList(ColorIds.white)
                    requireView().findViewById<ImageButton>(ViewIds.remoteControllerModalGlobalButtonRank).imageTintList = context.getColorStateList(ColorIds.white)
                    requireView().findViewById<ImageButton>(ViewIds.remoteControllerModalZoomButtonRank).imageTintList = context.getColorStateList(ColorIds.white)
                }
            }
        }
    }

    /**
     * Same highlighting for the shared map/chart modal, using its own views and the non-thin round
     * background on reset.
     */
    fun updateModalButtons(mode: DisplayMode?) {
        val context = requireContext()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            when (mode) {
                DisplayMode.DISABLE -> {
                    requireView().findViewById<ImageButton>(ViewIds.remoteControllerModalDisableButton).background = context.getDrawable(R.drawable.round_white)
                    requireView().findViewById<View>(ViewIds.remoteControllerModalDisableView).background = context.getDrawable(ColorIds.actionBarColor)
                    requireView().findViewById<ImageButton>(ViewIds.remoteControllerModalDisableButton).imageTintList = context.getColorStateList(ColorIds.actionBarColor)
                }
                DisplayMode.GLOBAL -> {
                    requireView().findViewById<ImageButton>(ViewIds.remoteControllerModalGlobalButton).background = context.getDrawable(R.drawable.round_white)
                    requireView().findViewById<ImageButton>(ViewIds.remoteControllerModalGlobalButton).imageTintList = context.getColorStateList(ColorIds.actionBarColor)
                }
                DisplayMode.ZOOM -> {
                    requireView().findViewById<ImageButton>(ViewIds.remoteControllerModalZoomButton).background = context.getDrawable(R.drawable.round_white)
                    requireView().findViewById<ImageButton>(ViewIds.remoteControllerModalZoomButton).imageTintList = context.getColorStateList(ColorIds.actionBarColor)
                }
                null -> {
                    Log.d("MODALDEBUG", "disable")
                    requireView().findViewById<View>(ViewIds.remoteControllerModalDisableView).background = context.getDrawable(ColorIds.white)
                    requireView().findViewById<ImageButton>(ViewIds.remoteControllerModalDisableButton).background = context.getDrawable(R.drawable.remote_controller_style_round_background_white_and_black)
                    requireView().findViewById<ImageButton>(ViewIds.remoteControllerModalGlobalButton).background = context.getDrawable(R.drawable.remote_controller_style_round_background_white_and_black)
                    requireView().findViewById<ImageButton>(ViewIds.remoteControllerModalZoomButton).background = context.getDrawable(R.drawable.remote_controller_style_round_background_white_and_black)
                    requireView().findViewById<ImageButton>(ViewIds.remoteControllerModalDisableButton).imageTintList = context.getColorStateList(ColorIds.white)
                    requireView().findViewById<ImageButton>(ViewIds.remoteControllerModalGlobalButton).imageTintList = context.getColorStateList(ColorIds.white)
                    requireView().findViewById<ImageButton>(ViewIds.remoteControllerModalZoomButton).imageTintList = context.getColorStateList(ColorIds.white)
                }
            }
        }
    }

    /**
     * Each stateValue equals its constant's name, so valueOf(stateValue) restores stored
     * preferences and the same text forms the remote commands.
     */
    enum class DisplayMode(val stateValue: String) {
        DISABLE("DISABLE"),
        GLOBAL("GLOBAL"),
        ZOOM("ZOOM")
    }

}
