/*
 * Handles a tap on the unmute button. It stops any running animation on the activity, hides the
 * button, and sets the session player's volume to 1, marking the session as unmuted.
 */
package com.jalrilia.trainingapps.helper.activity.play;

import android.view.View;

import unnamed.PlayController;

final class UnmuteClickListener
  implements View.OnClickListener
{
  final PlayActivity activity;
  
  UnmuteClickListener(PlayActivity playActivity)
  {
    activity = playActivity;
  }
  
  public final void onClick(View view)
  {
    // Cancel the running animation and drop its listeners before clearAnimator.
    if (activity.animator != null)
    {
      activity.animator.cancel();
      activity.animator.removeAllListeners();
      PlayActivity.clearAnimator(activity);
    }
    activity.unmuteFab.setVisibility(View.GONE);
    PlayController controller = activity.session;
    // With no player, the button is still hidden, but neither the volume nor the unmuted flag
    // changes.
    if (controller.player != null)
    {
      controller.player.setVolume(1);
      controller.unmuted = true;
    }
  }
}
