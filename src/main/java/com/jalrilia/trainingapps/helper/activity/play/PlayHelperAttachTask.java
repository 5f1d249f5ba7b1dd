/*
 * Binds the activity's session helper to this activity and to the activity's dialog listener, used
 * as the play state. It then gives the helper a new event handler built from the activity and the
 * helper.
 */
package com.jalrilia.trainingapps.helper.activity.play;

import unnamed.PlayActivityHelper;
import unnamed.PlayEventHandler;
import unnamed.PlayState;

final class PlayHelperAttachTask
  implements Runnable
{
  final PlayActivity activity;
  
  PlayHelperAttachTask(PlayActivity playActivity)
  {
    activity = playActivity;
  }
  
  public final void run()
  {
    PlayActivityHelper helper = activity.sessionHelper;
    PlayActivity playActivity = activity;
    PlayState playState = activity.dialogListener;
    helper.activity = playActivity;
    helper.playState = playState;
    helper.eventHandler = new PlayEventHandler(playActivity, helper);
  }
}
