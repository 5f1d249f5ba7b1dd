/*
 * Runnable that captures one fragment transition's state when it is built. When run, it notifies
 * shared elements for the outgoing and incoming fragments through FragmentTransitionHelper, with
 * false as the last argument, and then may compute view bounds into the captured Rect.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.fragment.app.Fragment;

public class FragmentTransitionRunner implements Runnable {
    public final boolean isPop;
    public final Fragment lastIn;
    public final Fragment lastOut;
    public final View nonExistentView;
    public final ElementCallback nonExistentCallback;
    public final CompactMap transition;
    public final Rect sharedElementFirstOutViewRect;

    @Override
    public void run() {
        FragmentTransitionHelper.notifySharedElements(this.lastOut, this.lastIn, this.isPop, this.transition, false);
        // nonExistentView may be null, and nonExistentCallback is only dereferenced when the view
        // is present.
        if (this.nonExistentView != null) {
            this.nonExistentCallback.computeViewBounds(this.nonExistentView, this.sharedElementFirstOutViewRect);
        }
    }

    /**
     * The parameter order differs from the field order: lastOut comes before lastIn.
     */
    public FragmentTransitionRunner(Fragment lastOut, Fragment lastIn, boolean isPop, CompactMap transition, View nonExistentView, ElementCallback nonExistentCallback, Rect sharedElementFirstOutViewRect) {
        this.lastOut = lastOut;
        this.lastIn = lastIn;
        this.isPop = isPop;
        this.transition = transition;
        this.nonExistentView = nonExistentView;
        this.nonExistentCallback = nonExistentCallback;
        this.sharedElementFirstOutViewRect = sharedElementFirstOutViewRect;
    }
}
