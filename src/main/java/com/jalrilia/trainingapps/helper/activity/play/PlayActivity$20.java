package com.jalrilia.trainingapps.helper.activity.play;

import android.view.View;

final class PlayActivity$20
  implements View.OnClickListener
{
  final PlayActivity activity;
  
  PlayActivity$20(PlayActivity playActivity)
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
