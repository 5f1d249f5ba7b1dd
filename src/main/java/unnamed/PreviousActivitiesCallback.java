package unnamed;

import java.util.List;

/** Hands the user's earlier rides on to the session's listener. */
public final class PreviousActivitiesCallback implements PreviousActivityLoader.Callback {
    final PlayController controller;

    public PreviousActivitiesCallback(PlayController controller) {
        this.controller = controller;
    }

    @Override
    public void onLoaded(List<TrainingRecord> activities) {
        controller.previousActivitiesListener.onPreviousActivities(activities);
    }
}
