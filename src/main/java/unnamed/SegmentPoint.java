package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * One point of a training's power profile (TrainingDetailsModel "ppr").
 */
public final class SegmentPoint {
    @SerializedName("value")
    public float value;
}
