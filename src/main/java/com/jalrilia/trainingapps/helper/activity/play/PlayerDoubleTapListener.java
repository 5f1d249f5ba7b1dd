package com.jalrilia.trainingapps.helper.activity.play;

import android.content.res.Configuration;
import android.os.Build;
import android.view.GestureDetector;
import android.view.MotionEvent;

final class PlayerDoubleTapListener
  extends GestureDetector.SimpleOnGestureListener
{
  final PlayerTouchListener touchListener;
  
  PlayerDoubleTapListener(PlayerTouchListener listener)
  {
    touchListener = listener;
  }
  
  /**
   * Acts only in landscape, when the device is not a smartphone and the API level is 23 or
   * higher.
   */
  public final boolean onDoubleTap(MotionEvent event)
  {
    if ((touchListener.activity.orientation == Configuration.ORIENTATION_LANDSCAPE) && (!touchListener.activity.isSmartphone) && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)) {
      PlayActivity.toggleFullScreen(touchListener.activity);
    }
    return super.onDoubleTap(event);
  }
}
