package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * A training's heart rate (TrainingDetails "heart_rate"): average, highest and lowest, in bpm.
 */
public final class HeartRateValue {
    @SerializedName("avg")
    public int avg;
    @SerializedName("max")
    public int max;
    @SerializedName("min")
    public int min;
}
