/*
 * Holds one training session's details as read by Gson: cadence and heart-rate flags, the route
 * polyline, lists of SegmentPoint and TrainingDataPoint entries, heart-rate zones and free-ride
 * sections. equals compares all seven fields null-safely, and hashCode combines the same fields in
 * declaration order, so models that compare equal hash alike.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * JSON model in which each field's SerializedName gives its name in the payload. toString mostly uses
 * those key names.
 */
public final class TrainingDetailsModel {


    @SerializedName("has_cadence")
    public boolean hasCadence;
    @SerializedName("has_heart_rate")
    public boolean hasHeartRate;
    @SerializedName("polyline")
    public String polyline;
    @SerializedName("ppr")
    public List<SegmentPoint> pprList;
    @SerializedName("training_data")
    public List<TrainingDataPoint> trainingData;
    @SerializedName("heartrates_zones")
    public HeartRateZones heartRatesZones;
    @SerializedName("free_ride_sections")
    public List<FreeRideSections> freeRideSections;

    @Override
    public String toString() {
        // Prints the label TrainingDetailsSessionModel rather than the class name.
        return "TrainingDetailsSessionModel(has_cadence=" + this.hasCadence + ", has_heart_rate=" + this.hasHeartRate + ", polyline=" + this.polyline + ", ppr=" + this.pprList + ", training_data=" + this.trainingData + ", heartRatesZones=" + this.heartRatesZones + ", freeRideSections=" + this.freeRideSections + ")";
    }

    @Override
    public int hashCode() {
        // Uses 31-multiplier chaining in declaration order: take the running total, multiply it by
        // 31, then add the next field's hash, with null and false counting as 0. For example, if
        // only hasCadence is true, the steps give 31, 961, 29791, 923521, 28629151 and finally
        // 887503681. Larger totals wrap around in int arithmetic.
        int result;
        result = this.hasCadence ? 1 : 0;
        result *= 31;
        int partial;
        partial = this.hasHeartRate ? 1 : 0;
        partial += result;
        partial *= 31;
        // The variables result, partial and polylineHash take turns holding the running total, so
        // each one holds the sum so far, not just one field's hash.
        String polyline = this.polyline;
        int lastHash = 0;
        int polylineHash;
        if (polyline != null) {
            polylineHash = polyline.hashCode();
        } else {
            polylineHash = 0;
        }

        polylineHash += partial;
        polylineHash *= 31;
        List pprList = this.pprList;
        if (pprList != null) {
            result = pprList.hashCode();
        } else {
            result = 0;
        }

        result += polylineHash;
        result *= 31;
        List trainingData = this.trainingData;
        if (trainingData != null) {
            partial = trainingData.hashCode();
        } else {
            partial = 0;
        }

        partial += result;
        partial *= 31;
        HeartRateZones zones = this.heartRatesZones;
        if (zones != null) {
            result = zones.hashCode();
        } else {
            result = 0;
        }

        result += partial;
        result *= 31;
        List freeRideSections = this.freeRideSections;
        if (freeRideSections != null) {
            lastHash = freeRideSections.hashCode();
        }

        return result + lastHash;
    }

    @Override
    public boolean equals(Object o) {
        // The same reference returns true at once, without comparing fields.
        if (this != o) {
            if (o instanceof TrainingDetailsModel) {
                TrainingDetailsModel other = (TrainingDetailsModel)o;
                // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals, so the
                // lists are compared element by element.
                if (this.hasCadence == other.hasCadence && this.hasHeartRate == other.hasHeartRate && Intrinsics.areEqual(this.polyline, other.polyline) && Intrinsics.areEqual(this.pprList, other.pprList) && Intrinsics.areEqual(this.trainingData, other.trainingData) && Intrinsics.areEqual(this.heartRatesZones, other.heartRatesZones) && Intrinsics.areEqual(this.freeRideSections, other.freeRideSections)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
