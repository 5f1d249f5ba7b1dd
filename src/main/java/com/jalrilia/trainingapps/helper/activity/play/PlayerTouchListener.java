/*
 * Passes every touch on a view to a gesture detector whose listener handles double taps. The touch
 * itself is never consumed.
 */
package com.jalrilia.trainingapps.helper.activity.play;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

final class PlayerTouchListener
  implements View.OnTouchListener
{
  final PlayActivity activity;
  /**
   * Double taps are handled in PlayerDoubleTapListener.
   */
  private GestureDetector gestureDetector;
  
  PlayerTouchListener(PlayActivity playActivity)
  {
    activity = playActivity;
    gestureDetector = new GestureDetector(activity.getBaseContext(), new PlayerDoubleTapListener(this));
  }
  
  public final boolean onTouch(View view, MotionEvent event)
  {
    gestureDetector.onTouchEvent(event);
    // Returning false leaves the event unconsumed, so the view's own touch handling still runs;
    // the detector only observes the gestures.
    return false;
  }
}
