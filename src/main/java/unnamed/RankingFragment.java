/*
 * The fragment's whole view is one TextView that shows time through Utils.formatDuration with ':'
 * as the separator. A time set before the view exists shows as soon as onCreateView runs.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/** The older player's ranking page: the user's time against the video's (or the room's). */
public class RankingFragment extends Fragment {
    TextView timeText;
    PlayController.Mode mode;
    int time;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        timeText = new TextView(inflater.getContext());
        show();
        return timeText;
    }

    public void updateTime(int seconds) {
        time = seconds;
        show();
    }

    public void setMode(PlayController.Mode mode) {
        this.mode = mode;
    }

    /**
     * Does nothing before the view exists; the margin is applied as bottom padding and is not kept
     * for later.
     */
    public void setBottomMargin(int margin) {
        if (timeText != null) {
            timeText.setPadding(0, 0, 0, margin);
        }
    }

    void show() {
        if (timeText != null) {
            timeText.setText(Utils.formatDuration(time, ":"));
        }
    }
}
