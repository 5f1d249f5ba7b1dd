package unnamed;

import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

/** Binding adapters of the training summary's texts (FreeRideSummaryBinding). */
public final class StringUtils {
    private StringUtils() {
    }

    public static void setIntToTextView(TextView textView, int value) {
        textView.setText(String.valueOf(value));
    }

    /** One decimal, as "12.5". */
    public static void setDecimalText(TextView textView, double value) {
        textView.setText(String.format(java.util.Locale.getDefault(), "%.1f", value));
    }

    /** A distance in metres in the user's unit, rounded, without its label. */
    public static void setDistance(TextView textView, int meters) {
        textView.setText(RunPaceFormatter.getInstance().formatDistanceRounded(meters, true));
    }

    /** The label of setDistance's number. */
    public static void setDistanceUnit(TextView textView, int meters) {
        textView.setText(RunPaceFormatter.getInstance().getDistanceLabel(meters));
    }

    /** A duration in seconds as "01:30:00". */
    public static void setDuration(TextView textView, double seconds) {
        textView.setText(AppUtils.formatSeconds((int) seconds));
    }

    /** A duration in seconds as whole minutes, "90 min". */
    public static void setDurationSummary(TextView textView, double seconds) {
        textView.setText((int) seconds / 60 + " " + textView.getContext().getString(R.string.duration_unit_minutes));
    }

    /** A view of the heart-rate rows: shown only when the training has a heart rate (max bpm > 0). */
    public static void applyHeartRate(View view, int maxHeartRate) {
        view.setVisibility(maxHeartRate > 0 ? View.VISIBLE : View.GONE);
    }

    public static void clearText(TextView textView) {
        textView.setText("");
    }

    /** Appends the count and the separator; the builder's new length, where a span over them ends. */
    public static int appendCount(int count, char separator, SpannableStringBuilder builder) {
        builder.append(String.valueOf(count)).append(separator);
        return builder.length();
    }
}
