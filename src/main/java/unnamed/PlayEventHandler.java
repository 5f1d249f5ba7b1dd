package unnamed;

import com.jalrilia.trainingapps.helper.activity.play.PlayActivity;

/** Hands the end-of-training choices on to the player's dialog listener (train again, exit). */
public class PlayEventHandler {
    final PlayActivity activity;
    final PlayActivityHelper helper;

    public PlayEventHandler(PlayActivity activity, PlayActivityHelper helper) {
        this.activity = activity;
        this.helper = helper;
    }

    public void onTrainAgain() {
        helper.playState.onTrainAgain(false, false, 0, null, null, null, false, null, null);
    }

    public void onExit() {
        helper.playState.onExit();
    }
}
