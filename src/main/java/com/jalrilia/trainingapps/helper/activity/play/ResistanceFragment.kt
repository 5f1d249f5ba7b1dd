/*
 * Shows and adjusts the workout resistance as a gauge level from 0 to 100, which starts from the
 * primary equipment's resistance. adjustResistance and updateProgress change the level and hand
 * the old and new values to updateCharts. updateCharts animates a lower bar for levels 0 to 50 and
 * an upper bar for the part above 50. adjustResistance also steps the equipment through
 * ProfileManager. Views are found through findCachedView, whose cache is cleared when the view is
 * destroyed.
 */
package com.jalrilia.trainingapps.helper.activity.play

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import unnamed.Equipment
import unnamed.R
import unnamed.PlayManager
import unnamed.ProfileManager
import unnamed.PowerCalculator
import unnamed.ResistanceProgressUpdater
import unnamed.Video2
import unnamed.ViewIds
import java.util.HashMap

open class ResistanceFragment : CollapsableFragment(CollapsableFragment.FragmentType.RESISTANCE)
{


    private var resistanceListener : PowerCalculator.TrainerMode? = null

    /** How the equipment's resistance is driven, and the target the workout asks for. */
    lateinit var resistanceType: PowerCalculator.TrainerMode
    /**
     * Target level shown by displayAdminLevel next to the equipment's resistance.
     */
    var levels = 0

    /**
     * Gauge level, always kept between 0 and 100.
     */
    private var level = 0

    /**
     * The even level at which a non-treadmill resistance step was last sent.
     */
    private var lastRoundedLevel = 0


    val equipment = ProfileManager.getInstance().primaryEquipment

    /**
     * A treadmill with resistance 2 starts at 2*5+50 = 60. Other equipment starts at
     * (resistance+5)*10, so 0 gives 50 and -5 gives 0. Without equipment the level is 50.
     */
    init {
        level = if(equipment != null){
            if(equipment!!.deviceType == Equipment.DeviceType2.TYPE_TREADMILL ){
                ((equipment!!.resistance*5+50).toInt())
            }else{
                ((equipment!!.resistance+5)*10).toInt()
            }
        }else{
            50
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
     * Returns a reference to the TrainingActivity's video instance
     */
    val powerController: Video2
        get() = (requireActivity() as TrainingActivity).video!!

    /**
     * The level moves by mode*10, truncated: 0.5 adds 5 and -1 subtracts 10. The call is refused
     * once difficultyRate already sits at ±5, or ±10 on a treadmill, in the requested direction.
     * Operator precedence groups the guard as (down and at the floor) or (up and at the ceiling).
     */
    fun adjustResistance(mode: Float) {
        if (equipment == null) {
            return
        }
        val steps = if (equipment!!.deviceType == Equipment.DeviceType2.TYPE_TREADMILL) 10 else 5

        if ((mode < 0f) && ProfileManager.getInstance().difficultyRate <= -steps || mode > 0f && ProfileManager.getInstance().difficultyRate >= steps) {
            return
        }

        val previousLevel = level
        level += (mode * 10).toInt()

        if (level < 0) {
            level = 0
        } else if (level > 100) {
            level = 100
        }

        // A treadmill steps the resistance on every non-zero call. Other equipment steps only when
        // the level lands on a new even value: from 50, a mode of 0.1 gives 51, which sends no
        // step, then 52, which sends one.
        if (equipment!!.deviceType == Equipment.DeviceType2.TYPE_TREADMILL) {
            if( mode > 0){
                ProfileManager.getInstance().increaseResistance()
            }
            else if (mode < 0) {
                ProfileManager.getInstance().decreaseResistance()
            }

        }else{
            if(lastRoundedLevel != level){
                if ((mode > 0) && (level%2==0)) {
                    ProfileManager.getInstance().increaseResistance()
                    lastRoundedLevel = level
                }else if ((mode < 0) && (level%2==0) ) {
                    ProfileManager.getInstance().decreaseResistance()
                    lastRoundedLevel = level
                }
            }

        }


        // The charts get the clamped levels, so a call that hits 0 or 100 animates only up to that
        // bound.
        updateCharts(previousLevel, level)
    }



    /** Sets the interactive gauge to a tension (0 to 100). */
    fun updateProgress(tension: Float) {
        // Truncates the tension before clamping, so 99.9 becomes 99.
        val previousLevel = level
        level = tension.toInt().coerceIn(0, 100)
        updateCharts(previousLevel, level)
    }

    /** Shows the resistance the equipment reports on the non-interactive bar. */
    fun displayLevel(resistance: Int) {
        ResistanceProgressUpdater(this, resistance).run()
    }

    /** For administrators: the target resistance beside the equipment's own. */
    fun displayAdminLevel() {
        (findCachedView(ViewIds.screenTrainingChartsPercentResistanceNoInteractive) as TextView?)?.text =
            String.format("%1d / %2d", levels, equipment?.resistance ?: 0)
    }

    /**
     * Precondition: primaryEquipment must be set, or the !! throws. The label is built on the UI
     * thread, and a detached fragment skips it. A resistance of 3 gives "Name(+3)", -2 gives
     * "Name(-2)" and 0 gives the bare name.
     */
    fun updateLevelLabel() {
        val manager = ProfileManager.getInstance()

        val equipment = manager.primaryEquipment
        val level = equipment!!.resistance

        this.activity?.runOnUiThread(  Runnable {

            val levelLabel = rootView.findViewById<TextView>(ViewIds.resistanceRacerSValue);
            val builder = StringBuilder()
            builder.append(manager.primaryEntry.name)
            if (level != 0) {
                if (level > 0) {
                    builder.append("(+$level)")
                } else if (level < 0) {
                    builder.append("($level)")
                }
            }
            levelLabel.text = builder.toString()
        });


    }

    /**
     * Example: going from 40 to 70, the lower bar animates 40→50 and the upper bar 0→20. Going
     * from 70 to 45, the upper bar drops from 20 to 0 if it is not already empty, and the lower
     * bar animates 70→45. The label adds 50, so 70 shows "120 %".
     */
    fun updateCharts(previousTension: Int, currentTension: Int) {
        if (currentTension <= 50) {
            // When the tension falls back to 50 or below and the upper bar is not empty, that
            // bar is animated down to 0.
            if ((findCachedView(ViewIds.screenTrainingChartsInteractive100To150ProgressBar) as ProgressBar).progress != 0) {
                ObjectAnimator.ofInt(
                    findCachedView(ViewIds.screenTrainingChartsInteractive100To150ProgressBar) as ProgressBar?,
                    "progress",
                    previousTension - 50, 0
                ).start()
            }
            ObjectAnimator.ofInt(
                findCachedView(ViewIds.screenTrainingChartsInteractive50To100ProgressBar) as ProgressBar?,
                "progress",
                previousTension, currentTension
            ).start()
        } else {
            if (previousTension < 50) {
                ObjectAnimator.ofInt(
                    findCachedView(ViewIds.screenTrainingChartsInteractive50To100ProgressBar) as ProgressBar?,
                    "progress",
                    previousTension, 50
                ).start()
            }
            ObjectAnimator.ofInt(
                findCachedView(ViewIds.screenTrainingChartsInteractive100To150ProgressBar) as ProgressBar?,
                "progress",
                maxOf(previousTension - 50, 0), currentTension - 50
            ).start()
        }
        val tensionValueText = findCachedView(ViewIds.screenTrainingChartsInteractivePesistanceTextview) as TextView
        tensionValueText.text = String.format("%1s %%", currentTension + 50)
    }

    /**
     * The host activity must be a TrainingActivity or the cast throws. The inflated layout is
     * stored in rootView, and the view returned is whatever CollapsableFragment.onCreateView
     * gives.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val activity = requireActivity() as TrainingActivity
        val cloneInContext = inflater.cloneInContext(context)

        val rootView =
            cloneInContext.inflate(R.layout.screen_training_fragment_resistance, container, false)


        this.rootView = rootView
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache?.clear()
    }

    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Before getView() exists this returns null without caching anything. A lookup that finds no
     * view stores null, so the search runs again on the next call.
     */
    fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view: View? = viewCache!![id]
        if (view == null) {
            val root = getView() ?: return null
            view = root.findViewById(id)
            viewCache!![id] = view
        }
        return view
    }

    /**
     * Clearing the cache keeps it from returning views that belong to a replaced hierarchy.
     */
    override fun clearFindViewByIdCache() {
        viewCache?.clear()
    }
}
