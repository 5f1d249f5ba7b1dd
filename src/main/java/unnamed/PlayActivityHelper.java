package unnamed;

import android.content.Context;
import android.preference.PreferenceManager;

import com.jalrilia.trainingapps.api.Video;
import com.jalrilia.trainingapps.helper.activity.play.PlayActivity;

/** Ties the older player to its end-of-training choices: play the video again, or leave. */
public class PlayActivityHelper {
    static PlayActivityHelper instance;

    public PlayActivity activity;
    public PlayState playState;
    public PlayEventHandler eventHandler;
    /** Set by the training-complete dialog: the list opens this video again. */
    public boolean playAgain;
    public Video playAgainVideo;

    public static PlayActivityHelper getInstance() {
        if (instance == null) {
            instance = new PlayActivityHelper();
        }
        return instance;
    }

    /** The "play again" preference (off unless the user turned it on). */
    public static boolean isPlayAgainEnabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("playAgain", false);
    }
}
