package unnamed;

import android.view.View;

import com.jalrilia.trainingapps.helper.PlayerFragmentExo;

/**
 * Detects double clicks. Every click stores its time, and a click less than 500 ms after the
 * previous one calls PlayerFragmentExo.handleDoubleClick. Because the time updates on each click,
 * three clicks at 0, 300 and 600 ms trigger it twice.
 */
public abstract class DoubleClickGuard implements View.OnClickListener {
    public long lastClickTime = 0;

    @Override
    public void onClick(View view) {
        long currentTimeMillis = System.currentTimeMillis();

        // Two clicks within 500 ms count as a double click.
        if (currentTimeMillis - this.lastClickTime < 500) {
            // The cast requires every subclass to be a PlayerDoubleClickListener; any other
            // subclass fails here.
            PlayerFragmentExo.handleDoubleClick(((PlayerDoubleClickListener) this).fragment);
        }

        this.lastClickTime = currentTimeMillis;
    }
}
