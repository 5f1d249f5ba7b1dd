/*
 * Holds one sample of a recorded training: cadence, distance, elevation, heart rate, latitude and
 * longitude, position, power and speed. Gson fills each field from the JSON key named on it.
 * Equality, hashing and the text form are all written by hand over the same nine fields, so a
 * field added or renamed must be changed in all three.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public final class TrainingDataPoint {
    @SerializedName("cadence")
    public float cadence;
    @SerializedName("distance")
    public float distance;
    @SerializedName("elevation")
    public float elevation;
    /**
     * The Java name differs from the JSON key, so the annotation must keep "heartrate" for Gson to
     * fill this field.
     */
    @SerializedName("heartrate")
    public float heartRate;
    /**
     * Latitude and longitude are the only doubles, which is why equals and hashCode treat them
     * through Double rather than Float.
     */
    @SerializedName("latitude")
    public double latitude;
    @SerializedName("longitude")
    public double longitude;
    @SerializedName("position")
    public float position;
    @SerializedName("power")
    public float power;
    @SerializedName("speed")
    public float speed;

    /**
     * Float.compare and Double.compare treat NaN as equal to NaN and 0.0 as different from -0.0.
     * This matches the bit-based hashCode below.
     */
    @Override
    public boolean equals(Object obj) {
        // The same object is equal at once; null or any other type fails the instanceof check and
        // gives false.
        if (this != obj) {
            if (obj instanceof TrainingDataPoint) {
                TrainingDataPoint other = (TrainingDataPoint) obj;
                // The first differing field ends the && chain. For example, two points alike
                // except speed 0.0 against -0.0 are unequal.
                return Float.compare(this.cadence, other.cadence) == 0 && Float.compare(this.distance, other.distance) == 0 && Float.compare(this.elevation, other.elevation) == 0 && Float.compare(this.heartRate, other.heartRate) == 0 && Double.compare(this.latitude, other.latitude) == 0 && Double.compare(this.longitude, other.longitude) == 0 && Float.compare(this.position, other.position) == 0 && Float.compare(this.power, other.power) == 0 && Float.compare(this.speed, other.speed) == 0;
            }
            return false;
        }
        return true;
    }

    /**
     * Combines the fields with factor 31 in declaration order, cadence first. Any field added to
     * equals must be added here too.
     */
    @Override
    public int hashCode() {
        // Read from the inside out: the cadence bits times 31 begin the chain, and each later
        // field is folded in, with the two doubles going through Double.hashCode. The speed bits
        // are added last, with no further multiply.
        return Float.floatToIntBits(this.speed) + StringHelpers.floatBitsHashCombine(this.power, StringHelpers.floatBitsHashCombine(this.position, (Double.hashCode(this.longitude) + (Double.hashCode(this.latitude) + StringHelpers.floatBitsHashCombine(this.heartRate, StringHelpers.floatBitsHashCombine(this.elevation, StringHelpers.floatBitsHashCombine(this.distance, Float.floatToIntBits(this.cadence) * 31, 31), 31), 31)) * 31) * 31, 31), 31);
    }

    /**
     * Labels use the JSON names, such as heartrate, under the prefix TrainingData.
     */
    @Override
    public String toString() {
        // Each field is appended in declaration order, with the same label as in equals, so a new
        // field needs its own label here.
        StringBuilder builder = StringHelpers.newBuilderOf("TrainingData(cadence=");
        builder.append(this.cadence);
        builder.append(", distance=");
        builder.append(this.distance);
        builder.append(", elevation=");
        builder.append(this.elevation);
        builder.append(", heartrate=");
        builder.append(this.heartRate);
        builder.append(", latitude=");
        builder.append(this.latitude);
        builder.append(", longitude=");
        builder.append(this.longitude);
        builder.append(", position=");
        builder.append(this.position);
        builder.append(", power=");
        builder.append(this.power);
        builder.append(", speed=");
        builder.append(this.speed);
        builder.append(")");
        return builder.toString();
    }
}
