/*
 * Keeps track of the current play-screen message and controls the views of a TrainingActivity that
 * show it. getMessageResIds picks a text resource and an icon resource for a state, based on the
 * device type of the video or of the primary equipment. updateInfoGroups chooses which info group
 * is shown for a state, records that state in messageState and then makes the message view
 * visible. All view calls cast the context to TrainingActivity, so the helper must be built with
 * one.
 */
package unnamed

import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.Group
import com.jalrilia.api.helper.model.VideoCoaching
import com.jalrilia.trainingapps.helper.activity.play.TrainingActivity

/**
 * The context is kept for the helper's whole life and is the only route to the activity's views.
 */
class PlayMessageHelper(
        val context: Context
) {

    val profileManager: ProfileManager = ProfileManager.getInstance()

    /**
     * Written only by updateInfoGroups; it starts as NONE until the first update.
     */
    var messageState = PlayMessageState.NONE
    /**
     * Read once when the helper is built, so later changes to AppFlags.defaultVideo do not reach
     * this helper.
     */
    val video = AppFlags.defaultVideo

    /**
     * Precondition: context must be a TrainingActivity, or the cast throws ClassCastException on
     * every view method.
     */
    fun getTrainingActivity(): TrainingActivity = context as TrainingActivity

    /**
     * Returns null when there is no primary equipment; otherwise returns two ids, the text first
     * and the icon second.
     */
    fun getMessageResIds(state: PlayMessageState): IntArray? = profileManager
            .primaryEquipment
            ?.let { equipment ->
                val videoSubtype    = if (video is VideoCoaching)
                    // A VideoCoaching video's device type wins over the equipment's, so a rowing
                    // video on a bike still gets rowing wording.
                    video.deviceType
                else
                    equipment.deviceType

                val treadmillBot    = VideoCoaching.EquipmentKind.TREADMILL
                val ellipticalBot   = VideoCoaching.EquipmentKind.ELLIPTICAL
                val rowingMachineBot= VideoCoaching.EquipmentKind.ROWING_MACHINE
                // Example: rowing device and EFFORT_TO_RESUME gives
                // [playVideo_row_to_resume_video, entrainement_effort_ramez]; rowing and ERROR
                // gives [ERROR.textRes, ERROR.hintRes].
                intArrayOf(
                        // Message
                        when (videoSubtype) {
                            // Only the two effort states get device-specific text; every other
                            // state, and any unmatched device type, falls back to the enum's own
                            // textRes.
                            Equipment.DeviceType2.TYPE_BIKE, VideoCoaching.EquipmentKind.EXERCISE_BIKE.deviceType, VideoCoaching.EquipmentKind.HOME_TRAINER.deviceType -> when(state){
                                PlayMessageState.EFFORT_TO_START -> R.string.playVideo_wait_data_info_part_one_cycling
                                PlayMessageState.EFFORT_TO_RESUME -> R.string.playVideo_pedal_to_resume_video
                                else -> state.textRes
                            }
                            Equipment.DeviceType2.TYPE_TREADMILL, Equipment.DeviceType2.TYPE_ELLIPTICAL, treadmillBot.deviceType, ellipticalBot.deviceType -> when(state){
                                PlayMessageState.EFFORT_TO_START -> R.string.playVideo_wait_data_info_part_one_running
                                PlayMessageState.EFFORT_TO_RESUME -> R.string.playVideo_run_to_resume_video
                                else -> state.textRes
                            }

                            Equipment.DeviceType2.TYPE_ROWING_MACHINE, rowingMachineBot.deviceType -> when(state){
                                PlayMessageState.EFFORT_TO_START -> R.string.playVideo_wait_data_info_part_one_rowing
                                PlayMessageState.EFFORT_TO_RESUME -> R.string.playVideo_row_to_resume_video
                               else ->  state.textRes
                            }
                            else -> state.textRes
                        },
                        // Icon
                        when(videoSubtype){
                            // For an unmatched device type, EFFORT_TO_RESUME falls back to its
                            // enum icon, ic_play_message_start_effort, not a device-specific one.
                            Equipment.DeviceType2.TYPE_BIKE, VideoCoaching.EquipmentKind.EXERCISE_BIKE.deviceType, VideoCoaching.EquipmentKind.HOME_TRAINER.deviceType -> when(state){
                                PlayMessageState.EFFORT_TO_START ,
                                PlayMessageState.EFFORT_TO_RESUME-> R.drawable.entrainement_effort_pedalez

                                else -> state.hintRes
                            }

                            Equipment.DeviceType2.TYPE_TREADMILL, Equipment.DeviceType2.TYPE_ELLIPTICAL, treadmillBot.deviceType, ellipticalBot.deviceType -> when(state){
                                PlayMessageState.EFFORT_TO_START ,
                                PlayMessageState.EFFORT_TO_RESUME-> R.drawable.entrainement_effort_courrez

                                else -> state.hintRes
                            }

                            Equipment.DeviceType2.TYPE_ROWING_MACHINE, rowingMachineBot.deviceType -> when(state){
                                PlayMessageState.EFFORT_TO_START ,
                                PlayMessageState.EFFORT_TO_RESUME-> R.drawable.entrainement_effort_ramez

                                else -> state.hintRes
                            }

                            else -> state.hintRes
                        })
            }

    /**
     * Hiding is skipped when the view is already not VISIBLE, so an INVISIBLE view stays
     * INVISIBLE.
     */
    fun hidePlayMessage() {
        if (isPlayMessageVisible()) {
            val playMessage = getTrainingActivity().findCachedViewById(ViewIds.playMessage)
            playMessage!!.visibility = View.GONE
        }
    }

    /**
     * Precondition: the playMessage view must exist, since the !! throws NullPointerException when
     * it is not found.
     */
    fun isPlayMessageVisible(): Boolean {
        val playMessage = getTrainingActivity().findCachedViewById(ViewIds.playMessage)
        return playMessage!!.visibility == View.VISIBLE
    }

    /**
     * Any visibility other than VISIBLE, including INVISIBLE, is switched to VISIBLE.
     */
    fun showPlayMessage() {
        if (!isPlayMessageVisible()) {
            val playMessage = getTrainingActivity().findCachedViewById(ViewIds.playMessage)
            playMessage!!.visibility = View.VISIBLE
        }
    }

    /**
     * Each group is optional: a group that is not found is skipped without error, but the
     * playMessage view itself must exist.
     */
    fun updateInfoGroups(state: PlayMessageState) {
        val activity = getTrainingActivity()

        // Retrieve the info groups of the activity
        val inLobbyGroup = activity.findCachedViewById(ViewIds.infoInLobbyGroup) as Group?
        val messageGroup = activity.findCachedViewById(ViewIds.infoMessageGroup) as Group?
        val bufferingGroup = activity.findCachedViewById(ViewIds.infoBufferingGroup) as Group?
        // If the elements are present, apply the visibility for each one of them
        inLobbyGroup?.visibility =
                if (state == PlayMessageState.IN_LOBBY) View.VISIBLE else View.GONE
        // Exactly one found group is shown per state: the lobby group for IN_LOBBY, the buffering
        // group for BUFFERING, and the message group for every other state, NONE included.
        messageGroup?.visibility =
                if (state != PlayMessageState.BUFFERING && state != PlayMessageState.IN_LOBBY) View.VISIBLE else View.GONE
        bufferingGroup?.visibility =
                if (state == PlayMessageState.BUFFERING) View.VISIBLE else View.GONE
        // The state is stored before the view is shown, so code that reads messageState afterwards
        // sees the new value.
        this.messageState = state
        this.showPlayMessage()
    }

    /**
     * Each state holds its default text and icon; getMessageResIds returns these unchanged unless
     * the state is an effort state on a known device type.
     */
    enum class PlayMessageState(
            val textRes: Int,
            val hintRes: Int) {
        EFFORT_TO_START(
                R.string.playVideo_wait_data_info_part_one_cycling,
                R.drawable.entrainement_effort_pedalez),
        EFFORT_TO_RESUME(
                R.string.playVideo_pedal_to_resume_video,
                R.drawable.ic_play_message_start_effort),

        EQUIPMENT_DISCONNECTED(
                R.string.playVideo_wait_data_connecting_equipment,
                R.drawable.ic_play_message_disconnected),

        DEVICE_NOT_ON_EQUIPMENT(
                R.string.playVideo_attach_device_on_equipment,
                R.drawable.ic_play_message_domyos_sensor),

        ERROR(
                R.string.an_error_occured,
                R.drawable.ic_play_message_error),

        LOADING(
                R.string.purchaseVideo_loading,
                R.drawable.entrainement_chargement),

        BUFFERING(
                R.string.buffering_title,
                R.drawable.entrainement_chargement),

        NEED_INTERACT(
                R.string.remote_display_need_interact,
                R.drawable.remote_multidevices),
        /**
         * The icon id is 0 here, and getMessageResIds passes it through unchanged for this state.
         */
        IN_LOBBY(
                R.string.session_starts_in,
                0),

        NO_INTERNET(
                R.string.need_internet_message,
                R.drawable.ic_play_message_error),

        MULTIPLAYER(
                R.string.multiplayers_attempt_to_reconnect,
                R.drawable.entrainement_chargement),

        /**
         * Initial value of messageState; both its ids are 0.
         */
        NONE(
                0,
                0)

    }
}
