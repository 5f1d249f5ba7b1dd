/*
 * Blinks a menu item by switching its icon's alpha between 255 and 96 every 500 ms. The runnable
 * reposts itself on the window's decor view while running is true. startAnimation begins the loop
 * only once, and stopAnimation clears the flag, so the next pending run ends it, and it restores
 * full opacity.
 */
package unnamed;

import android.app.Activity;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Blinks the profile menu entry while the profile's equipment is not connected.
 */
public class WaveManager {
    private final Activity activity;
    private final MenuItem item;
    private boolean running;
    private final Runnable blink = new Runnable() {
        @Override
        public void run() {
            // With no item or no icon, the loop ends without rescheduling.
            if (running && item != null && item.getIcon() != null) {
                item.getIcon().setAlpha(item.getIcon().getAlpha() == 255 ? 96 : 255);
                activity.getWindow().getDecorView().postDelayed(this, 500L);
            }
        }
    };

    public WaveManager(Activity activity, Menu menu) {
        this.activity = activity;
        this.item = menu.findItem(R.id.manageProfile);
    }

    public void startAnimation() {
        // Keeps a second call from starting a parallel loop that would double the blink rate.
        if (!running) {
            running = true;
            blink.run();
        }
    }

    public void stopAnimation() {
        running = false;
        if (item != null && item.getIcon() != null) {
            item.getIcon().setAlpha(255);
        }
    }
}
