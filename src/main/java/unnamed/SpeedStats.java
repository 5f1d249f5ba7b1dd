/*
 * Holds three doubles read from the JSON keys avg, max and min, and gives them value equality, a
 * matching hash and a readable string.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public final class SpeedStats {
    @SerializedName("avg")
    public double avg;
    @SerializedName("max")
    public double max;
    @SerializedName("min")
    public double min;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SpeedStats)) {
            return false;
        }
        SpeedStats speedStats = (SpeedStats) obj;
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike ==.
        // That keeps equals consistent with Double.hashCode.
        return Double.compare(this.avg, speedStats.avg) == 0 && Double.compare(this.max, speedStats.max) == 0 && Double.compare(this.min, speedStats.min) == 0;
    }

    @Override
    public int hashCode() {
        // Computes ((hash(avg) × 31) + hash(max)) × 31 + hash(min), folding the fields in the same
        // order that equals checks them.
        return (((Double.hashCode(this.avg) * 31) + Double.hashCode(this.max)) * 31) + Double.hashCode(this.min);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // The printed prefix is SpeedX, not the class name.
        sb.append("SpeedX(avg=");
        sb.append(this.avg);
        sb.append(", max=");
        sb.append(this.max);
        sb.append(", min=");
        sb.append(this.min);
        sb.append(")");
        return sb.toString();
    }
}
