package unnamed;

import android.widget.TextView;

/** Binding adapters of a ranked entry's row (ItemUserBinding). */
public final class RankBindings {
    private RankBindings() {
    }

    /** The place, as "1", "2"... */
    public static void setPosition(TextView textView, int position) {
        textView.setText(String.valueOf(position));
    }

    /** The score, with one decimal. */
    public static void setScore(TextView textView, double score) {
        textView.setText(String.format(java.util.Locale.getDefault(), "%.1f", score));
    }
}
