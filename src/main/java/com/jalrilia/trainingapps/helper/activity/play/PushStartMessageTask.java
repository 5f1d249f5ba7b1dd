/*
 * When run, shows the bh_please_push_start text through PlayActivity.showMessage with the
 * arguments false and 5000.
 */
package com.jalrilia.trainingapps.helper.activity.play;

import unnamed.R;

final class PushStartMessageTask
  implements Runnable
{
  final PlayActivity activity;
  
  PushStartMessageTask(PlayActivity playActivity)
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
