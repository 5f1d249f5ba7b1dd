/*
 * Runs one training session inside a TrainingActivity and drives that activity's shared
 * PlayManager, reached through trainingState, from the fragment lifecycle. onCreateView copies the
 * mode, the video, the demo flag and the mate ids from the activity and its intent.
 * initPlayManager then shows the lobby or buffering message, restores a resumed session from
 * intent extras and registers the multiplayer listener. Pause, resume, leave and rank-refresh
 * calls are passed on to the PlayManager, guarded by its paused flags, while the BitGym camera
 * preview and the rank list live in child fragments. Mates are fetched on a main-thread coroutine
 * scope on a rolling schedule, and onDestroy tears down the shared session state unless the
 * activity is only swapping fragments.
 */
package com.jalrilia.trainingapps.helper.activity.play

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jalrilia.api.helper.model.VideoCoaching
import com.jalrilia.api.helper.model.VideoSection
import com.jalrilia.trainingapps.equipment.helper.bitgym.fragment.BitGymPreviewFragment

import kotlinx.coroutines.CoroutineExceptionHandler

import unnamed.Equipment
import unnamed.EquipmentBitGymDataInterface
import unnamed.getMatesDetailsApi
import unnamed.AppFlags
import unnamed.GhostListManager
import unnamed.GhostSettings
import unnamed.Mate
import unnamed.MultiplayersInterface
import unnamed.PlayManager
import unnamed.PlayMessageHelper
import unnamed.Video2
import unnamed.ProfileManager
import unnamed.R
import unnamed.RankAdapter
import unnamed.RefreshRankRunnable
import unnamed.SlopeTrainer
import kotlinx.coroutines.Job
import unnamed.PreferencesProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

open class TrainingFragment : Fragment() {

    /**
     * When true, exitOrPause finishes the activity instead of pausing. It starts as the demo flag
     * from the intent, and leaveTraining forces it on.
     */
    var finishActivityOnExit = false
    var isJalriliaDemo = false

    lateinit var video: Video2
    lateinit var trainingMode: PlayManager.TrainingMode2
    var mateIds: String? = null
    var mateList: List<Mate>? = null

    /**
     * Resolved when the fragment is constructed, so the !! throws at construction if no instance
     * exists. The equipment and its device type below are read once from it at the same moment.
     */
    val profileManager: ProfileManager = ProfileManager.getInstance()!!
    val equipmentInterface: Equipment? = profileManager.primaryEquipment
    private val equipmentCallback: Equipment.DeviceType2? = profileManager.getPrimaryEquipmentType()

    /**
     * Main-thread scope for the mate requests. The handler only logs, so a failing request does
     * not reach the default uncaught-exception handling.
     */
    private val coroutineJob = Job()
    private val coroutineScope = CoroutineScope(Dispatchers.Main.plus(coroutineJob).plus(CoroutineExceptionHandler { _, ex ->
        Log.e("THOMASDEBUG", ex.message ?: "Unknown error")
    }))

    var rankFragment: RankFragment? = null
    /**
     * Schedule in seconds for fetchMates: a fetch fires once elapsed seconds exceed
     * nextMatesRefreshSec minus 60, and each fetch moves both this value and matesWindowEnd
     * forward by matesRefreshInterval.
     */
    var nextMatesRefreshSec = 121
    val matesRefreshInterval = 120
    var matesWindowEnd = matesRefreshInterval * 2
    var playState: PlayMessageHelper.PlayMessageState = PlayMessageHelper.PlayMessageState.BUFFERING

    private var bitGymFragment: BitGymPreviewFragment? = null

    /**
     * Maps view ids to views found in the current root view; findCachedView creates it lazily and
     * onDestroyView empties it.
     */
    private var viewCache: HashMap<Int, View?>? = null

    open fun leaveTraining()
    {
        // The room's listener list is emptied and the room marked disconnected before the engine
        // leaves and stops. The flag is set afterwards so that exitOrPause finishes the activity
        // rather than pausing.
        if (trainingState.multiplayer)
        {
            trainingState.multiplayerRoom?.run()
            {
                listeners.clear()
                isConnectedToRoom = false
                multiplayerEngine?.run()
                {
                    leaveGame()
                    stop()
                }
            }

        }
        finishActivityOnExit = true
        exitOrPause()
    }

    // jamais initialisée ici, les sous-classes doivent la fournir
    open fun getMultiplayersInterface(): MultiplayersInterface {
        throw UninitializedPropertyAccessException("lateinit property multiplayersInterface has not been initialized")
    }

    // pointe toujours sur le PlayManager de l'activité parente
    val trainingState: PlayManager
        get() = (requireActivity() as TrainingActivity).playManager

    open fun initPlayManager() {
        Log.i(
            "externalDisplayVideo", if(trainingState.multiplayer){
                "Multi initPlayManager. They are ${trainingState.multiplayerRoom?.listeners?.size} in multiplayers manager"
            }else{
                "initPlayManager: show buffering"
            }
        )

        trainingState.apply()
        {
            showMessage(
                if(multiplayer)
                    PlayMessageHelper.PlayMessageState.IN_LOBBY else PlayMessageHelper.PlayMessageState.BUFFERING
            )
        }
        // A resumable launch carries the elapsed time in seconds, converted here to milliseconds,
        // so 90 becomes 90000. That value goes to the play data, to the manager and to its time
        // offset. The video resume position becomes sessionOffset and the accumulated watts become
        // energy; missing extras default to 0.
        activity?.intent?.run {
            if (getBooleanExtra("is_resumable", false))
            {
                val sessionIndx = getIntExtra("resumable_activity_id", 0)
                val elapsedTime = (getIntExtra("resumable_elapsed_time", 0) * 1000L).toInt()
                val distance = getIntExtra("resumable_distance", 0)
                val accumulatedWatts = getIntExtra("resumable_accumulated_watts", 0)
                val video_resume_time = getLongExtra("resumable_video_resume_time", 0L)
                trainingState.apply()
                {
                    // reprise d'une session : on restaure l'état du manager
                    sessionIndex = sessionIndx
                    playData.elapsedTime = elapsedTime
                    playData.distance = distance.toFloat()
                    sessionOffset = video_resume_time
                    energy = accumulatedWatts
                    this.elapsedTime = elapsedTime
                    timeOffset = elapsedTime
                }
            }
        }
        // The argument is evaluated only when a room with a listener list exists, so
        // getMultiplayersInterface is not called for solo sessions.
        trainingState.multiplayerRoom?.listeners?.add(getMultiplayersInterface())
    }

    open fun setupRankFragment()
    {
        // The cast needs a RankFragment already present in the child fragment manager under
        // rankFragmentLayout. Coaching mode gets the endurance icon and the attendees title, and
        // other modes get the leaderboard title. The list adapter shares the PlayManager's
        // playData.
        val fragt = (childFragmentManager.findFragmentById(R.id.rankFragmentLayout) as RankFragment).apply()
        {
            playData = this@TrainingFragment.trainingState.playData
            if(trainingMode == PlayManager.TrainingMode2.COACHING && context != null) {
                (view?.findViewById<View>(R.id.rankingIcon) as ImageView).setImageResource(R.drawable.entrainement_endurance_white)
            }
            v.findViewById<TextView>(R.id.screenTrainingRankTitleTextView).text = if (trainingMode == PlayManager.TrainingMode2.COACHING)
                resources.getString(R.string.training_attendes) else resources.getString(R.string.training_leaderboard)
            v.findViewById<RecyclerView>(R.id.screenTrainingRankRecyclerList).run()
            {
                layoutManager = LinearLayoutManager(requireContext())
                adapter = RankAdapter(trainingMode, playData!!, resolveContext()).apply() {
                    itemClickListener = rankCellListener
                }
                setHasFixedSize(true)
            }
        }
        Log.d("RANKFRAGMENT", "set rank icon")
        rankFragment = fragt
    }

    /** The training views start as the settings leave them: the camera preview shown or hidden. */
    open fun initViews() {
        setBitGymVisibility(trainingState.showBitgym, false)
    }

    /**
     * With finishActivityOnExit set, ghosts are re-enabled for later sessions and the activity
     * finishes. Otherwise the session is paused as a user pause, unless it is already paused.
     */
    open fun exitOrPause() {
        if (finishActivityOnExit) {
            GhostSettings.ghostsDisabled = false
            requireActivity().finish()
        } else {
            if(!trainingState.paused){
                trainingState.pauseTraining(true, false)
            }
        }
    }

    fun attachBitGymFragment() {
        // Runs only when the primary entry connects through BitGym. The preview fragment is
        // created once through the fragment factory and reused on later calls. The primary
        // equipment must implement EquipmentBitGymDataInterface, or the cast throws.
        if (profileManager.primaryEntry?.connectionString == Equipment.ConnectionType.BITGYM.name) {
            if (bitGymFragment == null) {
                bitGymFragment =
                    childFragmentManager.fragmentFactory.instantiate(requireContext().classLoader, BitGymPreviewFragment::class.java.name) as BitGymPreviewFragment
            }
            bitGymFragment!!.setEquipment(equipmentCallback, equipmentInterface as EquipmentBitGymDataInterface)
            // replace leaves the reused fragment in place when an earlier call already added it.
            childFragmentManager.beginTransaction().run()
            {
                replace(R.id.bitgymFragmentFrame, bitGymFragment!!, null)
                commit()
            }
        }
    }

    open fun pauseTraining(byUser : Boolean, reverse : Boolean)
    {
        Log.d("GREGPAUSE", "pause training paused ${trainingState.paused} by user ${trainingState.pausedByUser}")
        // The call reaches the PlayManager only when it is not already paused, so repeated pause
        // requests are ignored.
        if(!trainingState.paused){
            trainingState.pauseTraining(byUser, reverse)
        }
    }

    open fun refreshRank()
    {
        Log.e("rankrefresh", "$rankFragment")
        rankFragment?.run {
            // elapsedTime is in milliseconds, so 125400 becomes 125 seconds for the rank refresh.
            val elapsesdTrainingTimeInSeconds = this@TrainingFragment.trainingState.elapsedTime.toLong() / 1000
            // The runnable is posted only while the rank fragment is attached and its activity is
            // not finishing.
            if (this.activity != null && this.isAdded && !this.requireActivity().isFinishing) {
                this.activity?.runOnUiThread(RefreshRankRunnable(this, elapsesdTrainingTimeInSeconds.toInt()))
            }
        }
    }
    open fun resumeTraining(play : Boolean){
        Log.d("GREGPAUSE", "resume training paused ${trainingState.paused} by user ${trainingState.pausedByUser}")
        // Only a pause made by the user is resumed here; a pause with pausedByUser false is left
        // as it is.
        if(trainingState.paused && trainingState.pausedByUser) {
            trainingState.resumeTraining(play)
        }
    }

    open fun setBitGymVisibility(visible: Boolean, fromNative: Boolean) {
        // Calls with fromNative also record the visibility as the manager's isJalriliaDemo flag.
        if (fromNative) {
            trainingState.isJalriliaDemo = visible
        }
        Log.d("GREGBITE", "set bitgym ${bitGymFragment}")
        // Nothing changes on screen until attachBitGymFragment has created the preview fragment.
        // After that, the frame is shown, or moved 1000 pixels up, on the UI thread.
        if(bitGymFragment != null) {
            Log.d("GREGBITE", "set bitgym visibility ${visible}")
            activity?.runOnUiThread(object : Runnable
            {
                override fun run()
                {
                    if (visible)
                    {
                        (findCachedView(R.id.bitgymFragmentFrame) as FrameLayout).translationY = 0f
                    } else {
                        // on sort le cadre BitGym de l'écran pour le masquer
                        (findCachedView(R.id.bitgymFragmentFrame) as FrameLayout).translationY = -1000f
                    }
                }
            })
        }
    }

    open fun pauseByUser() {
        trainingState.apply()
        {
            // The play message is hidden first, then the session pauses as a user pause with
            // reverse set.
            messageHelper.hidePlayMessage()
            this@TrainingFragment.pauseTraining(true, true)
        }
    }


    /**
     * Copies the activity's training mode and the demo flag; a demo session exits instead of
     * pausing. Every mode except free ride needs the activity's video, and the !! throws if it is
     * null. Without primary equipment, a toast is shown and the activity finishes. A host that is
     * not a TrainingActivity ends in the ClassCastException branch, which leaves the training.
     */
    override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View? {
        try {
            (requireActivity() as TrainingActivity).apply()
            {
                fragmentTransitioning = false
                this@TrainingFragment.trainingMode = trainingMode
                var jalriliaDemo = false
                intent?.run()
                {
                    jalriliaDemo = getBooleanExtra("isJalriliaDemo", false)
                    this@TrainingFragment.isJalriliaDemo = jalriliaDemo
                }
                this@TrainingFragment.finishActivityOnExit = jalriliaDemo
                if (trainingMode != PlayManager.TrainingMode2.FREE_RIDE)
                {
                    this@TrainingFragment.video = video!!
                }
                // on récupère les mates si les fantômes sont activés
                if (this@TrainingFragment.trainingMode != PlayManager.TrainingMode2.DISCOVERY && !GhostSettings.ghostsDisabled && PreferencesProvider.getPreferences(requireContext()).getBoolean("enableGhosts", true)) {
                    mateIds = activity?.intent?.extras?.getString("listMates") ?: ""
                }
                val context = requireContext()
                if (ProfileManager.getInstance().primaryEquipment == null) {
                    Toast.makeText(context, "Please add an equipment", Toast.LENGTH_LONG).show()
                    (context as TrainingActivity).finish()
                }
            }
        } catch (e: ClassCastException) {
            leaveTraining()
        }
        return super.onCreateView(layoutInflater, viewGroup, bundle)
    }

    override fun onDestroy() {
        activity?.run {
            // Teardown is skipped while the activity is only swapping training fragments, because
            // the PlayManager outlives that swap.
            if (!(this as TrainingActivity).fragmentTransitioning) {
                trainingState.apply()
                {
                    // On exit, a slope trainer is reset to slope 5.0, the ghost lists are emptied,
                    // the text-to-speech engine is shut down, the pause countdown is stopped and
                    // the voice channel is left. The data timer is cancelled only if it was
                    // scheduled.
                    if(equipment is SlopeTrainer){
                        profileManager.primaryEquipment.setFeatureValue(Equipment.Feature2.FEATURE_SLOPE, 5.0f)
                    }
                    GhostListManager.allMates.clear()
                    GhostListManager.sessionMates.clear()
                    // the next training (a free ride) is no multiplayer session unless it says so
                    AppFlags.isMultiplayer = false
                    soundPlayer?.textToSpeech?.shutdown()
                    suspended = true
                    countdownRunning = false
                    pauseCountdown.cancel()
                    voiceManager?.run()
                    {
                        rtcEngine.removeHandler(eventHandler)
                        rtcEngine.leaveChannel()
                        rtcEngine.disableAudio()
                    }
                    if (timerScheduled) {
                        dataTimer.cancel()
                        dataTimer.purge()
                    }
                }
            }
        }
        super.onDestroy()
    }

    override fun onSaveInstanceState(bundle: Bundle) {
        super.onSaveInstanceState(bundle)
        // Free ride never assigns video, so reading it there would throw. Other modes store it
        // under "videoId", as a VideoCoaching for coaching and as a VideoSection otherwise.
        if (trainingMode != PlayManager.TrainingMode2.FREE_RIDE) {
            bundle.putParcelable(
                "videoId",
                if (trainingMode == PlayManager.TrainingMode2.COACHING) video as VideoCoaching else video as VideoSection
            )
        }
    }

    fun fetchMates() {
        // Uses the same ghost conditions as onCreateView. Example: the first fetch fires at 62 s
        // of elapsed time, because integer seconds must exceed 121 minus 60. nextMatesRefreshSec
        // then goes from 121 to 241 and matesWindowEnd from 240 to 360, so the next fetch fires at
        // 182 s, and every 120 s after that.
        if(trainingMode != PlayManager.TrainingMode2.DISCOVERY && !GhostSettings.ghostsDisabled && requireActivity().applicationContext.run{
                PreferencesProvider.getPreferences(this).getBoolean("enableGhosts", true)
            }) {
            trainingState.let {
                s ->
                    if (s.elapsedTime / 1000 > nextMatesRefreshSec - 60)
                    {
                        nextMatesRefreshSec += matesRefreshInterval
                        matesWindowEnd += matesRefreshInterval
                        coroutineScope.launch { getMatesDetailsApi(this@TrainingFragment) }
                        Log.d("THOMASDEBUG", "get mates")
                    }
            }
        }
    }

    /**
     * Empty here; subclasses can override these hooks.
     */
    open fun onPausedState(f : Boolean) {
    }

    open fun onResumeHook() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Emptying the cache keeps views from the destroyed hierarchy from being returned once a
        // new view is created.
        clearViewCache()
    }

    open fun clearViewCache() {
        viewCache?.clear()
    }

    /**
     * On a miss, looks the id up in the current root view and stores the result. A null result is
     * looked up again on the next call, and the method returns null while the fragment has no
     * view.
     */
    open fun findCachedView(viewId : Int) : View?{
        if(viewCache == null) {
            viewCache = HashMap()
        }
        var cachedView = viewCache!![viewId]
        if(cachedView == null) {
            val rootView = view ?: return null
            cachedView = rootView.findViewById(viewId)
            viewCache!![viewId] = cachedView
        }
        return cachedView
    }
}
