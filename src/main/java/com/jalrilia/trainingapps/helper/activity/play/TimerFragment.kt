/*
 * Inflates the timer layout and keeps its root view and the last play-state icon for
 * TimerUpdateTask. updateTimer wraps each snapshot in a TimerUpdateTask and runs it on the UI
 * thread. If the fragment has no context, the snapshot is dropped.
 */
package com.jalrilia.trainingapps.helper.activity.play

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

class TimerFragment() : Fragment() {
    var rootView: View? = null
    /**
     * Starts as the normal-speed icon, so the first update at normal speed does not replace the
     * drawable.
     */
    var lastIconRes: Int = unnamed.R.drawable.ic_play

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        with(requireActivity() as TrainingActivity) {
            rootView =
                inflater.cloneInContext(context)
                    .inflate(unnamed.R.layout.screen_training_fragment_timer, container, false)

            return rootView
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun updateTimer(elapsedTimeInSecond: Long, percentageComplete: Int, timeOrDistanceLeft: String) {
        // The task runs later, so it checks again that the fragment is still attached.
        context?.let {(it as Activity).runOnUiThread(TimerUpdateTask(it, this, elapsedTimeInSecond, percentageComplete, timeOrDistanceLeft)) }
    }

}
