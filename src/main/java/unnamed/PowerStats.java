/*
 * Holds three integer power readings, avg, max and min, under JSON keys of the same names.
 * Equality, hashing and the readable form are all based on these values.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public final class PowerStats {
    @SerializedName("avg")
    public int avg;
    @SerializedName("max")
    public int max;
    @SerializedName("min")
    public int min;

    @Override
    public int hashCode() {
        // Folds the fields with multiplier 31. For avg=1, max=2, min=3 this gives (31+2)*31+3 =
        // 1026, and equal fields always give equal hashes.
        return (((this.avg * 31) + this.max) * 31) + this.min;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("Power(avg=");
        builder.append(this.avg);
        builder.append(", max=");
        builder.append(this.max);
        builder.append(", min=");
        builder.append(this.min);
        builder.append(")");
        return builder.toString();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if ((obj instanceof PowerStats) && this.avg == ((PowerStats) obj).avg && this.max == ((PowerStats) obj).max && this.min == ((PowerStats) obj).min) {
            return true;
        }
        return false;
    }
}
