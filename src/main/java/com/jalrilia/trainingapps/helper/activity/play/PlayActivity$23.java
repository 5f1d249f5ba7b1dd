package com.jalrilia.trainingapps.helper.activity.play;

import unnamed.R;

final class PlayActivity$23
  implements Runnable
{
  final PlayActivity activity;
  
  PlayActivity$23(PlayActivity playActivity)
  {
    activity = playActivity;
  }
  
  /**
   * Shows the push-start prompt with the flag false.
   */
  public final void run()
  {
    activity.showMessage(activity.getString(R.string.bh_please_push_start), false, 5000);
  }
}
