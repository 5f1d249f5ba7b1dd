package com.jalrilia.trainingapps.helper.fragment

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.Switch
import com.jalrilia.api.helper.Section
import com.jalrilia.api.helper.model.CoachingInterval
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import unnamed.AppFlags
import unnamed.R
import unnamed.PlayManager.TrainingMode2
import unnamed.ViewIds

/**
 * OnClickListener that opens the second video details screen
 */
class TrainingStartClickListener(private val button: Button, private val fragment: VideoDetailsFragment) : View.OnClickListener {

    override fun onClick(view: View) {
        val flags: AppFlags = AppFlags
        // Each click writes only the flag field matching typeVideo. The other field keeps whatever
        // an earlier click stored.
        if (fragment.typeVideo == "coaching") {
            // Save interval info in the flag manager
            flags.coachingIntervals = ArrayList(fragment.coachingIntervals.orEmpty().filterIsInstance<CoachingInterval>())
        }
        if (fragment.typeVideo == "section") {
            // Save section info in the flag manager
            flags.sections = ArrayList(fragment.sections.orEmpty().filterIsInstance<Section>())
        }
        flags.currentVideo = fragment.video
        // The training screen reads whether a session is multiplayer from the flags
        flags.isMultiplayer = fragment.isMultiEnabled
        Log.w("ROBINDEV", flags.toString())
        val c: NavController = NavHostFragment.findNavController(fragment)
        val b = Bundle()
        b.putString("videoType", fragment.typeVideo)
        b.putBoolean("is_multi_enabled", fragment.isMultiEnabled)
        // The training needs a mode: coaching for a coaching video, challenge for a multiplayer
        // ride (the room's riders ranked by distance), else discovery, unless a tablet's switch
        // (found in button's view hierarchy) picks challenge for a solo ride.
        b.putSerializable("training_mode", if (fragment.typeVideo == TrainingMode2.COACHING.label) TrainingMode2.COACHING
            else if (fragment.isMultiEnabled) TrainingMode2.CHALLENGE else TrainingMode2.DISCOVERY)
        if (button.resources.getBoolean(R.bool.is_tablet)) {
            if (fragment.typeVideo != TrainingMode2.COACHING.label && !fragment.isMultiEnabled) {
                val switch: Switch? = button.rootView.findViewById(ViewIds.videoDetailsSwitch)
                if (switch != null) {
                    val tm: TrainingMode2 = if (switch.isChecked()) {
                        TrainingMode2.CHALLENGE
                    } else {
                        TrainingMode2.DISCOVERY
                    }
                    b.putSerializable("training_mode", tm)
                }
            }
        }
        // Pass the extras about resuming the activity
        val receivedArgs: Bundle? = fragment.getArguments()
        if (receivedArgs != null) {
            // getInt returns 0 for a missing key, so 0 is forwarded whenever arguments exist
            // without a resumable id.
            b.putInt("resumable_activity_id", receivedArgs.getInt("resumable_activity_id"))
        }
        var trainingModeStr: String?
        if (receivedArgs != null) {
            // Unlike the id, the mode is copied only when it is present.
            trainingModeStr = receivedArgs.getString("resumable_training_mode")
            if (trainingModeStr != null) {
                b.putString("resumable_training_mode", trainingModeStr)
            }
        }
        c.navigate(ViewIds.action_video_details_to_video_details_2_fragment, b)
    }
}
