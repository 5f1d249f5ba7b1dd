package com.jalrilia.trainingapps.helper.activity.play;

import android.os.Build;
import android.view.GestureDetector;
import android.view.MotionEvent;

final class PlayerDoubleTapListener
  extends GestureDetector.SimpleOnGestureListener
{
  final PlayActivity$19 touchListener;
  
  PlayerDoubleTapListener(PlayActivity$19 listener)
  {
    touchListener = listener;
  }
  
  /**
   * Acts only when orientation is 2, the device is not a smartphone, and the API level is 23 or
   * higher.
   */
  public final boolean onDoubleTap(MotionEvent event)
  {
    if ((touchListener.activity.orientation == 2) && (!touchListener.activity.isSmartphone) && (Build.VERSION.SDK_INT >= 23)) {
      PlayActivity.toggleFullScreen(touchListener.activity);
    }
    return super.onDoubleTap(event);
  }
}
