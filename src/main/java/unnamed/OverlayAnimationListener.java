/*
 * When an animation starts, gives each overlay object of the dialog's OverlayListView a start time
 * and then schedules the dialog's s0 runnable; end and repeat events do nothing.
 */
package unnamed;

import android.view.animation.Animation;

import androidx.mediarouter.app.OverlayListView;

public class OverlayAnimationListener implements Animation.AnimationListener {
    public final MediaRouteControllerDialog dialog;

    public OverlayAnimationListener(MediaRouteControllerDialog mediaRouteControllerDialog) {
        this.dialog = mediaRouteControllerDialog;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationEnd(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationRepeat(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationStart(Animation animation) {
        OverlayListView overlayListView = this.dialog.H;
        // Stamp the start time on every overlay object not started yet.
        for (OverlayListView.OverlayObject overlayObject : overlayListView.e) {
            // The k flag keeps an object that has already started from having its time reset when
            // another animation starts.
            if (!overlayObject.k) {
                overlayObject.j = overlayListView.getDrawingTime();
                overlayObject.k = true;
            }
        }
        MediaRouteControllerDialog mediaRouteControllerDialog = this.dialog;
        // postDelayed runs s0 through the view's message queue after k0 milliseconds.
        mediaRouteControllerDialog.H.postDelayed(mediaRouteControllerDialog.s0, mediaRouteControllerDialog.k0);
    }
}
