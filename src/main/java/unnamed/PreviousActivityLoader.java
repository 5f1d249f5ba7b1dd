package unnamed;

import java.util.List;

/** Loads the user's earlier rides of a video (to race against), for the start dialog. */
public class PreviousActivityLoader {
    public interface Callback {
        void onLoaded(List<TrainingRecord> activities);
    }
}
