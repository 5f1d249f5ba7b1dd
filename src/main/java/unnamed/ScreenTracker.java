package unnamed;

import android.app.Activity;
import android.content.Context;

/** Screen-view analytics of the older screens: which screen is up (kept here, nothing is sent). */
public class ScreenTracker {
    static ScreenTracker instance;
    public Context context;
    public String currentScreen;

    public static ScreenTracker getInstance(Context context) {
        if (instance == null) {
            instance = new ScreenTracker();
        }
        instance.init(context);
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void onActivityStart(Activity activity) {
        currentScreen = activity.getClass().getSimpleName();
    }

    public void onActivityStop() {
        currentScreen = null;
    }
}
