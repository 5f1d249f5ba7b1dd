/*
 * One-shot listener: on the first attach it unregisters itself and requests that window insets be
 * applied to the view again. Detach does nothing.
 */
package unnamed;

import androidx.core.view.ViewCompat;
import android.view.View;

public final class ViewAttachListener implements View.OnAttachStateChangeListener {
    @Override
    public void onViewAttachedToWindow(View view) {
        view.removeOnAttachStateChangeListener(this);
        ViewCompat.requestApplyInsets(view);
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
    }
}
