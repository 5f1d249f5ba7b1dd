/*
 * Handles clicks for the remote-controller screen and picks the action by mode. In every mode
 * target is cast to RemoteControllerFragment. Mode 0 toggles mute, modes 1 to 3 pause the
 * training, and any other mode throws.
 */
package com.jalrilia.trainingapps.helper.fragment

import android.view.View
import com.jalrilia.trainingapps.helper.activity.play.TrainingActivity
import com.jalrilia.trainingapps.helper.remotedisplay.RemoteDisplayManager
import java.util.Locale

class RemoteControllerClickListener(
    val mode: Int,
    private val target: Any
): View.OnClickListener
{
    override fun onClick(view: View)
    {
        when(mode)
        {
            0 ->
            {
                (target as RemoteControllerFragment).apply {
                    soundMuted = !soundMuted
                    updateSoundIcon()

                    // When not mirroring, the new state is sent as MUTE:TRUE or MUTE:FALSE. When
                    // mirroring, the local player is muted directly, and nothing happens if the
                    // pending fragment is not a PlayFragment.
                    if(!isMirroring())
                    {
                        RemoteDisplayManager
                            .sendCommand(
                                requireContext(),
                                String.format(
                                    "MUTE:%1s",
                                    soundMuted.toString().uppercase(Locale.getDefault())
                                )
                            )
                    }
                    else
                    {
                        val playerInstance = ((requireActivity() as TrainingActivity).pendingTrainingFragment as? PlayFragment)?.playerFragment
                        playerInstance?.setMuted(soundMuted)
                    }
                }
            }
            1 -> (target as RemoteControllerFragment).pauseTraining(true, true)
            // Modes 2 and 3 make the same call.
            2 -> (target as RemoteControllerFragment).pauseTraining(true, false)
            3 -> (target as RemoteControllerFragment).pauseTraining(true, false)
            else -> throw NullPointerException()
        }
    }
}
