/*
 * Shows the trainings stored on the device as text rows, one per session. A click passes the
 * matching session to the host activity if it implements Callback. refresh reloads the sessions
 * and the rows together, so each row position indexes the same session.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import unnamed.drawer.TextRowsFragment;

/**
 * The trainings kept on the device; a click hands the training to the activity
 * (Callback.onActivitySelected), which shows its summary.
 */
public class TrainingLogFragment extends TextRowsFragment {

    public interface Callback {
        void onActivitySelected(TrainingSession session);
    }

    private List<TrainingSession> sessions = new ArrayList<>();

    @Override
    public void refresh() {
        TrainingLogManager manager = TrainingLogManager.getInstance();
        sessions = manager.open(getContext()) ? manager.activityDao.getAll() : new ArrayList<TrainingSession>();
        List<String> names = new ArrayList<>();
        for (TrainingSession session : sessions) {
            // Distance is divided by 1000 as a float and duration by 60 in whole numbers. For
            // example, 12500 and 1830 give 12.5 and 30.
            names.add(getString(R.string.drawer_training_row, session.videoId, session.distance / 1000f,
                    session.duration / 60));
        }
        showRows(names);
    }

    @Override
    protected void onRowClick(int position) {
        if (position >= 0 && position < sessions.size() && getActivity() instanceof Callback) {
            ((Callback) getActivity()).onActivitySelected(sessions.get(position));
        }
    }
}
