/*
 * Forwards every click on the player view to PlayActivity.onPlayerClicked; the clicked view itself
 * is not used.
 */
package com.jalrilia.trainingapps.helper.activity.play;

import android.view.View;

final class PlayerClickListener
  implements View.OnClickListener
{
  final PlayActivity activity;
  
  PlayerClickListener(PlayActivity playActivity)
  {
    activity = playActivity;
  }
  
  /**
   * Passes every click to the activity.
   */
  public final void onClick(View view)
  {
    activity.onPlayerClicked();
  }
}
