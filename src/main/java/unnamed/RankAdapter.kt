/*
 * Shows the ranking of ghost mates during a training session, with one row per mate in
 * GhostListManager.allMates. Each bind reads the mate's data for the second in elapsedTime, so the
 * caller moves the display forward by updating elapsedTime and rebinding. Outside coaching mode, a
 * row shows speed or pace, the gap distance, the rank and a slipstream animation. In coaching
 * mode, a row shows watts and a cadence or speed value, colored by how it compares with the
 * current target power. Name, avatar and click listener are loaded again only when a holder gets a
 * different mate id.
 */
package unnamed

import androidx.core.content.ContextCompat
import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.os.Build
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class RankAdapter(val trainingMode: PlayManager.TrainingMode2,
                  val playData: PlayData,
                  val context: Context) : RecyclerView.Adapter<RankAdapter.ViewHolder>()  {

    /**
     * Key into each mate's per-second activity data map. Every bind reads data for this value.
     */
    var elapsedTime: Int = 0
    /**
     * Rows follow the order of this list, and a row's position plus one is shown as its rank.
     */
    var mates: List<GhostMate> = GhostListManager.allMates
    /**
     * Clicks do nothing while this is null. It is read when the click happens, so a listener set
     * later still gets clicks.
     */
    var itemClickListener: OnRankItemListener? = null

    interface OnRankItemListener {
        fun onItemClick(position: Int, mate: GhostMate)
    }

    /**
     * Looks up every view of a row once. The !! makes the holder fail at creation if the layout is
     * missing any of these ids.
     */
    class ViewHolder(mView: View) : RecyclerView.ViewHolder(mView) {
        val usernameTextView = mView.findViewById<TextView>(ViewIds.screenTrainingRankAdapterUsernameTextview)!!
        val powerTextView = mView.findViewById<TextView>(ViewIds.screenTrainingRankAdapterPowerTextview)!!
        val distanceTextView = mView.findViewById<TextView>(ViewIds.screenTrainingRankAdapterDistanceTextview)!!
        val positionTextView = mView.findViewById<TextView>(ViewIds.screenTrainingRankAdapterPositionUserTextview)!!
        val avatarImageView = mView.findViewById<ImageView>(ViewIds.screenTrainingRankAdapterAvatarImageView)!!
        val countryFlagImageView = mView.findViewById<ImageView>(ViewIds.screenTrainingRankAdapterCountryFlagImageView)!!
        val mateInfoLayout = mView.findViewById<View>(ViewIds.mateInfoLayout)!!
        val coachingMateInfoLayout = mView.findViewById<LinearLayout>(ViewIds.coachingMateInfoLayout)!!
        val coachingPowerTextView: TextView = mView.findViewById<TextView>(ViewIds.mateCoachingPowerTextView)!!
        val cadenceTextView: TextView = mView.findViewById<TextView>(ViewIds.mateCoachingCadenceTextView)!!
        val cadenceArrowImageView: ImageView = mView.findViewById<ImageView>(ViewIds.mateCoachingCadenceArrowImageView)!!
        val slipstreamImageView: ImageView = mView.findViewById<ImageView>(ViewIds.slipstreamEffect)!!;
        val volumeImageView: ImageView = mView.findViewById<ImageView>(ViewIds.volumeImageView)!!
        val context: Context
        /**
         * Id of the mate whose static data is on screen. -1 matches no mate, so the first bind
         * always loads it.
         */
        var mateId = -1

        init {
            context = mView.context!!
        }


        override fun toString(): String {
            return super.toString() + " '" + usernameTextView.text + "'"
        }
    }

    override fun getItemCount(): Int {
        return mates.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val mate = mates[position]

        // For the per-second rebinds of the same mate, this block is skipped, so the avatar is not
        // loaded again.
        if (holder.mateId != mate.mateId) {
            Log.d("RankAdapter", "Reload static value mate = " + mate.name + " (" + mate.mateType + ") |  watts " + mate.watts + " | cadence " + mate.mateActivityDataHashMap[elapsedTime]?.cadence)

            holder.mateId = mate.mateId
            holder.itemView.setOnClickListener(RankItemClickListener(position, mate))
            holder.countryFlagImageView.visibility = View.GONE
            ImageBindings.setProfileAvatar(holder.avatarImageView, mate.avatarUrl)
            holder.usernameTextView.text = mate.name
        }

        // The volume icon changes only once the audio state is known. A null or UNKNOWN state
        // leaves the icon as it was.
        if ((mate.audioState ?: GhostMate.AudioState.UNKNOWN) != GhostMate.AudioState.UNKNOWN){
            Log.w("RankAdapter", "getVolumeIcon: " + mate.audioState)
            holder.volumeImageView.apply {
                // The tint needs API 23 or later: grey for MUTE and OFF, white for ON.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    imageTintList = holder.context.getColorStateList(when(mate.audioState ?: GhostMate.AudioState.UNKNOWN) {
                        GhostMate.AudioState.MUTE, GhostMate.AudioState.OFF -> ColorIds.onboardingTextFontColorGrey
                        GhostMate.AudioState.ON, GhostMate.AudioState.UNKNOWN -> ColorIds.white
                    })
                }
                Log.w("RankAdapter", "getVolumeIcon: voiceState = " + mate.audioState)
                if(mate.audioState != GhostMate.AudioState.UNKNOWN) {
                    setImageResource(when (mate.audioState ?: GhostMate.AudioState.OFF) {
                        GhostMate.AudioState.MUTE -> R.drawable.ic_volume_mute
                        GhostMate.AudioState.ON -> R.drawable.ic_volume_on
                        GhostMate.AudioState.OFF -> R.drawable.ic_volume_off
                        else -> R.drawable.ic_volume_off
                    })
                }
                // Shows the icon if it is hidden. No code here hides it again.
                if (visibility != View.VISIBLE) visibility = View.VISIBLE
            }
        }

        // trainingMode is a val, so an adapter always stays in the same one of the two branches.
        if (trainingMode != PlayManager.TrainingMode2.COACHING) {
            holder.mateInfoLayout.visibility = View.VISIBLE
            holder.coachingMateInfoLayout.visibility = View.GONE


            // The gap to the local user at this second, shown later in distanceTextView.
            val distance = GhostListManager.getDelayFromLocal(mate, elapsedTime)

            // A finished mate shows the finished title instead of speed. "Finished" is used if the
            // view has no context.
            if (mate.finished) {
                holder.powerTextView.text = holder.itemView.context?.getString(R.string.finished_title) ?: "Finished"
            } else {
                var speed = "0"
                // With data for this second and speed at or above 0, rowing machines get a pace
                // format and other devices a distance-value format. Otherwise speed keeps "0".
                if (mate.mateActivityDataHashMap[elapsedTime] != null && mate.mateActivityDataHashMap[elapsedTime]!!.speed >= 0) {
                    speed = if (playData.deviceType == Equipment.DeviceType2.TYPE_ROWING_MACHINE) {
                        RunPaceFormatter.formatPaceSeconds(mate.mateActivityDataHashMap[elapsedTime]!!.speed)

                    } else {
                        RunPaceFormatter.getInstance().formatDistanceValue(mate.mateActivityDataHashMap[elapsedTime]!!.speed, true)
                    }
                }

                val unit = if (playData.deviceType == Equipment.DeviceType2.TYPE_ROWING_MACHINE) {
                    RunPaceFormatter.getInstance().getLabel(RunPaceFormatter.UnitKey.SPEED_ROWING)
                } else {
                    RunPaceFormatter.getInstance().getLabel(RunPaceFormatter.UnitKey.SPEED)
                }

                /*
                     will be set: if speed is null or 0 string is blank
                     if not speed & unit value
                 */
                holder.powerTextView.text = speed.let {
                    // The text depends on the raw speed being above 0, not on the formatted
                    // string. Rowing joins value and unit with concatTwoStrings, and other devices
                    // join them with a single space.
                    var info: String = ""
                    mate.mateActivityDataHashMap[elapsedTime]?.let {
                        if (it.speed > 0) {
                            info = if (playData.deviceType == Equipment.DeviceType2.TYPE_ROWING_MACHINE) {
                                StringHelpers.concatTwoStrings(speed, unit)
                            }else {
                                speed + " " + unit
                            }
                        }
                    }
                    info
                }
            }

            Log.d("RankAdapter", holder.powerTextView.text.toString())

            if (mate.finished) {
                holder.distanceTextView.visibility = View.GONE
            } else {
                // A distance above -1 gets a white badge with dark text. Otherwise the badge is
                // black with white text.
                if (mate.getDistance(elapsedTime) > -1) {
                    holder.distanceTextView.background = ContextCompat.getDrawable(holder.context, R.drawable.screen_training_background_white_rank_distance)
                    holder.distanceTextView.setTextColor(ContextCompat.getColor(holder.context, ColorIds.blackOverlay))
                } else {
                    holder.distanceTextView.background = ContextCompat.getDrawable(holder.context, R.drawable.screen_training_background_black_rank_distance)
                    holder.distanceTextView.setTextColor(ContextCompat.getColor(holder.context, ColorIds.screenTrainingTextFontWhite))
                }
                // The LOCAL mate's row hides the gap and uses the yellow round background for its
                // rank. Every other row shows the gap and uses a white background.
                if (mate.mateType == GhostMate.MateType.LOCAL) {
                    holder.distanceTextView.visibility = View.GONE
                    holder.positionTextView.background = ContextCompat.getDrawable(holder.context, R.drawable.screen_training_style_round_background_yellow)
                } else {
                    holder.distanceTextView.visibility = View.VISIBLE
                    holder.positionTextView.background = ContextCompat.getDrawable(holder.context, R.drawable.screen_training_style_round_background_white)
                }
            }
            /*
            Activating slipstream

            Should not appear for Public training
            Only for bikes and home trainers
             */
            holder.slipstreamImageView.setBackgroundResource(R.drawable.slipstream_effect)
            // Slipstream is allowed only if the rank flag is on, the cached event type is not
            // "public", and the profile's primary equipment is a bike or a home trainer.
            val isSlipstreamAllowed = if (AppFlags.rankEnabled && EventRepository.cachedItem?.eventType != "public" &&
                (ProfileManager.getInstance().primaryEquipmentType == Equipment.DeviceType2.TYPE_BIKE ||
                        ProfileManager.getInstance().primaryEquipmentType == Equipment.DeviceType2.TYPE_HOME_TRAINER)
            ) true else false

            if (isSlipstreamAllowed) {
                    try {

                        // The !! throws NullPointerException when the mate has no data for this
                        // second. The catch block below handles that case.
                        if (mate.mateActivityDataHashMap[elapsedTime]!!.isSlipstream != null && mate.mateActivityDataHashMap[elapsedTime]!!.isSlipstream!!) {
                            holder.slipstreamImageView.visibility = View.VISIBLE
                            (holder.slipstreamImageView.background as AnimationDrawable).start()
                        } else {
                            holder.slipstreamImageView.visibility = View.GONE
                            (holder.slipstreamImageView.background as AnimationDrawable).stop()
                        }
                    } catch (e: NullPointerException) {
                        // no data of mate slipstream this sec
                        Log.e("MATESLIPSTREAM", "activity mate data is null! \n" + e.message)
                        // With no data for this second, the animation stops and the view is
                        // hidden, the same as when isSlipstream is false.
                        handleSlipstreamOff(holder.slipstreamImageView)
                    }
            } else {
                holder.slipstreamImageView.visibility = View.GONE
            }

            Log.d("RankAdapter", "mate " + mate.name + " distance with user " + distance + " country code " + mate.countryCode)
            // A rounded distance value followed by a label chosen for the same distance.
            holder.distanceTextView.text = (
                    RunPaceFormatter.getInstance().formatDistanceRounded(distance, false) +
                    RunPaceFormatter.getInstance().getDistanceLabel(distance)
                    )
            // Ranks start at 1, so position 0 shows "1".
            holder.positionTextView.text = (position + 1).toString()

        } else { /* Training MODE COACHING */

            holder.mateInfoLayout.visibility = View.GONE
            holder.coachingMateInfoLayout.visibility = View.VISIBLE
            // Coaching rows hide the rank. Only this branch ever changes the rank's visibility.
            holder.positionTextView.visibility = View.GONE

            // Shows watts with a "W" suffix, for example "180W". It is empty when there is no data
            // for this second or watts are 0 or less. coachingPowerTextView gets the same text
            // below.
            holder.powerTextView.text = if (mate.mateActivityDataHashMap[elapsedTime] == null) "" else (if (mate.mateActivityDataHashMap[elapsedTime]!!.watts > 0) (mate.mateActivityDataHashMap[elapsedTime]!!.watts.toString() + "W") else "")
            // Treadmills compare speed and other devices compare cadence. Without data for this
            // second the value is 0.
            val baseValue: Float = if (mate.mateActivityDataHashMap[elapsedTime] == null) 0f else (if (playData.deviceType == Equipment.DeviceType2.TYPE_TREADMILL) mate.mateActivityDataHashMap[elapsedTime]!!.speed else mate.mateActivityDataHashMap[elapsedTime]!!.cadence.toFloat())

            // accepted range: current target power +-10%
            val targetPower = playData.currentTarget.power
            // Example: a target of 200 gives tol 20, so values from 180 to 220 count as on target.
            val tol = targetPower / 10

            holder.coachingPowerTextView.text = if (mate.mateActivityDataHashMap[elapsedTime] == null) "" else (if (mate.mateActivityDataHashMap[elapsedTime]!!.watts > 0) mate.mateActivityDataHashMap[elapsedTime]!!.watts.toString() + "W" else "")

            val cadenceTextColor: Int
            val cadenceTextView = holder.cadenceTextView


            // In range, the text is white and the arrow is cleared. With a target of 200, a value
            // of 170 shows red with the red arrow, and 230 shows orange with the orange arrow.
            if (baseValue <= targetPower + tol && baseValue >= targetPower - tol) {
                cadenceTextColor = ColorIds.screenTrainingCoachingOkWhite
                holder.cadenceArrowImageView.setImageDrawable(null)
            } else {
                if (baseValue < targetPower) {
                    cadenceTextColor = ColorIds.screenTrainingCoachingInferiorRed // red
                    holder.cadenceArrowImageView.setImageDrawable(ContextCompat.getDrawable(cadenceTextView.context, R.drawable.ic_entrainement_coaching_flecherouge))
                } else {
                    cadenceTextColor = ColorIds.screenTrainingCoachingSuperiorOrange // orange
                    holder.cadenceArrowImageView.setImageDrawable(ContextCompat.getDrawable(cadenceTextView.context, R.drawable.ic_entrainement_coaching_flecheorange))
                }
            }

            /*
            Appending 'rpm' or the speed unit to the cadence value
             */
            val cadenceText = SpannableStringBuilder()
            // Kotlin evaluates arguments left to right. cadenceText.length is therefore read while
            // the builder is empty, so the span starts at 0. The value returned by
            // appendIntCharToSpannable, after it appends the value and a space, is the span's end.
            cadenceText.setSpan(ForegroundColorSpan(ContextCompat.getColor(holder.context, cadenceTextColor)), cadenceText.length, StringHelpers.appendIntCharToSpannable(StringBuilder(), baseValue.toInt(), ' ', cadenceText), Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            // Adds the treadmill speed label, or "rpm" for other devices, after the colored value
            // and sets the result on the cadence view.
            StringHelpers.setSpannedText(
                cadenceText,
                if (playData.deviceType == Equipment.DeviceType2.TYPE_TREADMILL) RunPaceFormatter.getInstance().getLabel(RunPaceFormatter.UnitKey.SPEED) else "rpm",
                cadenceText,
                cadenceTextView
            )
        }
    }

    /**
     * Casts the background to AnimationDrawable. This works because onBindViewHolder sets the
     * slipstream_effect background before any call here.
     */
    private fun handleSlipstreamOff(it: ImageView) {
        it.visibility = View.GONE
        (it.background as AnimationDrawable).stop()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false so that RecyclerView attaches the row itself, while the parent
        // still provides the layout params.
        val view = LayoutInflater.from(context).inflate(R.layout.screen_training_rank_adapter, parent, false)
        return ViewHolder(view)
    }


    /**
     * Keeps the position and mate from the bind that created it. It is replaced whenever the
     * holder gets a different mate.
     */
    private inner class RankItemClickListener(var position: Int, var mate: GhostMate) : View.OnClickListener {

        override fun onClick(v: View) {
            if (itemClickListener != null) {
                itemClickListener!!.onItemClick(position, mate)
            }
        }
    }

    /**
     * Each id is the row's position, so with stable ids a new mate at the same position counts as
     * the same item.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Each position has its own view type, so a holder is reused only at the position it was made
     * for. This keeps the position stored in its click listener correct.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    init {
        // Set in init, before any RecyclerView observes the adapter. RecyclerView throws if stable
        // ids are changed after an observer is registered.
        setHasStableIds(true)
    }
}
