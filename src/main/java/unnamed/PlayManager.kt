package unnamed

import android.content.Context
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import android.widget.TextView
import com.jalrilia.api.helper.Coordinate
import com.jalrilia.api.helper.Section
import com.jalrilia.api.helper.model.CoachingInterval
import com.jalrilia.trainingapps.helper.activity.play.PlayerFragmentGeneric
import java.util.Timer
import java.util.TimerTask

/**
 * The state of one training, shared by the training screens of TrainingActivity: it reads the
 * user's equipment through ProfileManager once a second into playData, drives the equipment with
 * the workout's slope, keeps the status (lobby, ready, started, paused, finished) and saves the
 * session (local database, then uploaded).
 */
class PlayManager(
    @JvmField val context: Context,
    val video: Video2?,
    val trainingMode: TrainingMode2,
    /** Whether a remote display drives this training (TrainingActivity passes the pairing); the free ride runs without one. */
    var remoteDisplay: Boolean,
    val sections: ArrayList<Section>?,
    val coordinates: ArrayList<Coordinate>?,
    val indexPositions: HashMap<Int, Coordinate>?,
    val coachingIntervals: ArrayList<CoachingInterval>?
) {
    /** Challenge follows the route by distance (the video at the rider's pace), discovery by time. */
    enum class TrainingMode2(val label: String) {
        CHALLENGE("challenge"),
        DISCOVERY("discovery"),
        FREE_RIDE("free_ride"),
        COACHING("coaching");

        val key: String get() = label
    }

    enum class TrainingStatus { PREPARING, IN_LOBBY, READY_TO_START, STARTED, PAUSED, FINISH }

    enum class ProfileState { PRIMARY_CONNECTED, PRIMARY_DISCONNECTED }

    enum class PowerState { POWER_CONNECTED, POWER_DISCONNECTED }

    /** The answer to a comment posted from the end dialog. */
    interface UpdateCommentInterface {
        fun onCommentUpdateSuccess()
        fun onCommentUpdateFailed()
    }

    @JvmField val program: Video2? = video

    lateinit var playData: PlayMetrics
    val metrics: PlayMetrics get() = playData

    val profileManager: ProfileManager = ProfileManager.getInstance()
    val equipment: Equipment get() = profileManager.primaryEquipment
    val primaryEquipment: Equipment? get() = profileManager.primaryEquipment
    val primaryEquipmentType: Equipment.DeviceType2 get() = profileManager.primaryEquipmentType
    val messageHelper = PlayMessageHelper(context)

    var jalriliaSessionV3Dao: SessionDao? = null
    @JvmField var soundPlayer: ResistanceAnnouncer? = null
    var resistanceAnnouncer: ResistanceAnnouncer?
        get() = soundPlayer
        set(value) { soundPlayer = value }
    var hideBitGym = false
    val showBitgym: Boolean get() = !hideBitGym
    var isJalriliaDemo = false

    var isMultiplayer = false
    val multiplayer: Boolean get() = isMultiplayer
    var roomController: MultiplayerRoomController? = null
    val multiplayerRoom: MultiplayerRoomController? get() = roomController
    var currentEvent: MultiplayerEvent? = null
    var lobbyTimer: CountDownTimer? = null
    var countDownTimer: CountDownTimer? = null
    val playerListManager: PlayerListManager get() = PlayerListManager.getInstance()
    var audioMicManager: AudioMicManager? = null
    val voiceManager: AudioMicManager? get() = audioMicManager
    private var inVoiceChannel = false

    /** Once ready to start, the equipment is read so the first effort starts the training. */
    var status = TrainingStatus.PREPARING
        set(value) {
            field = value
            if (value == TrainingStatus.READY_TO_START && !timerScheduled) startDataLoop()
        }
    var trainingStarted = false
    var started = false
    var paused = false
    var pausedByUser = false
    var finished = false
    var isFinishedSent = false
    val finishedSent: Boolean get() = isFinishedSent
    var suspended = false
    var countdownRunning = false

    /** Milliseconds trained, and where a resumed session starts (timeOffset, sessionOffset in the video). */
    var elapsedTime = 0
    var timeOffset = 0
    var sessionOffset = 0L
    var sessionIndex = 0
    /** Joules (watt-seconds) produced, and the lobby clock; the body burns about four times the work (kcal). */
    var energy = 0
    var timerValue = 0
    var countsUp = false
    /** Set: the remote controller's buttons act on this phone's player instead of the display. */
    var mirroring = false
    val calories: Int get() = energy * 4 / 4184

    val playInterfaces: MutableList<PlayInterface> = ArrayList()
    /** The screen playing now (the last one registered). */
    val playInterface: PlayInterface? get() = playInterfaces.lastOrNull()
    val observers: MutableList<TrainingListener?> = ArrayList()
    var player: PlayerFragmentGeneric? = null

    var dataTimer = Timer()
    var timerScheduled = false
    private var sessionId: Long? = null
    private val mainHandler = Handler(Looper.getMainLooper())

    /** Runs while paused; a pause that outlasts it leaves the session timed out. */
    var timedOut = false
    val pauseCountdown: CountDownTimer = object : CountDownTimer(5 * 60 * 1000L, 1000L) {
        override fun onTick(millisUntilFinished: Long) {}
        override fun onFinish() {
            countdownRunning = false
            if (paused) timedOut = true
        }
    }

    val profileListener: ProfileListener = object : ProfileListener {
        override fun onDisconnected() {
            mainHandler.post {
                showMessage(PlayMessageHelper.PlayMessageState.EQUIPMENT_DISCONNECTED)
                pauseTraining(false, false)
            }
        }

        override fun onConnected() {
            mainHandler.post {
                showMessage(
                    if (started) PlayMessageHelper.PlayMessageState.EFFORT_TO_RESUME
                    else PlayMessageHelper.PlayMessageState.EFFORT_TO_START
                )
            }
        }
    }

    fun isAudioChatEnabled(): Boolean = isMultiplayer && currentEvent?.isSocialEvent() == true

    fun isInVoiceChannel(): Boolean = inVoiceChannel

    fun joinVoiceChannel() {
        val manager = audioMicManager ?: return
        if (inVoiceChannel) return
        manager.rtcEngine.joinChannel(null, "video_" + video?.id, null, 0)
        inVoiceChannel = true
    }

    fun leaveVoiceChannel() {
        if (!inVoiceChannel) return
        audioMicManager?.rtcEngine?.leaveChannel()
        inVoiceChannel = false
    }

    fun setMateMuted(mate: GhostMate, muted: Boolean) {
        mate.audioState = if (muted) GhostMate.AudioState.MUTE else GhostMate.AudioState.UNKNOWN
    }

    fun updateStatus(newStatus: TrainingStatus) {
        status = newStatus
        playInterfaces.forEach { it.onTrainingStatusChanged(newStatus) }
        observers.forEach { it?.onStatusChanged(newStatus) }
    }

    /** Shows the message for the state, with the wording and icon of the user's equipment. */
    fun showMessage(state: PlayMessageHelper.PlayMessageState) {
        val activity = context as? com.jalrilia.trainingapps.helper.activity.play.TrainingActivity
        messageHelper.getMessageResIds(state)?.let { ids ->
            if (ids[0] != 0) (activity?.findCachedViewById(ViewIds.playMessageText) as? TextView)?.setText(ids[0])
            if (ids[1] != 0) (activity?.findCachedViewById(ViewIds.playMessageImage) as? ImageView)?.setImageResource(ids[1])
        }
        messageHelper.updateInfoGroups(state)
    }

    fun displayMessage(state: PlayMessageHelper.PlayMessageState) {
        playInterfaces.forEach { it.onPlayMessage(state) }
        observers.forEach { it?.onMessage(state) }
    }

    /** Reads the equipment every second until the training finishes. */
    fun startDataLoop() {
        if (finished) return
        dataTimer.cancel()
        dataTimer = Timer()
        timerScheduled = true
        dataTimer.scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
                mainHandler.post { onDataTick() }
            }
        }, 1000L, 1000L)
    }

    /**
     * One second of training: the equipment's readings go to playData; once the user moves the
     * training starts, and while it runs the time, distance and energy grow, the workout's slope is
     * sent to the equipment and the screens are told.
     */
    fun onDataTick() {
        if (finished || status == TrainingStatus.IN_LOBBY) return
        val stats = ProfileStatistics.getInstance()
        val data = playData
        data.speed = stats.speed
        data.power = stats.watt.toInt()
        data.sensors.cadence = stats.rpm
        data.sensors.heartRate = stats.pulse
        data.sensors.speed = stats.speed
        data.bikePhysics?.let { data.speed = it.speedFor(data.power, data.slope) }
        val moving = data.speed > 0f || data.power > 0
        if (!started) {
            if (!moving || pausedByUser || status != TrainingStatus.READY_TO_START) return
            started = true
            trainingStarted = true
            updateStatus(TrainingStatus.STARTED)
            messageHelper.hidePlayMessage()
            observers.forEach { it?.onTrainingStart() }
            playInterfaces.forEach { it.onPlayRequested() }
        }
        if (paused) {
            if (moving && !pausedByUser) resumeTraining(true)
            return
        }
        elapsedTime += 1000
        data.elapsedTime = elapsedTime
        if (data.speed > 0f) data.distance += data.speed / 3.6f
        if (data.power > 0) energy += data.power
        data.position = elapsedTime / 1000f + sessionOffset / 1000f
        followWorkout(data)
        reportResistance()
        saveSample(data)
        // The user's own ghost in the ranking: where he is at this second
        GhostListManager.findMate(GhostMate.MateType.LOCAL)?.activityData?.put(elapsedTime / 1000, ActivityData().apply {
            distance = data.distance.toLong(); speed = data.speed; watts = data.power; cadence = data.sensors.cadence
        })
        playInterfaces.forEach { it.onLoop() }
        observers.forEach { it?.onStatsUpdate() }
        if (trainingMode != TrainingMode2.FREE_RIDE && trainingMode != TrainingMode2.COACHING &&
            data.totalLength > 0f && data.progress >= 100
        ) {
            playInterfaces.forEach { it.onFinishRequested() }
        }
    }

    /** Finds the section (or interval) the rider is in and applies its slope to the equipment. */
    private fun followWorkout(data: PlayMetrics) {
        if (trainingMode == TrainingMode2.COACHING) {
            val intervals = data.coachingIntervals
            while (data.index + 1 < intervals.size && intervals[data.index + 1].position <= data.position) {
                data.index++
            }
            intervals.getOrNull(data.index)?.let {
                data.target.slope = it.percentage
                data.target.resistance = it.percentage
                data.target.cadence = it.value
                // the interval's target reaches the equipment as a section's slope does
                if (profileManager.hasSlopeFeature()) profileManager.applySlope(it.slope.toFloat())
            }
            return
        }
        val list = data.sections
        if (list.isEmpty()) return
        val done = if (trainingMode == TrainingMode2.CHALLENGE) data.distance else data.position
        while (data.index + 1 < list.size &&
            (if (trainingMode == TrainingMode2.CHALLENGE) list[data.index + 1].mDistance.toFloat()
            else list[data.index + 1].mPosition) <= done
        ) {
            data.index++
            data.startDistance = data.distance
        }
        val slope = list[data.index].mSlope
        data.currentIndex = done.toInt()
        // the route point reached: the last one at or before the second (the distance in challenge)
        data.userCoordinate = data.coordinates.lastOrNull {
            (if (trainingMode == TrainingMode2.CHALLENGE) it.distance.toFloat() else it.position) <= done
        } ?: data.userCoordinate
        if (slope != data.slope) {
            data.slope = slope
            data.targetSlope = slope
            resistanceAnnouncer?.announce(slope.toInt())
        }
        // Sent each second: applySlope climbs at the profile's change rate until it catches up.
        if (profileManager.hasSlopeFeature()) profileManager.applySlope(slope)
    }

    private var reportedResistance: Int? = null

    /** Tells the screens the equipment's resistance level when it has changed (the +/- buttons). */
    private fun reportResistance() {
        val resistance = primaryEquipment?.resistance ?: return
        if (resistance == reportedResistance) return
        reportedResistance = resistance
        playInterfaces.forEach { it.onResistanceChanged(resistance) }
    }

    private fun saveSample(data: PlayMetrics) {
        val dao = jalriliaSessionV3Dao ?: return
        val id = sessionId ?: dao.insert(newSession()).also { sessionId = it }
        val sample = JalriliaSessionData2()
        sample.sessionId = id
        sample.distance = data.distance.toInt()
        sample.speed = data.speed
        sample.elapsedTime = elapsedTime.toLong()
        sample.cadence = data.sensors.cadence
        sample.heartRate = data.sensors.heartRate
        sample.power = data.power
        sample.accumulatedJoule = energy.toLong()
        sample.accumulatedKCalories = calories
        com.jalrilia.api.helper.db.JalriliaDatabase.getInstance(context).getSessionDataDao().insert(sample)
    }

    private fun newSession(): ActivitySession {
        val session = ActivitySession()
        session.startTimeSeconds = System.currentTimeMillis() / 1000 - elapsedTime / 1000
        session.trainingMode = trainingMode.label
        session.activityId = sessionIndex
        session.videoId = if (trainingMode == TrainingMode2.COACHING) 0 else video?.id ?: 0
        session.videoCoachingId = if (trainingMode == TrainingMode2.COACHING) video?.id ?: 0 else 0
        session.userId = UserSession.getInstance().userId
        return session
    }

    fun pauseTraining(byUser: Boolean, reverse: Boolean) {
        if (paused || finished) return
        paused = true
        pausedByUser = byUser
        if (started) updateStatus(TrainingStatus.PAUSED)
        player?.pause()
        observers.forEach { it?.onVideoPause() }
        // The user's pause closes the ride so far (saved and sent) and shows its summary, to resume or leave
        if (byUser && !reverse && started) {
            saveFreeRideSection()
            showSummary(true)
        }
        timedOut = false
        countdownRunning = true
        pauseCountdown.start()
        if (!reverse && byUser) showMessage(PlayMessageHelper.PlayMessageState.EFFORT_TO_RESUME)
    }

    fun pause(byUser: Boolean, reverse: Boolean) = pauseTraining(byUser, reverse)

    fun resumeTraining(play: Boolean) {
        if (!paused || finished) return
        paused = false
        pausedByUser = false
        countdownRunning = false
        pauseCountdown.cancel()
        if (started) updateStatus(TrainingStatus.STARTED)
        messageHelper.hidePlayMessage()
        if (play) playInterfaces.forEach { it.onPlayRequested() }
        if (play) observers.forEach { it?.onVideoPlayOnly() }
        playInterfaces.forEach { it.onTrainingResume() }
    }

    /** Ends the training; with save, the session is closed in the database and uploaded. */
    fun finishTraining(save: Boolean) {
        if (finished) return
        finished = true
        playData.finished = true
        updateStatus(TrainingStatus.FINISH)
        stop(save)
        if (save) showSummary(false)
        observers.forEach { it?.onTrainingEnd() }
    }

    /** The summary over the training screen: paused (resume or leave) or complete. */
    private fun showSummary(paused: Boolean) {
        val activity = context as? com.jalrilia.trainingapps.helper.activity.play.TrainingActivity ?: return
        val seconds = elapsedTime / 1000
        activity.showDialog(com.jalrilia.trainingapps.helper.activity.play.PlayDialogFragment(
            paused, video?.thumbnailLarge, video?.name, playData.progress, playData.distance.toInt(), seconds,
            if (seconds > 0) playData.distance / seconds * 3.6f else 0f, calories, playData.slope, trainingMode, this))
    }

    fun stop(save: Boolean) {
        if (timerScheduled) {
            dataTimer.cancel()
            dataTimer.purge()
            timerScheduled = false
        }
        pauseCountdown.cancel()
        leaveVoiceChannel()
        player?.pause()
        if (!save || isFinishedSent) return
        val dao = jalriliaSessionV3Dao ?: return
        val id = sessionId ?: return
        val session = dao.getSessionById(id) ?: return
        session.endTimeSeconds = System.currentTimeMillis() / 1000
        session.isComplete = playData.progress >= 100
        dao.update(session)
        isFinishedSent = true
        // once the back-end has it, its local rows go (not sent again); the rest of the ride joins its activity
        ActivitiesRepository().syncSession(context, session, object : ActivitiesRepository.PostActivityInterface {
            override fun onSuccess(id: Int) { sessionIndex = id }
            // the rows stay, to be sent at the next start
            override fun onError(code: Int) {}
        })
    }

    /** Free ride saves each section as it ends, and a pause the ride so far: it is closed and sent. */
    fun saveFreeRideSection() {
        val wasInVoiceChannel = inVoiceChannel
        stop(true)
        sessionId = null
        isFinishedSent = false
        startDataLoop()
        if (wasInVoiceChannel) joinVoiceChannel()
    }
}
