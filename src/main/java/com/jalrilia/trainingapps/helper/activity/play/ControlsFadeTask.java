/*
 * Fades the full-screen and pause controls to fully transparent over 600 ms each; only the pause
 * fade gets an end listener, which is built around this task.
 */
package com.jalrilia.trainingapps.helper.activity.play;

final class ControlsFadeTask
  implements Runnable
{
  final PlayActivity activity;
  
  ControlsFadeTask(PlayActivity playActivity)
  {
    activity = playActivity;
  }
  
  public final void run()
  {
    activity.fullScreenImage.animate().alpha(0.0F).setDuration(600L).setListener(null);
    activity.pauseImage.animate().alpha(0.0F).setDuration(600L).setListener(new ControlsFadeEndListener(this));
  }
}
