package unnamed;

/** The ranking of a solo ride: the user's time against the video's length. */
public class SinglePlayerRankingFragment extends RankingFragment {

    @Override
    void show() {
        if (timeText != null) {
            int total = getArguments() == null ? 0 : getArguments().getInt("RANKING_FRAGMENT_VIDEO_TOTAL_DURATION");
            timeText.setText(Utils.formatDuration(time, ":") + " / " + Utils.formatDuration(total, ":"));
        }
    }
}
