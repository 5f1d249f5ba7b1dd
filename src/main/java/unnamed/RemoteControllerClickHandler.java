/*
 * Click listener for RemoteControllerFragment's resistance buttons: kind 0 passes +0.5 to
 * adjustResistance and kind 1 passes -0.5, each on the stored target.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.os.Handler;
import android.view.View;

import com.jalrilia.trainingapps.helper.fragment.RemoteControllerFragment;

public final class RemoteControllerClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public RemoteControllerClickHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullExpressionValue(view, "it");
                // The button stays unclickable for 250 ms after a press, so rapid taps cannot pile
                // up adjustments; the no-argument Handler posts the re-enable to the current
                // thread's looper.
                view.setClickable(false);
                ((RemoteControllerFragment) this.target).adjustResistance(0.5f);
                new Handler().postDelayed(() -> view.setClickable(true), 250);
                return;
            case 1:
                Intrinsics.checkNotNullExpressionValue(view, "it");
                view.setClickable(false);
                ((RemoteControllerFragment) this.target).adjustResistance(-0.5f);
                new Handler().postDelayed(() -> view.setClickable(true), 250);
                return;
            default:
                // Any kind other than 0 or 1 throws.
                throw null;
        }
    }
}
