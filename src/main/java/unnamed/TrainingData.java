/*
 * Holds one training sample (time, position, distance, power, cadence, heart rate, speed), which
 * Gson maps to snake_case JSON keys such as elapsed_time and heart_rate, with value equality
 * across all eight fields.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public final class TrainingData {
    @SerializedName("elapsed_time")
    public double elapsedTime;
    @SerializedName("latitude")
    public double latitude;
    @SerializedName("longitude")
    public double longitude;
    @SerializedName("distance")
    public long distance;
    @SerializedName("power")
    public int power;
    @SerializedName("cadence")
    public int cadence;
    @SerializedName("heart_rate")
    public float heartRate;
    @SerializedName("speed")
    public float speed;

    /**
     * Compares doubles and floats with compare, so NaN equals NaN and 0.0 differs from -0.0, which
     * keeps equals consistent with the bit-based hashes.
     */
    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof TrainingData) {
                TrainingData data = (TrainingData)other;
                if (Double.compare(this.elapsedTime, data.elapsedTime) == 0 && Double.compare(this.latitude, data.latitude) == 0 && Double.compare(this.longitude, data.longitude) == 0 && this.distance == data.distance && this.power == data.power && this.cadence == data.cadence && Float.compare(this.heartRate, data.heartRate) == 0 && Float.compare(this.speed, data.speed) == 0) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Folds each field in declaration order and multiplies by 31 between them, so two samples
        // with values swapped between fields usually hash differently.
        int result = Double.hashCode(this.elapsedTime) * 31;
        result = (Double.hashCode(this.latitude) + result) * 31;
        result = (Double.hashCode(this.longitude) + result) * 31;
        result = (((Long.hashCode(this.distance) + result) * 31 + this.power) * 31 + this.cadence) * 31;
        result = StringHelpers.floatBitsHashCombine(this.heartRate, result, 31);
        // Speed is added last without a further multiply.
        return Float.floatToIntBits(this.speed) + result;
    }

    @Override
    public String toString() {
        // Lists every field in declaration order inside parentheses as name=value pairs.
        String result = StringHelpers.newBuilderOf("TrainingDataMate(elapsedTime=").append(this.elapsedTime).append(", latitude=").append(this.latitude).append(", longitude=").append(this.longitude).append(", distance=").append(this.distance).append(", power=").append(this.power).append(", cadence=").append(this.cadence).append(", heart_rate=").append(this.heartRate).append(", speed=").append(this.speed).append(")").toString();
        return result;
    }
}
