package unnamed;

import java.util.List;

/** Hands the user's earlier rides on to the session's listener. */
public final class PlayController$7 implements PreviousActivityLoader.Callback {
    final PlayController controller;

    public PlayController$7(PlayController controller) {
        this.controller = controller;
    }

    @Override
    public void onLoaded(List<TrainingRecord> activities) {
        controller.previousActivitiesListener.onPreviousActivities(activities);
    }
}
