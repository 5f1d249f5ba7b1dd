/*
 * Gson-mapped holder for five float heart rate zone values and a list of BpmPercent entries, read
 * from JSON keys such as "zone 1" (with a space) and "user_zones". Equality and hashing are
 * value-based over all six fields and agree with each other.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;
import com.jalrilia.api.helper.model.me.BpmPercent;

import java.util.List;

public final class HeartRateZones {
    @SerializedName("zone 1") public float zone1;
    @SerializedName("zone 2") public float zone2;
    @SerializedName("zone 3") public float zone3;
    @SerializedName("zone 4") public float zone4;
    @SerializedName("zone 5") public float zone5;
    @SerializedName("user_zones") public List<BpmPercent> userZones;

    @Override
    public String toString() {
        return "HeartRatesZones(zone1=" + this.zone1 + ", zone2=" + this.zone2 + ", zone3=" + this.zone3 + ", zone4=" + this.zone4 + ", zone5=" + this.zone5 + ", userZones=" + this.userZones + ')';
    }

    @Override
    public int hashCode() {
        // Folds each zone's raw float bits with multiplier 31, then the list hash or 0 for a null
        // list; using the bits keeps the hash in step with the Float.compare checks in equals.
        int result = Float.floatToIntBits(this.zone1);
        result = result * 31 + Float.floatToIntBits(this.zone2);
        result = result * 31 + Float.floatToIntBits(this.zone3);
        result = result * 31 + Float.floatToIntBits(this.zone4);
        result = result * 31 + Float.floatToIntBits(this.zone5);
        result = result * 31 + ((this.userZones != null) ? this.userZones.hashCode() : 0);
        return result;
    }

    @Override public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof HeartRateZones) {
                HeartRateZones that = (HeartRateZones) obj;
                // Float.compare treats NaN as equal to NaN but 0.0f as different from -0.0f, which
                // matches floatToIntBits in hashCode; Intrinsics.areEqual lets two null lists
                // match.
                if (Float.compare(this.zone1, that.zone1) == 0 && Float.compare(this.zone2, that.zone2) == 0 && Float.compare(this.zone3, that.zone3) == 0 && Float.compare(this.zone4, that.zone4) == 0 && Float.compare(this.zone5, that.zone5) == 0 && Intrinsics.areEqual(this.userZones, that.userZones)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
