/*
 * ControlsFadeTask attaches this listener to the pause image's fade. Only the end callback does
 * anything: it calls PlayActivity.resetControlsVisible and then hides both images. Cancel, repeat
 * and start do nothing.
 */
package com.jalrilia.trainingapps.helper.activity.play;

import android.animation.Animator;
import android.view.View;

final class ControlsFadeEndListener
  implements Animator.AnimatorListener
{
  final ControlsFadeTask hideTask;
  
  ControlsFadeEndListener(ControlsFadeTask task)
  {
    hideTask = task;
  }
  
  public final void onAnimationCancel(Animator animator) {}
  
  /**
   * Runs when the pause image fade ends; after resetControlsVisible, both images are set to gone.
   */
  public final void onAnimationEnd(Animator animator)
  {
    PlayActivity.resetControlsVisible(hideTask.activity);
    hideTask.activity.pauseImage.setVisibility(View.GONE);
    hideTask.activity.fullScreenImage.setVisibility(View.GONE);
  }
  
  public final void onAnimationRepeat(Animator animator) {}
  
  public final void onAnimationStart(Animator animator) {}
}
