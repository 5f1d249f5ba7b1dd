/*
 * Runs one training session: onCreate reads the training mode from the launching intent, builds a
 * PlayManager from the video and route data held in AppFlags, and fills that manager's PlayData.
 * It then adds optional bike physics, a resistance announcer and a multiplayer room before showing
 * one TrainingFragment chosen by mode and remote-display state. The later lifecycle callbacks
 * forward to the same manager and fragment: resume restarts the data loop, pause pauses training
 * and stops its timer, and back, focus and post-resume events go to the current fragment. onCreate
 * sets playManager before showFragment, and dialog and settings overlays are added on top of the
 * fragment container instead of replacing it.
 */
package com.jalrilia.trainingapps.helper.activity.play

import android.os.Bundle
import android.preference.PreferenceManager
import android.speech.tts.TextToSpeech
import android.util.Log
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.adjust.sdk.Adjust
import com.jalrilia.api.helper.Coordinate
import com.jalrilia.api.helper.Section
import com.jalrilia.api.helper.db.JalriliaDatabase
import com.jalrilia.api.helper.model.CoachingInterval
import com.jalrilia.api.helper.model.VideoCoaching
import com.jalrilia.api.helper.model.VideoSection
import com.jalrilia.multiplayerengine.MultiplayerEngine
import com.jalrilia.multiplayerengine.Player
import com.jalrilia.trainingapps.helper.PlaySettingsFragment
import com.jalrilia.trainingapps.helper.fragment.PlayFragment
import com.jalrilia.trainingapps.helper.fragment.RemoteControllerFragment
import com.jalrilia.trainingapps.helper.fragment.freeride.ui.main.FreeRideFragment
import com.jalrilia.trainingapps.helper.remotedisplay.RemoteDisplayManager
import unnamed.ActivityState
import unnamed.ApplicationParams
import unnamed.AppFlags
import unnamed.AppUtils
import unnamed.AudioMicManager
import unnamed.BikePhysics
import unnamed.Equipment
import unnamed.EventRepository
import unnamed.GhostListManager
import unnamed.R
import unnamed.LobbyCountdownTimer
import unnamed.MultiplayerRoomController
import unnamed.MultiplayerSession
import unnamed.PlayData
import unnamed.PlayManager
import unnamed.PlayManager.TrainingMode2
import unnamed.PreferencesProvider
import unnamed.ProfileManager
import unnamed.ResistanceAnnouncer
import unnamed.SystemUiVisibilityListener
import unnamed.UserSession
import unnamed.Video2
import unnamed.ViewIds

class TrainingActivity : AppCompatActivity() {

    /**
     * Route and interval data are read from AppFlags when the activity is constructed, and an
     * empty collection becomes null. A mode other than coaching or free ride therefore needs
     * non-empty lists here, because onCreate asserts them non-null.
     */
    private var sections: ArrayList<Section>? =
        if (AppFlags.sections.isNullOrEmpty()) null else AppFlags.sections

    private var coachingIntervals: ArrayList<CoachingInterval>? =
        if (AppFlags.coachingIntervals.isNullOrEmpty()) null else AppFlags.coachingIntervals

    private var coordinates: ArrayList<Coordinate>? =
        if (AppFlags.coordinates.isNullOrEmpty()) null else AppFlags.coordinates

    private var indexPositions: HashMap<Int, Coordinate>? =
        if (AppFlags.indexPositions.isNullOrEmpty()) null else AppFlags.indexPositions

    /**
     * Stays null in free ride; in other modes onCreate sets it from AppFlags.currentVideo.
     */
    var video: Video2? = null

    /**
     * Set from the intent extra in onCreate and read again there to pick the fragment.
     */
    lateinit var trainingMode: TrainingMode2


    lateinit var playManager: PlayManager
    var state: ActivityState = ActivityState.UNKNOWN

    lateinit var trainingFragment: TrainingFragment

    var pendingTrainingFragment: TrainingFragment? = null
    /**
     * showFragment sets this to true, and while it is true onPause does not call pauseTraining.
     */
    var fragmentTransitioning = false

    /**
     * Guards the callbacks below that can run before showFragment assigns the lateinit field.
     */
    fun hasTrainingFragment() = ::trainingFragment.isInitialized

    /**
     * Only non-null lookups are stored, so an id with no view is searched again on each call,
     * while a found view is returned from the map afterwards.
     */
    private val viewCache = HashMap<Int, View?>()

    /** The view with that id on the screen, looked up once. */
    fun findCachedViewById(id: Int): View? =
        viewCache[id] ?: findViewById<View>(id)?.also { viewCache[id] = it }

    /**
     * The dialog is added over the current fragment with the tag "DIALOG_" followed by the string
     * form of state, so each overlay's tag records the ActivityState it was shown in.
     */
    fun showDialog(playDialogFragment: PlayDialogFragment) {
        supportFragmentManager.beginTransaction().apply {
            add(
                ViewIds.trainingContainerFragment,
                playDialogFragment,
                StringBuilder("DIALOG_").append(state).toString()
            )
            commit()
        }
    }

    /**
     * video!! means settings can be shown only in modes that set a video, that is, not in free
     * ride.
     */
    fun showSettings(genericFragmentPlayer: PlayerFragmentGeneric?, currentQuality: Video2.UrlType) {
        supportFragmentManager.beginTransaction().apply {
            add(
                ViewIds.trainingContainerFragment,
                PlaySettingsFragment(
                    genericFragmentPlayer,
                    video!!,
                    currentQuality,
                    playManager
                ),
                StringBuilder("SETTINGS_").append(state).toString()
            )
            commit()
        }
    }

    /**
     * The class name goes through the fragment factory, and the result must be a TrainingFragment
     * or the cast throws. replace removes the previous fragment, and because commit is
     * asynchronous, trainingFragment is already assigned before the new fragment is attached.
     */
    fun showFragment(fragmentName: String) {
        fragmentTransitioning = true

        with(supportFragmentManager) {
            trainingFragment = fragmentFactory.instantiate(
                classLoader,
                fragmentName
            ) as TrainingFragment
            with(beginTransaction()) {
                replace(
                    ViewIds.trainingContainerFragment,
                    trainingFragment,
                    null
                )
                commit()
            }
        }
    }

    /**
     * super is not called, so back never closes the activity directly: the current fragment
     * decides whether to exit or pause, and before a fragment exists back does nothing.
     */
    override fun onBackPressed() {
        if (hasTrainingFragment()) trainingFragment.exitOrPause()
    }

    //---------------- LIFECYCLE ----------------
    override fun onCreate(state: Bundle?) {
        super.onCreate(state)

        intent?.let {
            // The extra must be present and be a TrainingMode2, otherwise the cast throws.
            trainingMode = it.getSerializableExtra("training_mode") as TrainingMode2

            Log.d("JORDANDEBUG", trainingMode.label)

            // Coaching expects AppFlags.currentVideo to be a VideoCoaching and the other
            // non-free-ride modes expect a VideoSection; a mismatch throws ClassCastException.
            if (trainingMode != TrainingMode2.FREE_RIDE) {
                video =
                    if (trainingMode == TrainingMode2.COACHING) {
                        AppFlags.currentVideo as VideoCoaching
                    } else {
                        AppFlags.currentVideo as VideoSection
                    }
            }
        }

        val manager = PlayManager(
            this,
            video,
            trainingMode,
            RemoteDisplayManager.connected,
            sections,
            coordinates,
            indexPositions,
            coachingIntervals
        )
        playManager = manager

        // Play data depends on the training mode
        val mode = manager.trainingMode
        // Coaching needs a video and coaching intervals, free ride needs neither, and every other
        // mode needs the video plus coordinates, index positions and sections; each !! throws if
        // its value is null.
        manager.playData = if (mode == TrainingMode2.COACHING) {
            val playVideo = manager.video!!
            val playCoachingIntervals = manager.coachingIntervals!!
            PlayData(mode, playVideo, manager.primaryEquipmentType).apply {
                coachingIntervals = playCoachingIntervals
            }
        } else if (mode == TrainingMode2.FREE_RIDE) {
            PlayData(mode, null, manager.primaryEquipmentType)
        } else {
            val playVideo = manager.video!!
            val playCoordinates = manager.coordinates!!
            val playIndexPositions = manager.indexPositions!!
            val playSections = manager.sections!!
            PlayData(mode, playVideo, manager.primaryEquipmentType).apply {
                coordinates = playCoordinates
                indexPositions = playIndexPositions
                sections = playSections
            }
        }

        JalriliaDatabase.getInstance(manager.context).sessionDataDao
        // The session DAO is kept on the manager for the rest of the session.
        manager.jalriliaSessionV3Dao = JalriliaDatabase.getInstance(manager.context).sessionDao

        // Simulated physics is built only in simulation mode, only for bike equipment and only
        // when none exists yet. The mass passed is the user weight plus 10f, so a user weight of
        // 70 gives 80.
        if (manager.profileManager.isSimulation) {
            if (manager.playData.bikePhysics == null &&
                manager.equipment.deviceType == Equipment.DeviceType2.TYPE_BIKE
            ) {
                manager.playData.bikePhysics = BikePhysics(
                    manager.profileManager.userWeight + 10f,
                    manager.profileManager.bikeType.rollingCoefficient,
                    manager.profileManager.bikeType.dragCoefficient,
                    manager.profileManager.height
                )
            }
        }

        // The mute flag comes from the default shared preferences and is false when unset; the
        // TextToSpeech engine is created without an init listener.
        if (!manager.profileManager.isSilent()) {
            val announcer = ResistanceAnnouncer(manager.context)
            announcer.setMuted(
                PreferenceManager.getDefaultSharedPreferences(announcer.context)
                    .getBoolean("play_settings_mute_resistance_sound", false)
            )
            announcer.textToSpeech = TextToSpeech(announcer.context, null)
            manager.resistanceAnnouncer = announcer
        }

        manager.hideBitGym =
            PreferencesProvider.getPreferences(manager.context).getBoolean("hide_bitgym", false)
        manager.profileManager.setProfileListener(manager.profileListener)
        manager.trainingStarted = false

        // Everything in this branch, including audio chat, happens only when AppFlags marks the
        // session as multiplayer.
        manager.isMultiplayer = AppFlags.isMultiplayer
        if (manager.isMultiplayer) {
            if (manager.roomController == null) {
                Log.w("MULTI_PLAYERS_LOG_TAG", "It's multi time ? ${manager.isMultiplayer}")
                if (manager.roomController == null) {
                    // The room controller is created once; the local player is built from the user
                    // session and profile and marked ready with "1" before the engine is attached.
                    val roomController = MultiplayerRoomController(manager)
                    manager.roomController = roomController
                    Log.i("MULTI_PLAYERS_LOG_TAG", "Initialisation of multiplayers...")
                    val profile = ProfileManager.getInstance()
                    val player = Player(
                        UserSession.getInstance().userId,
                        roomController.video!!.hashId,
                        UserSession.getInstance().avatarThumbnailUrls[UserSession.AvatarType.TYPE_BIG],
                        UserSession.getInstance().username,
                        profile.jalriliaProfile.weight.toString(),
                        profile.jalriliaProfile.height.toString(),
                        profile.jalriliaProfile.gender,
                        profile.jalriliaProfile.birthDate,
                        "0",
                        "0",
                        "0",
                        ApplicationParams.getInstance().userCountry
                    )
                    player.setIsReady("1")
                    roomController.multiplayerEngine = MultiplayerEngine(roomController.engineListener)

                    // Reset the player list to the local player only
                    val playerList = roomController.playerList
                    // localPlayer is cleared and the list dropped before the new player is set, so
                    // afterwards the list holds exactly this one entry.
                    playerList.localPlayer = null
                    playerList.players?.clear()
                    playerList.players = null
                    playerList.localPlayer = player
                    playerList.addPlayer(player)
                    GhostListManager.addLocalMate(UserSession.getInstance())

                    MultiplayerSession.videoId = roomController.video!!.id
                    // The engine gets the player and an app version string that depends on whether
                    // the app runs in debug mode.
                    roomController.multiplayerEngine?.apply {
                        setPlayer(player)
                        setAppVersion(
                            if (AppUtils.isDebugMode(roomController.context)) "all_apps_version_2_dev" else "all_apps_version_2"
                        )
                    }
                    // connect runs last, after the engine, player list and video id are in place.
                    roomController.connect()
                }

                EventRepository.multiplayerActive = true
                val event = EventRepository.cachedItem
                if (event != null) {
                    manager.currentEvent = event
                    // Event not started yet: wait in the lobby
                    if (event.startTime > System.currentTimeMillis() / 1000) {
                        manager.updateStatus(PlayManager.TrainingStatus.IN_LOBBY)
                        // startTime is in seconds and the timer length in milliseconds: an event
                        // starting 90 s from now gives 90000 ms, counting down in 1000 ms ticks.
                        manager.lobbyTimer =
                            LobbyCountdownTimer(event, event.startTime * 1000 - System.currentTimeMillis(), 1000L, manager).start()
                    }
                }
            }
            if (manager.isAudioChatEnabled()) {
                manager.audioMicManager = AudioMicManager(manager.context)
                Log.d("PLAYMANAGER", "init audio chat")
            }
        }


        // The layout holds the fragment container, so it must be set before showFragment runs.
        setContentView(R.layout.activity_training)


        // Free ride always uses its own fragment; other modes use the remote controller when a
        // remote display is connected and the normal play screen otherwise.
        if (trainingMode == TrainingMode2.FREE_RIDE) {
            this.showFragment(
                FreeRideFragment::class.java.name
            )
        } else {
            val remote = RemoteDisplayManager.connected

            if (remote) {
                this.showFragment(
                    RemoteControllerFragment::class.java.name
                )
            } else {
                this.showFragment(
                    PlayFragment::class.java.name
                )
            }
        }

        // Flags
        window.decorView.systemUiVisibility = 5894
        // The same visibility flags are set again here and in onWindowFocusChanged, and the
        // listener is reinstalled with them.
        window.decorView.setOnSystemUiVisibilityChangeListener(SystemUiVisibilityListener(window))
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    /**
     * Nothing restarts while the status is PREPARING; otherwise the profile listener cleared in
     * onPause is registered again and the data loop restarts.
     */
    override fun onResume() {
        super.onResume()
        if (::playManager.isInitialized) {
            Log.d("ROBINPAUSE", "training status on resume ${playManager.status}")

            if (playManager.status != PlayManager.TrainingStatus.PREPARING) {
                playManager.apply {
                    profileManager.setProfileListener(playManager.profileListener)
                    startDataLoop()
                }
            }
        }
        // Adjust onResume
        Adjust.onResume()
    }

    /**
     * Unless training is finished, onPause pauses it (except during a fragment swap), stops the
     * data timer if it was scheduled and drops the profile listener. The voice channel is left in
     * every status.
     */
    override fun onPause() {
        if (::playManager.isInitialized) {
            playManager.apply {
                if (status != PlayManager.TrainingStatus.FINISH) {
                    if ((context as TrainingActivity).fragmentTransitioning.not()) pauseTraining(
                        true,
                        false
                    )
                    if (timerScheduled) {
                        dataTimer.cancel()
                        dataTimer.purge()
                    }
                    profileManager.profileListener = null
                }
                leaveVoiceChannel()
            }
        }
        Adjust.onPause()
        super.onPause()
    }

    /**
     * Removes the manager's observers when the activity is destroyed.
     */
    override fun onDestroy() {
        playManager.apply {
            observers.clear()

        }
        super.onDestroy()
    }

    /**
     * The BitGym fragment is attached after each resume, once a training fragment exists.
     */
    override fun onPostResume() {
        super.onPostResume()

        if (hasTrainingFragment()) trainingFragment.attachBitGymFragment()
    }

    /**
     * Focus changes go to the fragment as its paused state, and the system UI flags are applied
     * again on every change.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)

        if (hasTrainingFragment()) trainingFragment.onPausedState(hasFocus)

        //Flags
        window.decorView.systemUiVisibility = 5894
        window.decorView.setOnSystemUiVisibilityChangeListener(SystemUiVisibilityListener(window))
    }


}
