package com.jalrilia.trainingapps.helper.activity.play;

final class PlayActivity$21
  implements Runnable
{
  final PlayActivity activity;
  
  PlayActivity$21(PlayActivity playActivity)
  {
    activity = playActivity;
  }
  
  /**
   * Both images fade over the same 600 ms. Only the pause image's end callback hides them, and the
   * full-screen image's old listener is cleared.
   */
  public final void run()
  {
    activity.fullScreenImage.animate().alpha(0.0F).setDuration(600L).setListener(null);
    activity.pauseImage.animate().alpha(0.0F).setDuration(600L).setListener(new ControlsFadeEndListener(this));
  }
}
