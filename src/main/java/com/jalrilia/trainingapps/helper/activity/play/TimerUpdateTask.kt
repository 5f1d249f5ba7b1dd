/*
 * Applies one timer snapshot to TimerFragment's views on the UI thread. It reads the playback
 * speed from the parent PlayFragment's player and picks a fast, slow or normal play icon. It swaps
 * the drawable only when that icon differs from fragment.lastIconRes. In challenge mode it also
 * tints the icon. Then it writes hours, minutes and seconds from AppUtils.splitHms, the progress
 * value and the remaining time or distance text.
 */
package com.jalrilia.trainingapps.helper.activity.play

import android.content.Context
import android.os.Build
import android.util.Log
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.jalrilia.trainingapps.helper.fragment.PlayFragment
import unnamed.AppUtils
import unnamed.PlayManager

class TimerUpdateTask(private val context: Context, private val fragment: TimerFragment, private val elapsedTimeInSecond: Long, private val percentageComplete: Int, private val timeOrDistanceLeft: String): Runnable {
    override fun run() {
        // The runnable may run after the view is gone, so it returns without touching any view.
        if (!fragment.isAdded || fragment.view == null) return
        val rootView = fragment.rootView
        rootView?.let {
            // Requires TimerFragment to be nested in a PlayFragment; otherwise
            // requireParentFragment or the cast throws.
            val playFragment = fragment.requireParentFragment() as PlayFragment
            val newVideoRate = playFragment.playerFragment.getPlaybackSpeed()
            Log.i(
                "debugreconnect",
                "Update Timer : \n- elapsedTime in second : ${elapsedTimeInSecond}\n- Percentage Complete : ${percentageComplete}\n- Time or distance left : ${timeOrDistanceLeft}\n-video rate : ${newVideoRate}"
            )


            // Uses the context passed by updateTimer, which must be a TrainingActivity for the
            // cast to succeed.
            val isChallenge = (context as TrainingActivity).trainingFragment.trainingState.trainingMode == PlayManager.TrainingMode2.CHALLENGE
            // Mise  jour de l'icone de la vidéo
            fragment.context?.let { context ->

                val newIconRes = when {
                    // Both bounds are strict: 1.5 picks fast-forward, 0.5 picks slow, and exactly
                    // 1.2 or 0.8 keep the normal icon.
                    newVideoRate > 1.2 -> unnamed.R.drawable.ic_play_fast_forward
                    newVideoRate < 0.8 -> unnamed.R.drawable.ic_play_slow
                    else -> unnamed.R.drawable.ic_play
                }
                // At 1.5 for several ticks, only the first tick replaces the drawable; later ticks
                // skip the view lookup.
                if (newIconRes != fragment.lastIconRes) {
                    fragment.requireView().findViewById<ImageView>(unnamed.ViewIds.statePlayImageView)
                        .setImageDrawable(fragment.resources.getDrawable(newIconRes, null))
                    // The tint is applied only when the icon changes: orange for slow, and green
                    // for both normal and fast.
                    if (isChallenge) {
                        // Context.getColorStateList(int) needs API 23, so older devices keep the
                        // icon's existing tint.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            fragment.requireView()
                                .findViewById<ImageView>(unnamed.ViewIds.statePlayImageView).imageTintList =
                                context.getColorStateList(
                                    when {
                                        (newVideoRate < 0.8) -> unnamed.ColorIds.orangeSlopeDifficulty
                                        else -> unnamed.ColorIds.greenSlopeDifficulty
                                    }
                                )
                        }
                    }

                    // Recorded only after a change, so the next tick with the same speed band
                    // skips the update.
                    fragment.lastIconRes = newIconRes
                }
            }
            // splitHms is called once per field; indices 0, 1 and 2 feed the hours, minutes and
            // seconds views.
            it.findViewById<TextView>(unnamed.ViewIds.timerHoursTextView).text = AppUtils.splitHms(elapsedTimeInSecond)[0]
            it.findViewById<TextView>(unnamed.ViewIds.timerMinutesTextView).text = AppUtils.splitHms(elapsedTimeInSecond)[1]
            it.findViewById<TextView>(unnamed.ViewIds.timerSecondsTextView).text = AppUtils.splitHms(elapsedTimeInSecond)[2]
            it.findViewById<ProgressBar>(unnamed.ViewIds.screenTrainingTimerProgressBar).progress = percentageComplete
            it.findViewById<TextView>(unnamed.ViewIds.timeOrDistanceLeftTextView).text = timeOrDistanceLeft
        }
    }
}
