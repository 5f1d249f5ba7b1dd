package unnamed;

import android.view.View;

public final class ViewAttachListener implements View.OnAttachStateChangeListener {
    @Override
    public void onViewAttachedToWindow(View view) {
        view.removeOnAttachStateChangeListener(this);
        yd.X(view);
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
    }
}
