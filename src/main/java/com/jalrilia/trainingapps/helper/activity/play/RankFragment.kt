/*
 * Shows the players' ranking in a panel that slides open and shut, and lets a tap on a player
 * toggle that player's voice in the call. onCreateView inflates the layout and builds the
 * AnimatedItem that animates the list. It then reads the hide-ranks preference into listExpanded,
 * and onViewCreated toggles the list one second later. expandList and collapseList return the
 * state that toggleButton and applyState store back into listExpanded. The nested
 * AudioVolumeHandler updates each GhostListManager mate's audio state from the volume reports of
 * the Agora engine.
 */
package com.jalrilia.trainingapps.helper.activity.play

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.preference.PreferenceManager
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.jalrilia.trainingapps.helper.fragment.RemoteControllerFragment
import io.agora.rtc.IRtcEngineEventHandler
import unnamed.AnimatedItem
import unnamed.ButtonEnableListener
import unnamed.GhostListManager
import unnamed.GhostMate
import unnamed.R
import unnamed.PlayManager
import unnamed.PlayMetrics
import unnamed.PreferenceKeys
import unnamed.RankAdapter
import unnamed.SlideEndListener
import unnamed.ViewIds

/**
 * Fragment shown during an exercise. It shows the players' ranking.
 */

class RankFragment: Fragment() {

    //layout root view
    lateinit var rootView: View
    /**
     * Alias of rootView, which is lateinit, so reading it before onCreateView has run throws
     * UninitializedPropertyAccessException.
     */
    val v: View
        get() = rootView
    /**
     * Created in onCreateView; animateList, expandList and collapseList all need it to exist
     * first.
     */
    private lateinit var slideAnimation: AnimatedItem
    /**
     * Holds the last result of expandList (true) or collapseList (false). onCreateView sets it to
     * the hide-ranks preference.
     */
    var listExpanded = false

    var playData: PlayMetrics? = null

    /** UI listener to receive click events on the rank list items  */
    var rankCellListener: RankAdapter.OnRankItemListener? = object : RankAdapter.OnRankItemListener {
        // Toggles the tapped mate between muted and unmuted. It does this only inside a voice
        // channel and only when the voice manager exists.
        override fun onItemClick(pos: Int, mate: GhostMate) {

            Log.i("RANKCELL", mate.name + " has the " + (pos + 1) + " position and produce " + mate.watts + " watts")

            val trainingActivity = requireActivity() as TrainingActivity
            val presenter = trainingActivity.playManager
            // Outside a voice channel a tap only logs and changes nothing.
            if (!presenter.isInVoiceChannel()) { return }

            val audioVolumeInfoVoiceManager = presenter.voiceManager
            if (audioVolumeInfoVoiceManager == null) {
                return
            }else{
                // Both ids are compared as strings; a match means the tapped cell is the device's
                // own user, so the local outgoing stream is switched instead of a remote one.
                val currentUserUid = presenter.playerListManager.getLocalUserId()
                // A MUTE mate is unmuted; every other audio state leads to muting.
                if(mate.audioState == GhostMate.AudioState.MUTE){
                    if (currentUserUid == mate.userId.toString()) {
                        Log.w("AUDIOMICMANAGER", "toggleMuteUser: UnMute me")
                        audioVolumeInfoVoiceManager.rtcEngine.muteLocalAudioStream(false)
                    } else {
                        Log.w("AUDIOMICMANAGER", "toggleMuteUser: UnMute user " + mate.name)
                        // This string shadows the GhostMate only inside this block, and is turned
                        // back into the numeric uid the engine call expects.
                        val mate = mate.userId.toString()
                        audioVolumeInfoVoiceManager.rtcEngine.muteRemoteAudioStream(mate.toInt(), false)
                    }
                    // Outside the block, mate is the GhostMate parameter again, so the presenter
                    // records the state for the mate object after the engine call.
                    presenter.setMateMuted(mate, false)
                }else{
                    if (currentUserUid == mate.userId.toString()) {
                        Log.w("AUDIOMICMANAGER", "toggleMuteUser: Mute me")
                        audioVolumeInfoVoiceManager.rtcEngine.muteLocalAudioStream(true)
                    } else {
                        Log.w("AUDIOMICMANAGER", "toggleMuteUser: Mute user " + mate.name)
                        val mate = mate.userId.toString()
                        audioVolumeInfoVoiceManager.rtcEngine.muteRemoteAudioStream(mate.toInt(), true)
                    }
                    presenter.setMateMuted(mate, true)
                }
            }

        }
    }

    /**
     * The listener's handler calls requireActivity, which throws once the fragment is detached, so
     * the reference is dropped here.
     */
    override fun onDetach() {
        super.onDetach()
        rankCellListener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Keeps the view the framework passes back, which replaces the one stored in onCreateView.
        rootView = view

        val expandableButton = rootView.findViewById<Button>(ViewIds.screenTrainingRankToggleListButton)
        expandableButton.setOnClickListener(View.OnClickListener { toggleButton() })

        // After one second the list flips away from the preference value: hide-ranks true ends
        // collapsed (false), while false or missing ends expanded (true).
        val h = Handler()
        h.postDelayed({ toggleButton() }, 1000)



    }

    /**
     *
     * Animates the height of the list by sliding it.
     */
    fun animateList(show: Boolean, cellHeight: Int) {

        // With show true, the list shrinks by one cell from its current height, for example from
        // 600 to 400 with cellHeight 200. With show false, it returns to the collapsed height.
        // Each slide lasts 250 ms and runs only while slideAnimation is enabled.
        var animate : ValueAnimator
        if (show) {
            // Slide animation shrinking the list by one cell
            if (slideAnimation.enabled) {
                val startHeight: Int = slideAnimation.getCurrentHeight()
                val targetHeight: Int = startHeight - cellHeight

                animate = slideAnimation.createHeightAnimator(startHeight, targetHeight)
                animate.addListener(SlideEndListener(slideAnimation, targetHeight))
                animate.duration = 250
                animate.start()
            }
        } else {
            // Slide animation back to the collapsed height
            if (slideAnimation.enabled) {
                animate = slideAnimation.createHeightAnimator(slideAnimation.getCurrentHeight(),
                    slideAnimation.getCollapsedHeight())
                animate.addListener(ButtonEnableListener(slideAnimation))
                animate.duration = 250
                animate.start()
            }

        }

    }

    /**
     * Opens the list, spins the arrow from 180 to 360 degrees over 250 ms and leaves it at rest at
     * 90 degrees. It returns true so callers can store the new state.
     */
    fun expandList(): Boolean {

        slideAnimation.expand()

        val expandAnimation = RotateAnimation(180f, 360f,Animation.RELATIVE_TO_SELF,0.5f,
            Animation.RELATIVE_TO_SELF,0.5f )
        expandAnimation.duration=250
        rootView.findViewById<ImageView>(ViewIds.screenTrainingRankArrowImageButton).startAnimation(expandAnimation)
        rootView.findViewById<ImageView>(ViewIds.screenTrainingRankArrowImageButton).rotation = 90f

        return true
    }

    /** The charts beside the list were extended or folded: a folded list follows their height. */
    fun updateChartState(chartExtended: Boolean, chartHeight: Int) {
        // Only a folded list follows the chart; an expanded list keeps its height.
        if (!listExpanded) animateList(chartExtended, chartHeight)
    }

    private fun toggleButton() {
        // Each call flips the state, because the called method's return value becomes the new
        // listExpanded.
        listExpanded = if (listExpanded) collapseList() else expandList()
    }

    /**
     * Mirror of expandList: the arrow spins from 180 to 0 degrees and rests at 270. It returns
     * false.
     */
    fun collapseList(): Boolean {

        slideAnimation.collapse()

        val collapseAnimation = RotateAnimation(180f,0f,Animation.RELATIVE_TO_SELF,0.5f,
            Animation.RELATIVE_TO_SELF,0.5f )
        collapseAnimation.duration=250
        rootView.findViewById<ImageView>(ViewIds.screenTrainingRankArrowImageButton).startAnimation(collapseAnimation)
        rootView.findViewById<ImageView>(ViewIds.screenTrainingRankArrowImageButton).rotation = 270f

        return false
    }

    /**
     * Both branches return requireContext(). The second one also casts the host activity, which
     * throws ClassCastException if the host is not a TrainingActivity.
     */
    fun resolveContext(): Context{
        return if (parentFragment is RemoteControllerFragment) {
            requireContext()

        } else {

            val trainingActivity = requireActivity() as TrainingActivity
            val context: Context = requireContext()
            context
        }
    }

    /**
     * Retrieve current training mode of the activity
     *
     * @return the associated state
     */
    val trainingState: PlayManager.TrainingMode2
        get() = (requireActivity() as TrainingActivity).trainingMode

    /**
     * Inflates through a clone of the inflater bound to resolveContext(), so the layout uses that
     * context.
     */
    @SuppressLint("ResourceAsColor")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        val cloneInContext = inflater.cloneInContext(resolveContext())
        val rootView = cloneInContext.inflate(R.layout.screen_training_fragment_rank, container, false)

        this.rootView = rootView

        val listExpandableButton = rootView.findViewById<Button>(ViewIds.screenTrainingRankToggleListButton)
        val cardiacList = rootView.findViewById<LinearLayout>(ViewIds.screenTrainingBackgroundListRankLinearLayout)

        // The AnimatedItem gets listExpanded before the preference below is read, so on a first
        // creation it receives false.
        slideAnimation = AnimatedItem(listExpandableButton, cardiacList, listExpanded)

        // A missing preference counts as not hidden, so the delayed toggle expands the list.
        context?.let { context ->
            listExpanded = PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(PreferenceKeys.hideRanksKey, false)
        }

        return rootView
    }

    override fun onDestroyView() {

        super.onDestroyView()
        viewCache?.clear()
    }

    private var viewCache: HashMap<Int, View>? = null

    /**
     * A COLLAPSED request is ignored while the list is expanded. Example: with listExpanded true,
     * COLLAPSED returns at once. With listExpanded false, COLLAPSED runs collapseList again and
     * stores false. EXTENDED always expands.
     */
    fun applyState(state: CollapsableFragment.State) {
        if (listExpanded && state == CollapsableFragment.State.COLLAPSED) {
            return
        }
        listExpanded = when (state) {
            CollapsableFragment.State.COLLAPSED -> collapseList()
            CollapsableFragment.State.EXTENDED -> expandList()
        }
    }

    /**
     * Agora event callbacks: volume reports update the audio state of GhostListManager's mates,
     * while errors and channel joins are only logged.
     */
    class AudioVolumeHandler: IRtcEngineEventHandler() {


        override fun onAudioVolumeIndication(speakers: Array<IRtcEngineEventHandler.AudioVolumeInfo>, totalVolume: Int) {
            // An empty report refreshes nothing, but it still reaches the superclass call below.
            if (speakers.isNotEmpty()) {

                Log.w(
                    "AUDIOMICMANAGER", "onAudioVolumeIndication: " + speakers.joinToString { speaker ->
                        "User UID n°" + speaker.uid + " has volume " + speaker.volume })

                Log.i("GhostListManager", "refreshAudioState: checkStateVoice")
                // Only the first mate of type LOCAL is refreshed in this case; if none exists,
                // nothing changes.
                if (speakers.size == 1 && speakers[0].uid == 0) {
                    // A single entry with uid 0 describes the local user
                    val localMate = GhostListManager.allMates.firstOrNull { it.mateType == GhostMate.MateType.LOCAL }
                    if (localMate != null) {
                        Log.i("GhostListManager",
                            "refreshAudioState: Locale Mate, " + localMate.name + ", has voice " + localMate.audioState)
                        localMate.audioState = GhostListManager.refreshAudioState(localMate, speakers[0])
                    }
                } else {
                    // Every mate is refreshed, and a mate missing from this report gets null
                    // speaker info.
                    for (mate in GhostListManager.allMates) {
                        Log.i("GhostListManager",
                            "refreshAudioState: Mate n°" + mate.userId + " : " + mate.name + " has voice " + mate.audioState)
                        val info = speakers.firstOrNull { it.uid == mate.userId }
                        mate.audioState = GhostListManager.refreshAudioState(mate, info)
                        Log.i("GhostListManager",
                            "refreshAudioState: Mate n°" + mate.userId + " : " + mate.name + " is now voice " + mate.audioState)
                    }
                }

            }
            super.onAudioVolumeIndication(speakers, totalVolume)
        }


        override fun onError(err: Int) {
            super.onError(err)
            Log.i("AUDIOMICMANAGER", "onError: "+err)
        }

        override fun onJoinChannelSuccess(channel: String?, uid: Int, elapsed: Int) {
            super.onJoinChannelSuccess(channel, uid, elapsed)
            Log.i("AUDIOMICMANAGER", "onJoinChannelSuccess: " + channel +',' + uid+','+elapsed)
        }

    }

    private val audioVolumeHandler: IRtcEngineEventHandler = AudioVolumeHandler()

}
