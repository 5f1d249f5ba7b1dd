package unnamed;

import android.view.SurfaceHolder;

/** A second display (a cast screen) that the video may move to. */
public interface SecondaryDisplayListener {
    void onSecondarySurfaceReady(SurfaceHolder holder);

    void onSecondaryDisplayRemoved();
}
