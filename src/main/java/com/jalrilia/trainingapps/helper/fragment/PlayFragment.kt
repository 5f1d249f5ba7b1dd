/*
 * Runs one video training session on screen: it builds the map and video player child fragments,
 * wires the layout's chart, resistance, timer, dashboard, rank and signage fragments, and then
 * drives them from callbacks. Control enters through two listener objects: playInterface receives
 * player and play-loop events, and playerListener receives multiplayer events. onLoop is the main
 * update path: each pass pushes the current play data to the player, the map markers, the
 * dashboard, the timer, the rank and the charts. The trainingState and playManager inherited from
 * the base class hold the shared session data. Panel visibility and alpha are set by
 * applyImmersionMode and onPausedState.
 */
package com.jalrilia.trainingapps.helper.fragment

import android.app.Activity
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.jalrilia.api.helper.model.VideoCoaching
import com.jalrilia.api.helper.model.VideoSection
import com.jalrilia.multiplayerengine.Player
import com.jalrilia.trainingapps.helper.PlayerFragmentExo
import com.jalrilia.trainingapps.helper.activity.play.ChartsFragment
import com.jalrilia.trainingapps.helper.activity.play.CollapsableFragment
import com.jalrilia.trainingapps.helper.activity.play.DashboardFragment
import com.jalrilia.trainingapps.helper.activity.play.GenericMapFragment
import com.jalrilia.trainingapps.helper.activity.play.GoogleMapFragment
import com.jalrilia.trainingapps.helper.activity.play.OSMMapFragment
import com.jalrilia.trainingapps.helper.activity.play.PlayerFragmentGeneric
import com.jalrilia.trainingapps.helper.activity.play.ResistanceFragment
import com.jalrilia.trainingapps.helper.activity.play.SignageTrainingFragment
import com.jalrilia.trainingapps.helper.activity.play.TimerFragment
import com.jalrilia.trainingapps.helper.activity.play.TrainingActivity
import com.jalrilia.trainingapps.helper.activity.play.TrainingFragment
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import unnamed.AppFlags
import unnamed.AppUtils
import unnamed.R
import unnamed.ChartsTextUpdater
import unnamed.DashboardUpdater
import unnamed.Equipment
import unnamed.FullscreenClickListener
import unnamed.GhostListManager
import unnamed.BikeEquipment
import unnamed.KettlerCrossTrainer
import unnamed.KettlerErgometer
import unnamed.KettlerRowingBike
import unnamed.KettlerSpinBike
import unnamed.PlayClickListener
import unnamed.PlayInterface
import unnamed.PlayManager.TrainingMode2
import unnamed.PlayManager.TrainingStatus
import unnamed.PlayMessageHelper
import unnamed.MultiplayersInterface
import unnamed.PreferenceKeys
import unnamed.PreferencesProvider
import unnamed.ProfileManager
import unnamed.RacerClickListener
import unnamed.ResistanceClickListener
import unnamed.PowerCalculator
import unnamed.PlayerCallback
import unnamed.ActivityState
import unnamed.StringHelpers
import unnamed.RunPaceFormatter
import unnamed.UserSession
import unnamed.Video2
import unnamed.ViewIds

/**
 * Assembles one training screen and routes session events to its child fragments. The lateinit
 * panels are set in onViewCreated, so playInterface callbacks that touch them depend on that
 * method having run first.
 */
class PlayFragment : TrainingFragment() {

    // Fragments
    private lateinit var dashboardFragment: DashboardFragment
    /**
     * Set in onViewCreated. It receives the timer on every onLoop pass when the session is
     * single-player, and from onTimerTick otherwise.
     */
    private lateinit var timerFragment: TimerFragment
    lateinit var chartFragment: ChartsFragment
    /**
     * Public so that listeners created elsewhere can reach it. Its resistanceType decides which
     * control container onViewCreated makes visible.
     */
    lateinit var resistanceFragment: ResistanceFragment
    /**
     * Assigned only when the mode is CHALLENGE. The code that reads it checks for that mode first,
     * because reading a lateinit field before assignment throws.
     */
    private lateinit var signageTrainingFragment: SignageTrainingFragment
    lateinit var playerFragment: PlayerFragmentGeneric
    /**
     * Null in COACHING mode, where no map is created. Every use goes through a null check or a
     * safe call.
     */
    var mapFragment: GenericMapFragment? = null

    /**
     * Set once the first landscape pause has applied the saved panel-collapse choices, so later
     * pauses leave the user's layout alone.
     */
    private var panelsShown = false
    /**
     * Each of these flags makes one piece of setup run once: player initialisation, video loading
     * and map configuration. They stay true for the fragment's lifetime.
     */
    private var playerInitialized = false
    /**
     * Tracks whether inactivityTimer is counting, so onActivityActive neither starts it twice nor
     * cancels a timer that is idle.
     */
    private var inactivityTimerRunning = false
    private var videoInitStarted = false
    private var mapInitialized = false

    /**
     * Counts 30 seconds in 1-second ticks; a tick only logs the seconds left, such as 29 after the
     * first second. It is started only by onActivityActive in demo mode, when the user becomes
     * inactive.
     */
    private val inactivityTimer: CountDownTimer = object : CountDownTimer(30000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            Log.d("SAMDEMO", "COUNTDOWN " + millisUntilFinished / 1000)
        }

        // When the countdown runs out, the session is paused and the hosting activity is closed
        // with result code 2. A detached fragment skips the closing step because activity is null.
        override fun onFinish() {
            Log.d("SAMDEMO", "COUNTDOWN INACTIVITY ON FINISH")
            pauseTraining(false, false)
            val currentActivity = activity
            if (currentActivity != null) {
                currentActivity.setResult(2)
                currentActivity.finish()
            }
        }
    }

    /**
     * Marks the host activity as being in the CLASSIC state, then picks the layout by mode:
     * COACHING gets the coaching layout and every other mode gets the standard training layout.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        (requireActivity() as TrainingActivity).state = ActivityState.CLASSIC
        val activity = requireActivity() as TrainingActivity
        // Inflating through a clone bound to this fragment's context makes the views use that
        // context's theme.
        return inflater
            .cloneInContext(context)
            .inflate(
                if (trainingMode == TrainingMode2.COACHING)
                    R.layout.activity_coaching_screen_training
                else
                    R.layout.fragment_screen_training,
                container, false
            )
    }

    /**
     * Builds the screen in a fixed order. First the map and player child fragments, then the
     * playManager registration, then the base class rank and view setup, and then the panels that
     * come from the layout. Later steps cast findFragmentById results to concrete fragment types,
     * so the chosen layout must contain each of those fragments.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The integer passed to PlayClickListener selects the action: 1 for the pause button and 0
        // for the settings button.
        view.findViewById<ImageButton>(ViewIds.pauseButton).setOnClickListener(PlayClickListener(1, this))
        view.findViewById<ImageButton>(ViewIds.settingsButton).setOnClickListener(PlayClickListener(0, this))
        if (trainingMode != TrainingMode2.COACHING) {
            // Google Maps is used unless the "use_osm" preference is true or AppUtils reports
            // Google Maps as unavailable. In either of those cases the OSM implementation is
            // instantiated instead.
            mapFragment =
                if (!PreferencesProvider.getPreferences(requireContext()).getBoolean("use_osm", false)
                    && AppUtils.isGoogleMapAvailable(requireContext())
                )
                    childFragmentManager.fragmentFactory.instantiate(
                        requireContext().classLoader,
                        GoogleMapFragment::class.java.name
                    ) as GoogleMapFragment
                else
                    childFragmentManager.fragmentFactory.instantiate(
                        requireContext().classLoader,
                        OSMMapFragment::class.java.name
                    ) as OSMMapFragment
            // The map transaction is committed asynchronously. The map fragment may therefore not
            // be attached yet when later code runs, which is why the map code checks
            // mapFragment.context before using it.
            val mapTransaction = childFragmentManager.beginTransaction()
            mapTransaction.replace(ViewIds.mapFragmentLayout, mapFragment!!, null)
            mapTransaction.commit()
        }

        Log.i("RATEPLAYER", "initPlayerFragment")
        // The player is always the ExoPlayer-based fragment. The field's declared type is the
        // generic base, so the rest of the class calls only base-type methods.
        playerFragment = childFragmentManager.fragmentFactory.instantiate(
            requireContext().classLoader,
            PlayerFragmentExo::class.java.name
        ) as PlayerFragmentExo
        // The player reports its state back through the same playInterface that is registered with
        // playManager below, so both sources of events reach one handler.
        playerFragment.playInterface = playInterface
        // Once the player's view exists the video is loaded into it and the map follows its route.
        playerFragment.playerCallbacks = object : PlayerCallback {
            // onVideoReady starts the player with the chosen URL and onVideoConfigured hands the
            // route to the map. Both are guarded by flags, so repeated view creation does nothing.
            override fun onPlayerViewCreated() {
                playInterface.onVideoReady()
                playInterface.onVideoConfigured()
            }
        }
        // Replacing the frame's content keeps at most one player fragment in it.
        val playerTransaction = childFragmentManager.beginTransaction()
        playerTransaction.replace(ViewIds.playerFragmentFrame, playerFragment, null)
        playerTransaction.commit()

        // Clearing finished, started and paused gives a fresh session state before this fragment's
        // interface is added to the listeners and the player is attached.
        val playManager = (requireActivity() as TrainingActivity).playManager
        playManager.finished = false
        playManager.started = false
        playManager.paused = false
        playManager.playInterfaces.add(playInterface)
        playManager.player = playerFragment
        // initPlayManager runs before setupRankFragment and initViews. Code after this point
        // relies on rankFragment, which that setup provides: it is dereferenced with !! just
        // below.
        initPlayManager()
        super.setupRankFragment()
        super.initViews()

        // The ranking is hidden in discovery mode and when ghosts are disabled
        if (trainingMode == TrainingMode2.DISCOVERY
            || (!PreferencesProvider.getPreferences(requireContext()).getBoolean("enableGhosts", true)
                    && !AppFlags.ghostsForced)
        ) {
            // The rank fragment is hidden rather than removed, so applyImmersionMode can still
            // read its view and set its alpha.
            val rankTransaction = childFragmentManager.beginTransaction()
            rankTransaction.hide(rankFragment!!)
            rankTransaction.commit()
        }

        // The chart, resistance, timer, dashboard and signage fragments come from the inflated
        // layout and are looked up by container id.
        chartFragment = childFragmentManager.findFragmentById(ViewIds.chartFragmentLayout) as ChartsFragment
        // Chart initialisation runs on the IO dispatcher in GlobalScope, so it is not tied to this
        // fragment's lifecycle. The empty exception handler discards any exception thrown by
        // initCharts.
        GlobalScope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, _ -> }) {
            chartFragment.initCharts()
        }

        // The layout-defined resistance fragment is stored in the field so that the listener
        // callbacks can reach it. The remaining setup only happens when it reports an equipment.
        val resistanceFragment =
            childFragmentManager.findFragmentById(ViewIds.resistanceFragmentLayout) as ResistanceFragment
        this.resistanceFragment = resistanceFragment
        val primaryEquipment = resistanceFragment.equipment
        if (primaryEquipment != null) {
            // The mode is chosen in order. BikeEquipment and the four Kettler classes get KETTLER.
            // Otherwise equipment with the slope feature gets INTERACTIVE, and the rest get
            // NON_INTERACTIVE. The features map must contain FEATURE_SLOPE, because !! throws on a
            // missing key.
            resistanceFragment.resistanceType =
                if (primaryEquipment is BikeEquipment || primaryEquipment is KettlerCrossTrainer
                    || primaryEquipment is KettlerErgometer || primaryEquipment is KettlerRowingBike
                    || primaryEquipment is KettlerSpinBike
                )
                    PowerCalculator.TrainerMode.KETTLER
                else if (primaryEquipment.features[Equipment.Feature2.FEATURE_SLOPE]!!)
                    PowerCalculator.TrainerMode.INTERACTIVE
                else
                    PowerCalculator.TrainerMode.NON_INTERACTIVE
            // The target power levels are computed from the training state, the power controller
            // (which must be non-null) and the activity's playManager.
            resistanceFragment.levels = PowerCalculator.targetPower(
                resistanceFragment.trainingState,
                resistanceFragment.powerController!!,
                (resistanceFragment.requireActivity() as TrainingActivity).playManager
            )
            // Each mode makes its own control container visible and wires its buttons. The other
            // containers keep their layout visibility.
            when (resistanceFragment.resistanceType) {
                // Each ResistanceClickListener receives a direction code: 0 for the increase
                // button and 1 for the reduce button.
                PowerCalculator.TrainerMode.INTERACTIVE -> {
                    resistanceFragment.requireView()
                        .findViewById<ImageButton>(ViewIds.screenTrainingChartsInteractiveIncreaseResistanceImageButton)
                        .setOnClickListener(ResistanceClickListener(0, resistanceFragment))
                    val increaseActivity = resistanceFragment.requireActivity() as TrainingActivity
                    resistanceFragment.requireView()
                        .findViewById<ImageButton>(ViewIds.screenTrainingChartsInteractiveReduceResistanceImageButton)
                        .setOnClickListener(ResistanceClickListener(1, resistanceFragment))
                    val reduceActivity = resistanceFragment.requireActivity() as TrainingActivity
                    // Each of the two progress bars is given a max of 50. updateProgress(0f) then
                    // sets the starting value before the container is shown.
                    resistanceFragment.requireView()
                        .findViewById<ProgressBar>(ViewIds.screenTrainingChartsInteractive50To100ProgressBar).max = 50
                    resistanceFragment.requireView()
                        .findViewById<ProgressBar>(ViewIds.screenTrainingChartsInteractive100To150ProgressBar).max = 50
                    resistanceFragment.updateProgress(0f)
                    resistanceFragment.requireView()
                        .findViewById<ConstraintLayout>(ViewIds.screenTrainingChartsInteractiveContainer)
                        .visibility = View.VISIBLE
                }
                // The non-interactive bar max is set to 15 in two cases: a coaching session on
                // treadmill equipment, or a VideoSection controller with slope-capable primary
                // equipment. Otherwise the bar keeps the max from the layout. The coaching branch
                // casts powerController to VideoCoaching.
                PowerCalculator.TrainerMode.NON_INTERACTIVE -> {
                    if (resistanceFragment.trainingState == TrainingMode2.COACHING
                        && (resistanceFragment.powerController as VideoCoaching).equipmentType == VideoCoaching.EquipmentKind.TREADMILL.key
                    ) {
                        resistanceFragment.requireView()
                            .findViewById<ProgressBar>(ViewIds.screenTrainingResistanceNoInteractiveProgressBar).max = 15
                    } else if (resistanceFragment.powerController is VideoSection
                        && ProfileManager.getInstance().primaryEquipment.features[Equipment.Feature2.FEATURE_SLOPE]!!
                    ) {
                        resistanceFragment.requireView()
                            .findViewById<ProgressBar>(ViewIds.screenTrainingResistanceNoInteractiveProgressBar).max = 15
                    }
                    // The difficulty icon shows slope training when the equipment has the slope
                    // feature and endurance otherwise. It is skipped when the fragment has no
                    // context.
                    if (resistanceFragment.equipment != null && resistanceFragment.context != null) {
                        resistanceFragment.requireView()
                            .findViewById<ImageView>(ViewIds.screenTrainingDifficultyTypeIconImageView)
                            .setImageDrawable(
                                resistanceFragment.resources.getDrawable(
                                    if (resistanceFragment.equipment!!.features[Equipment.Feature2.FEATURE_SLOPE]!!)
                                        R.drawable.entrainement_pente_black
                                    else
                                        R.drawable.entrainement_endurance,
                                    null
                                )
                            )
                    }
                    resistanceFragment.v
                        .findViewById<ConstraintLayout>(ViewIds.screenTrainingChartsNoInteractiveContainer)
                        .visibility = View.VISIBLE
                }
                // The same RacerClickListener class is used for both buttons. It receives the
                // button itself, so the clicked view tells it which direction to go.
                PowerCalculator.TrainerMode.KETTLER -> {
                    resistanceFragment.v
                        .findViewById<ConstraintLayout>(ViewIds.screenTrainingChartsRacerSContainer)
                        .visibility = View.VISIBLE
                    val increaseButton = resistanceFragment.v
                        .findViewById<ImageButton>(ViewIds.screenTrainingChartsRacerSIncreaseResistanceImageButton)
                    increaseButton.setOnClickListener(RacerClickListener(resistanceFragment, increaseButton))
                    val reduceButton = resistanceFragment.v
                        .findViewById<ImageButton>(ViewIds.screenTrainingChartsRacerSReduceResistanceImageButton)
                    reduceButton.setOnClickListener(RacerClickListener(resistanceFragment, reduceButton))
                    // Shows the current level as soon as the controls appear. onResumeHook
                    // refreshes the same label later.
                    resistanceFragment.updateLevelLabel()
                }
            }
        }

        // The timer fragment's own pause and settings buttons are hidden only in demo mode.
        val timerFragment = childFragmentManager.findFragmentById(ViewIds.timerFragmentLayout) as TimerFragment
        this.timerFragment = timerFragment
        if (!isJalriliaDemo) {
            val trainingActivity = requireActivity() as TrainingActivity
        } else {
            timerFragment.rootView?.findViewById<ImageButton>(ViewIds.pauseButton)?.visibility = View.INVISIBLE
            timerFragment.rootView?.findViewById<ImageButton>(ViewIds.settingsButton)?.visibility = View.INVISIBLE
            // These are static fields on GenericMapFragment, so in demo mode the 50 by 40
            // thumbnail size applies to every map fragment created afterwards.
            GenericMapFragment.thumbnailWidth = 50
            GenericMapFragment.thumbnailHeight = 40
        }

        // For coaching on anything but a treadmill, the dashboard's slope icon is swapped for the
        // grey endurance icon. This happens only when the dashboard is attached and has a context.
        val dashboardFragment =
            childFragmentManager.findFragmentById(ViewIds.dashboardFragmentLayout) as DashboardFragment
        this.dashboardFragment = dashboardFragment
        val mode = trainingMode
        val equipmentType = profileManager.primaryEquipmentType
        if (mode == TrainingMode2.COACHING && equipmentType != Equipment.DeviceType2.TYPE_TREADMILL
            && dashboardFragment.context != null && dashboardFragment.isAdded
        ) {
            dashboardFragment.rootView.findViewById<ImageView>(ViewIds.slopeImageView).setImageDrawable(
                dashboardFragment.requireContext().resources.getDrawable(R.drawable.entrainement_endurance_grey, null)
            )
        }

        // Only challenge layouts hold a signage fragment, so it is looked up only in that mode.
        if (trainingMode == TrainingMode2.CHALLENGE) {
            signageTrainingFragment =
                childFragmentManager.findFragmentById(ViewIds.signageFragmentLayout) as SignageTrainingFragment
        }
        // Passing null makes applyImmersionMode read the saved immersion preference instead of
        // using an explicit value.
        applyImmersionMode(null)
        view.findViewById<ImageButton>(ViewIds.buttonFullScreen).setOnClickListener(FullscreenClickListener(this))
    }

    /**
     * Records the video id and mode key as a Crashlytics custom key, so that crash reports show
     * which training screen was open.
     */
    override fun onResume() {
        val page = "Screen training of video n\u00b0" + video.id + " in " + trainingMode.key
        FirebaseCrashlytics.getInstance().setCustomKey("Current page ", page)
        super.onResume()
    }

    /**
     * Stops the inactivity countdown while the fragment is paused, so onFinish cannot close the
     * activity in the background.
     */
    override fun onPause() {
        super.onPause()
        inactivityTimer.cancel()
    }

    /**
     * The chart fragment's onDestroy is called directly, before this fragment's own teardown.
     */
    override fun onDestroy() {
        chartFragment.onDestroy()
        super.onDestroy()
    }

    /**
     * Gives the base class the multiplayer listener defined below, so multiplayer events reach the
     * map, rank and timer of this screen.
     */
    override fun getMultiplayersInterface(): MultiplayersInterface = playerListener

    /**
     * Applies the saved collapse choices the first time the session pauses in landscape. Each
     * preference defaults to true on phones and false on tablets: on a phone with nothing saved,
     * the map, charts and resistance panels all collapse.
     */
    override fun onPausedState(switchToLandscape: Boolean) {
        if (panelsShown || !switchToLandscape)
            return
        val sharedPreferences = PreferencesProvider.getPreferences(requireContext())
        // There is no map in coaching mode, so its preference is skipped there. The safe call also
        // covers a null map.
        if (trainingMode != TrainingMode2.COACHING) {
            if (sharedPreferences.getBoolean(PreferenceKeys.hideMapChoiceKey, !resources.getBoolean(R.bool.is_tablet)))
                mapFragment?.state = CollapsableFragment.State.COLLAPSED
        }
        if (sharedPreferences.getBoolean(PreferenceKeys.hideChartsKey, !resources.getBoolean(R.bool.is_tablet)))
            chartFragment.state = CollapsableFragment.State.COLLAPSED
        if (sharedPreferences.getBoolean(PreferenceKeys.hideChartsOptionKey, !resources.getBoolean(R.bool.is_tablet)))
            resistanceFragment.state = CollapsableFragment.State.COLLAPSED
        panelsShown = true
    }

    /**
     * After the base class pauses, the pause button's icon changes to the play icon. The change
     * runs on the UI thread because callers may be on other threads, and it is skipped when the
     * fragment is detached.
     */
    override fun pauseTraining(forced: Boolean, reverse: Boolean) {
        super.pauseTraining(forced, reverse)
        val fragment = activity
        if (fragment != null)
            fragment.runOnUiThread {
                requireView().findViewById<ImageButton>(ViewIds.pauseButton).apply {
                    setImageDrawable(
                        this@PlayFragment.resources.getDrawable(
                            R.drawable.ic_play,
                            null
                        )
                    )
                }
            }
    }

    /**
     * Besides the base rank refresh, the map index is moved to the elapsed time in whole seconds.
     * For example, an elapsed time of 95400 ms becomes index 95.
     */
    override fun refreshRank() {
        super.refreshRank()
        Log.e("rankRefresh", "Refresh rank")
        val fragment = this.mapFragment
        fragment?.onIndexChanged((this.trainingState.elapsedTime.toLong() / 1000).toInt())
    }

    /**
     * Restores the pause icon after the base class resumes, using the larger drawable when the
     * is_tablet resource is true.
     */
    override fun resumeTraining(sendResume: Boolean) {
        super.resumeTraining(sendResume)
        val fragment = activity
        if (fragment != null)
            fragment.runOnUiThread(object : Runnable {
                override fun run() {
                    val button = requireView().findViewById<ImageButton>(ViewIds.pauseButton)
                    val resources = resources
                    button.setImageDrawable(
                        resources.getDrawable(
                            if (resources.getBoolean(R.bool.is_tablet))
                                R.drawable.entrainement_pause_big
                            else
                                R.drawable.entrainement_pause,
                            null
                        )
                    )
                }
            })
    }

    /**
     * A pause by the user also opens the activity's settings, with the player and its current
     * video quality, so the quality can be changed.
     */
    override fun pauseByUser() {
        super.pauseByUser()
        val trainingActivity = requireActivity() as TrainingActivity
        val fragment = playerFragment
        trainingActivity.showSettings(fragment, fragment.currentVideoQuality)
    }

    /**
     * Called by the base class on resume. It refreshes the resistance level label, which may have
     * changed while the session was paused.
     */
    override fun onResumeHook() {
        resistanceFragment.updateLevelLabel()
    }

    /**
     * Switches between the immersive and the normal panel layout. A null argument falls back to
     * the "play_settings_mode_immersion" preference, which defaults to false. Every panel must
     * already have a view, because requireView throws otherwise.
     */
    fun applyImmersionMode(immersionMode: Boolean?) {
        val immersion = immersionMode
            ?: PreferencesProvider.getPreferences(context)
                .getBoolean("play_settings_mode_immersion", false)
        Log.i("maptestfragment", "immersionMode: map is null ? " + (mapFragment == null))
        // Immersive mode fully hides the rank, resistance and charts panels and half-fades the
        // timer and dashboard. It also removes the map from the layout and shows the fullscreen
        // button unless the session has already sent its finish.
        if (immersion) {
            rankFragment!!.requireView()
                .apply {
                    alpha = 0f
                }
            resistanceFragment.requireView()
                .apply {
                    alpha = 0f
                }
            chartFragment.requireView()
                .apply {
                    alpha = 0f
                }
            timerFragment.requireView()
                .apply {
                    alpha = 0.5f
                }
            dashboardFragment.requireView()
                .apply {
                    alpha = 0.5f
                }
            view?.findViewById<FrameLayout>(ViewIds.mapFragmentLayout)?.apply {
                alpha = 0f
                visibility = View.GONE
            }
            requireView().findViewById<ImageButton>(ViewIds.buttonFullScreen).visibility =
                if (trainingState.finishedSent) View.GONE else View.VISIBLE

        } else {
            // Restoring the layout is posted to the UI thread, which lets it be called from a
            // non-UI thread. It brings every panel back to full opacity, shows the map container
            // and hides the fullscreen button.
            requireActivity().runOnUiThread {
                rankFragment!!.requireView()
                    .apply {
                        alpha = 1f
                    }
                resistanceFragment.requireView()
                    .apply {
                        alpha = 1f
                    }
                chartFragment.requireView()
                    .apply {
                        alpha = 1f
                    }
                timerFragment.requireView()
                    .apply {
                        alpha = 1f
                    }
                dashboardFragment.requireView()
                    .apply {
                        alpha = 1f
                    }
                view?.findViewById<FrameLayout>(ViewIds.mapFragmentLayout)?.apply {
                    alpha = 1f
                    visibility = View.VISIBLE
                }
                requireView().findViewById<ImageButton>(ViewIds.buttonFullScreen).visibility = View.GONE
            }
        }
    }

    /**
     * Receives multiplayer events. Player joins and leaves are turned into mate markers on the map
     * on the UI thread, and they do nothing when there is no map.
     */
    private var playerListener: MultiplayersInterface = object : MultiplayersInterface {
        override fun onPlayerJoined(player: Player) {
            activity?.runOnUiThread {
                mapFragment?.showMate(GhostListManager.createMate(player))
            }
        }

        override fun onPlayerLeft(player: Player) {
            activity?.runOnUiThread {
                mapFragment?.hideMate(GhostListManager.createMate(player))
            }
        }

        // A restart from the multiplayer session restarts the data loop and rejoins the voice
        // channel for this fragment.
        override fun onRestart() {
            restartTraining(this@PlayFragment)
        }

        override fun onRankRefresh() {
            refreshRank()
        }

        // The remaining time arrives in milliseconds and the timer takes seconds: 125000 becomes
        // 125. It is shown together with the session duration and the formatted time.
        override fun onTimerTick(timeLeft: Long) {
            Log.d("PlAY_ACTIVITY", "Timer update : $timeLeft")
            timerFragment.updateTimer(
                timeLeft / 1000,
                trainingState.playData.duration,
                trainingState.playData.formatTime()
            )
        }
    }

    /**
     * The data loop is restarted before the voice channel is rejoined.
     */
    private fun restartTraining(fragment: PlayFragment) {
        fragment.trainingState.startDataLoop()
        fragment.trainingState.joinVoiceChannel()
    }

    /**
     * The single handler for player, loop and UI events. It is public because the player fragment
     * and playManager both call into it.
     */
    var playInterface: PlayInterface = object : PlayInterface {
        // A finish request ends the training only in DISCOVERY and COACHING modes. In the other
        // modes it is ignored.
        override fun onFinishRequested() {
            if (trainingMode === TrainingMode2.DISCOVERY || trainingMode === TrainingMode2.COACHING) {
                trainingState.finishTraining(true)
            }
        }

        override fun onPlayRequested() {
            playerFragment.play()
        }

        // Stores the new message state and displays it on the UI thread. playState is what
        // onBuffering later checks before showing a percentage.
        override fun onPlayMessage(status: PlayMessageHelper.PlayMessageState) {
            activity?.runOnUiThread {
                playState = status
                trainingState.showMessage(status)
            }
        }

        override fun onHidePlayMessage() {
            activity?.runOnUiThread { trainingState.messageHelper.hidePlayMessage() }
        }

        // Marks the session ready to start and asks for effort. This is skipped when the user
        // paused, when the session has already started, or while it waits in the lobby.
        override fun onPlayerReady() {
            Log.i("SAMBUFF", "on player ready")
            if (!trainingState.pausedByUser && !trainingState.started && trainingState.status != TrainingStatus.IN_LOBBY) {
                trainingState.status = TrainingStatus.READY_TO_START
                onPlayMessage(PlayMessageHelper.PlayMessageState.EFFORT_TO_START)
            }
        }

        // Only acts in demo mode. Inactivity starts the 30-second countdown and activity cancels
        // it. The flag makes repeated reports of the same state do nothing.
        override fun onActivityActive(isActive: Boolean) {
            Log.i("SAMDEMO", "on activity update is active $isActive")
            if (isJalriliaDemo) {
                if (isActive && inactivityTimerRunning) {
                    inactivityTimer.cancel()
                    inactivityTimerRunning = false
                } else if (!isActive && !inactivityTimerRunning) {
                    inactivityTimer.start()
                    inactivityTimerRunning = true
                }
            }
        }

        // The resistance is clamped to the range 0 to 100 before it is displayed: 130 shows as
        // 100, and -5 shows as 0.
        override fun onResistanceChanged(resistance: Int) {
            var resistance = resistance
            StringHelpers.logDebugConcatInt("on resistance change ", resistance, "SAMRES")
            // Only equipment without the slope feature shows this level. The chart fragment must
            // also be initialised, because that field is lateinit.
            if (!profileManager.primaryEquipment.features[Equipment.Feature2.FEATURE_SLOPE]!!
                && this@PlayFragment::chartFragment.isInitialized
            ) {
                activity?.runOnUiThread {
                    if (resistance < 0) {
                        resistance = 0
                    } else if (resistance > 100) {
                        resistance = 100
                    }
                    resistanceFragment.displayLevel(resistance)
                }
            }
        }

        override fun onTrainingStatusChanged(status: TrainingStatus) {
        }

        override fun onTrainingResume() {
            Log.w("ExternalDisplayVideo", "onTrainingResume: ResumeVideo")
            playerFragment.stop()
        }

        // Starts the player once. Both flags are set on the first call, so later calls return
        // early.
        override fun onVideoReady() {
            if (videoInitStarted)
                return
            videoInitStarted = true

            // Picks the stream quality from the intent's resolution key. The SD key gives SD, the
            // HD key gives HD and the FHD key gives FHD. Each of these becomes its _ALT variant
            // when the "alternate_server" preference is true. A missing or unknown key gives plain
            // SD, even when the alternate server is set.
            var fhdUrlType = Video2.UrlType.FHD
            var selectedUrlType = Video2.UrlType.HD
            val sdUrlType = Video2.UrlType.SD

            val activity = requireActivity() as TrainingActivity
            Log.d("SAMPLAY", "init  player video ratio " + activity.video?.ratio)
            if (playerInitialized)
                return
            playerInitialized = true
            val isAlternate = PreferencesProvider.getPreferences(activity.getBaseContext())
                .getBoolean("alternate_server", false)
            val resolutionType: String? =
                activity.intent?.extras?.getString(PreferenceKeys.resolutionKey)
            if (resolutionType == sdUrlType.key) {
                selectedUrlType = if (!isAlternate) sdUrlType else Video2.UrlType.SD_ALT
            } else if (resolutionType == selectedUrlType.key) {
                if (isAlternate)
                    selectedUrlType = Video2.UrlType.HD_ALT
            } else if (resolutionType == fhdUrlType.key) {
                selectedUrlType = if (isAlternate) Video2.UrlType.FHD_ALT else fhdUrlType
            } else {
                selectedUrlType = sdUrlType
            }
            // Demo mode plays the path given in the intent's "pathVideo" extra. Otherwise a
            // downloaded video plays its LOCALE URL, and anything else streams the selected
            // quality's URL. The matching URL must exist in the urls map, because !! throws
            // otherwise.
            playerFragment.initPlayer(
                requireContext(),
                if (isJalriliaDemo)
                    activity.intent!!.getStringExtra("pathVideo")!!
                else
                    if (activity.video!!.isDownloaded(activity.applicationContext))
                        activity.video!!.urls[Video2.UrlType.LOCALE]!!
                    else
                        activity.video!!.urls[selectedUrlType]!!,
                selectedUrlType,
                activity.video!!.ratio,
                activity.intent!!.getBooleanExtra(PreferenceKeys.discoveryKey, false),
                trainingState.sessionOffset.toInt(),
                activity.video!!.elevationAscent
            )
        }

        // Runs once per play-loop pass. It updates, in order, the player, the map markers and
        // index, the dashboard, the challenge signage, the mates, the timer, the rank and the
        // charts. It returns at once when the fragment is not attached.
        override fun onLoop() {
            Log.d("SAMPLAY", "play activity on loop")
            if (!isAdded) return
            playerFragment.onLoop()
            val mapFragment = this@PlayFragment.mapFragment
            if (mapFragment != null) {
                val playData = trainingState.playData
                if (mapFragment.context != null) {
                    // The contributor marker is skipped in discovery mode. The user marker is
                    // drawn in every mode when its coordinate is known.
                    if (mapFragment.trainingMode != TrainingMode2.DISCOVERY) {
                        playData.contributorCoordinate?.let {
                            mapFragment.updateMarker(
                                GenericMapFragment.MarkerType.CONTRIBUTOR,
                                it,
                                false
                            )
                        }
                    }
                    playData.userCoordinate?.let {
                        mapFragment.updateMarker(
                            GenericMapFragment.MarkerType.USER,
                            it,
                            false
                        )
                    }
                    mapFragment.onIndexChanged(playData.currentIndex)
                }
            }

            // The dashboard is updated from a DashboardUpdater posted to the dashboard's activity
            // UI thread. Nothing happens if the dashboard is detached.
            val dashboardFragment = this@PlayFragment.dashboardFragment
            val playManager = trainingState
            val dashboardData = playManager.playData
            Log.d("SAMSPEED", "dashboard on loop speed string " + dashboardData.formatSpeed())
            dashboardFragment.activity?.runOnUiThread(DashboardUpdater(dashboardFragment, dashboardData, playManager))

            // In challenge mode, the video length is divided by 1.6 when the distance unit is not
            // metric, so 2000 becomes 1250. Videos longer than 1100 in that unit get the
            // last-distance sign. That sign fires once the covered distance passes the length
            // minus 1020: for a length of 5000, it fires after 3980.
            if (trainingMode == TrainingMode2.CHALLENGE) {
                val unitHelper = RunPaceFormatter.getInstance()
                var distance = video.length
                if (RunPaceFormatter.distanceUnit != RunPaceFormatter.UnitSystem.METRIC) {
                    distance = Math.round(distance / 1.6).toInt()
                }
                if (distance > 1100) {
                    val signageFragment = signageTrainingFragment
                    val lastKm = distance - 1020
                    val unitDistance = RunPaceFormatter.distanceUnit.label
                    StringHelpers.logDebugAppendString(
                        StringHelpers.newBuilderFiveParts("distance : ", distance, "    +  lastkm: ", lastKm, "    + unitDistance: "),
                        unitDistance,
                        "PETERANIM"
                    )
                    // The "imperial" and "metric" labels choose which image and text the animation
                    // runs on. Each animation gets 1000 and 5 as its arguments.
                    if (!signageFragment.started && trainingState.playData.coveredDistance.toInt() > lastKm) {
                        if (unitDistance.toString() == "imperial") {
                            signageFragment.helper.startAnimation(
                                signageFragment.requireView().findViewById<ImageView>(ViewIds.imageViewSignageTrainingLastMile),
                                1000,
                                5,
                                signageFragment.requireContext()
                            )
                            signageFragment.helper.startAnimation(
                                signageFragment.requireView().findViewById<TextView>(ViewIds.textViewSignageLastMile),
                                1000,
                                5,
                                signageFragment.requireContext()
                            )
                        } else if (unitDistance == "metric") {
                            signageFragment.helper.startAnimation(
                                signageFragment.requireView().findViewById<ImageView>(ViewIds.imageViewSignageTrainingLastKm),
                                1000,
                                5,
                                signageFragment.requireContext()
                            )

                            signageFragment.helper.startAnimation(
                                signageFragment.requireView().findViewById<TextView>(ViewIds.textViewSignageLastKm),
                                1000,
                                5,
                                signageFragment.requireContext()
                            )
                        }
                        // Marking the signage as started keeps the last-distance animation from
                        // running again on later loop passes.
                        signageFragment.started = true
                    }
                    // The GO image is passed the covered distance on every challenge pass, whether
                    // or not the video is long enough for the sign.
                    signageFragment.hideGoImage(trainingState.playData.coveredDistance.toInt())
                } else {
                    signageTrainingFragment.hideGoImage(trainingState.playData.coveredDistance.toInt())
                }
            }
            fetchMates()
            // In multiplayer sessions the timer is driven by onTimerTick instead, so the loop
            // refreshes it only when the session is single-player. The elapsed milliseconds become
            // seconds here.
            if (!trainingState.multiplayer) {
                Log.i("SAMPLAY", "onLoop: refresh timer")
                timerFragment.updateTimer(
                    (trainingState.elapsedTime / 1000).toLong(), trainingState.playData.duration,
                    trainingState.playData.formatTime()
                )
            }
            refreshRank()
            chartFragment.refreshCharts()

            val playData = trainingState.playData
            // The chart text is updated on the chart's activity UI thread, and only while the
            // charts are not paused and attached. The cast requires that the chart's context is an
            // Activity.
            if (!chartFragment.paused && chartFragment.context != null) {
                (chartFragment.context as Activity).runOnUiThread(ChartsTextUpdater(chartFragment, playData))
            }
            // Admin users also see the raw resistance level.
            if (UserSession.getInstance().roles.contains(UserSession.UserRole.ROLE_ADMIN)
                && this@PlayFragment::chartFragment.isInitialized
            ) {
                resistanceFragment.displayAdminLevel()
            }
        }

        // Pauses the video and animates the chart layout. In challenge mode it also replays the GO
        // sign for 500 with 5.
        override fun onVideoPaused() {
            playerFragment.pause()
            chartFragment.animateChartsLayout()
            if (trainingMode == TrainingMode2.CHALLENGE) {
                val signageFragment = signageTrainingFragment
                signageFragment.helper.startAnimation(
                    signageFragment.binding.imageViewSignageTrainingGO,
                    500, 5,
                    signageFragment.requireContext()
                )
            }
            // When the charts are open and the rank list is still folded, the list is expanded to
            // the chart container's height. The Handler post delays reading that height to a later
            // pass of the main looper, and rankFragment is checked again when the post runs.
            if (rankFragment != null && !rankFragment!!.listExpanded && !chartFragment.isCollapsed) {
                activity?.runOnUiThread {
                    Handler().post {
                        if (rankFragment != null) {
                            rankFragment!!.animateList(
                                true, requireView().findViewById<ConstraintLayout>(
                                    ViewIds.screenTrainingChartsContainerFrameLayout
                                ).height
                            )
                        }
                    }
                }
            }
        }

        // Shows the buffered percentage only while the current message is BUFFERING and the
        // activity is not finishing. The text is built with "%s%%", so 42 becomes "42%".
        override fun onBuffering(percentageBuffered: Int) {

            Log.i("ExternalTest", "In buffering : playMessage = $playState & ${activity != null && !activity!!.isFinishing}")

            if (playState == PlayMessageHelper.PlayMessageState.BUFFERING && activity != null && !activity!!.isFinishing) {

                val activity = this@PlayFragment.requireActivity() as TrainingActivity
                activity.runOnUiThread {
                    Log.i("ExternalTest", "In buffering condition")
                    val playMessagePercentage: TextView =
                        (this@PlayFragment.activity as TrainingActivity).findViewById(ViewIds.playMessagePercentage)
                    Log.i("ExternalTest", "In buffering string format. String : $percentageBuffered. Visibility : ${playMessagePercentage.visibility == View.VISIBLE}")
                    val string = java.lang.String.format("%s%%", percentageBuffered)
                    playMessagePercentage.text = string
                    if (playMessagePercentage.visibility != View.VISIBLE)
                        playMessagePercentage.visibility = View.VISIBLE
                }
            }
        }

        // Configures the map once with the route polyline, the user's small avatar, the video
        // owner's username and the mode. The cast requires the video to be a VideoSection, and
        // there is nothing to configure when mapFragment is null.
        override fun onVideoConfigured() {
            if (mapInitialized)
                return
            mapInitialized = true
            mapFragment?.configure(
                (video as VideoSection).polyline,
                UserSession.getInstance().avatarThumbnailUrls[UserSession.AvatarType.TYPE_SMALL],
                video.user.username, trainingMode
            )
        }
    }
}
