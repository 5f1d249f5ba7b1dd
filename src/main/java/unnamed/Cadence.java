/*
 * Holds average, maximum and minimum cadence as plain ints that Gson maps to the JSON keys avg,
 * max and min. Two instances are equal only when all three values match.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public final class Cadence {

    @SerializedName("avg")
    public int avg;
    @SerializedName("max")
    public int max;
    @SerializedName("min")
    public int min;

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof Cadence) {
                Cadence other = (Cadence) o;
                if (this.avg == other.avg && this.max == other.max && this.min == other.min) {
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
        // Folds the fields in with 31 as the multiplier, so avg=80, max=95, min=60 gives
        // (80*31+95)*31+60 = 2575*31+60 = 79885.
        return (this.avg * 31 + this.max) * 31 + this.min;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("Cadence(avg=").append(this.avg).append(", max=").append(this.max).append(", min=").append(this.min).append(")");
        return builder.toString();
    }

}
