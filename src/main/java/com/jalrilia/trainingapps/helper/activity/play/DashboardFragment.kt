/*
 * Inflates one of two dashboard layouts, chosen by the "main_metric_display" boolean in the
 * default shared preferences. True selects the speed layout. The host must be a TrainingActivity,
 * or the cast throws.
 */
package com.jalrilia.trainingapps.helper.activity.play

import android.content.SharedPreferences
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import unnamed.R
import unnamed.RunPaceFormatter

class DashboardFragment : Fragment() {

    lateinit var rootView: View

    private var sharedPreferences: SharedPreferences? = null
    val appSettings = RunPaceFormatter.getInstance()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext())
        // A missing key reads as false, so the regular dashboard layout is used.
        val mainMetricDisplay = sharedPreferences!!.getBoolean("main_metric_display", false)
        // This fragment is only hosted by TrainingActivity
        requireActivity() as TrainingActivity

        // The inflated view is kept in rootView and also returned.
        val inflaterWithTheme = inflater.cloneInContext(context)

        rootView = inflaterWithTheme.inflate(
            (if (mainMetricDisplay) R.layout.screen_training_fragment_dashboard_speed
            else R.layout.screen_training_fragment_dashboard), container, false
        )

        return rootView
    }

    override fun onDestroyView() {

        super.onDestroyView()
    }
}
