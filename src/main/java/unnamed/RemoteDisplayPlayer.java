/*
 * Immutable snapshot of one player for a remote display, mapped to JSON keys through Gson's
 * SerializedName and Serializable as a whole. The full constructor rejects a null userName,
 * avatarUrl or type; the short one fills defaults for a local player. equals and hashCode use all
 * twelve fields, so equal snapshots collapse in sets and maps, and toString prints every field in
 * the same order.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public final class RemoteDisplayPlayer implements Serializable {
    @SerializedName("avatar_url")
    public final String avatarUrl;
    @SerializedName("cadence")
    public final int cadence;
    @SerializedName("distance")
    public final int distance;
    @SerializedName("final_time")
    public final int finalTime;
    @SerializedName("has_finished")
    public final boolean hasFinished;
    @SerializedName("is_slipstream_active")
    public final boolean isSlipstreamActive;
    /**
     * Coordinates are kept as unparsed strings and may be null, since neither constructor checks
     * them.
     */
    @SerializedName("lat")
    public final String lat;
    @SerializedName("lng")
    public final String lng;
    /**
     * Boxed, so unlike the other metrics it may be null; equals and hashCode treat null as an
     * ordinary value.
     */
    @SerializedName("power")
    public final Integer power;
    @SerializedName("speed")
    public final float speed;
    @SerializedName("username")
    public final String userName;

    @SerializedName("type")
    public final String type;

    public RemoteDisplayPlayer(String userName, Integer power, int distance, String lat, String lng, String avatarUrl, boolean hasFinished, int finalTime, String type, int cadence, float speed, boolean isSlipstreamActive) {
        // These Kotlin checks throw on null for these three arguments only; power, lat and lng
        // pass through unchecked.
        Intrinsics.checkParameterIsNotNull(userName, "userName");
        Intrinsics.checkParameterIsNotNull(avatarUrl, "avatarUrl");
        Intrinsics.checkParameterIsNotNull(type, "type");
        this.userName = userName;
        this.power = power;
        this.distance = distance;
        this.lat = lat;
        this.lng = lng;
        this.avatarUrl = avatarUrl;
        this.hasFinished = hasFinished;
        this.finalTime = finalTime;
        this.type = type;
        this.cadence = cadence;
        this.speed = speed;
        this.isSlipstreamActive = isSlipstreamActive;
    }

    public RemoteDisplayPlayer(String userName, String lat, String lng, String avatarUrl) {
        // Short form for a local player: power, distance, final time, cadence and speed are zero,
        // it has not finished, slipstream is off, and type is "LOCAL".
        this(userName, Integer.valueOf(0), 0, lat, lng, avatarUrl, false, 0, "LOCAL", 0, 0.0F, false);
        Intrinsics.checkParameterIsNotNull(userName, "userName");
        Intrinsics.checkParameterIsNotNull(avatarUrl, "avatarUrl");
    }

    @Override
    public boolean equals(Object obj) {
        // The same reference is equal at once; otherwise the other object must be a
        // RemoteDisplayPlayer with all twelve fields matching.
        if (this != obj) {
            if (obj instanceof RemoteDisplayPlayer) {
                RemoteDisplayPlayer remoteDisplayPlayer = (RemoteDisplayPlayer) obj;
                // Float.compare, not ==, makes two NaN speeds equal and treats 0.0 and -0.0 as
                // different.
                if (Intrinsics.areEqual(this.userName, remoteDisplayPlayer.userName) && Intrinsics.areEqual(this.power, remoteDisplayPlayer.power) && this.distance == remoteDisplayPlayer.distance && Intrinsics.areEqual(this.lat, remoteDisplayPlayer.lat) && Intrinsics.areEqual(this.lng, remoteDisplayPlayer.lng) && Intrinsics.areEqual(this.avatarUrl, remoteDisplayPlayer.avatarUrl) && this.hasFinished == remoteDisplayPlayer.hasFinished && this.finalTime == remoteDisplayPlayer.finalTime && Intrinsics.areEqual(this.type, remoteDisplayPlayer.type) && this.cadence == remoteDisplayPlayer.cadence && Float.compare(this.speed, remoteDisplayPlayer.speed) == 0 && this.isSlipstreamActive == remoteDisplayPlayer.isSlipstreamActive) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String userName = this.userName;
        // Folds fields in declaration order: each step adds a field's hash and multiplies by 31,
        // with null counting as 0. For example, null userName and power with distance 5 give (0 *
        // 31 + 5) * 31 = 155 before lat is added.
        int hashCode = (userName != null ? userName.hashCode() : 0) * 31;
        Integer power = this.power;
        int hashCode2 = (((hashCode + (power != null ? power.hashCode() : 0)) * 31) + this.distance) * 31;
        String lat = this.lat;
        int hashCode3 = (hashCode2 + (lat != null ? lat.hashCode() : 0)) * 31;
        String lng = this.lng;
        int hashCode4 = (hashCode3 + (lng != null ? lng.hashCode() : 0)) * 31;
        String avatarUrl = this.avatarUrl;
        boolean hasFinished = this.hasFinished;
        int slipstreamHash = 1;
        // hasFinished adds 1 when true and 0 when false.
        int hashCode5 = (((((hashCode4 + (avatarUrl != null ? avatarUrl.hashCode() : 0)) * 31) + (hasFinished ? 1 : hasFinished ? 1 : 0)) * 31) + this.finalTime) * 31;
        String type = this.type;
        // speed is folded in by StringHelpers.hashFloat, given the running value and 31.
        int hashCode6 = StringHelpers.hashFloat(this.speed, (((hashCode5 + (type != null ? type.hashCode() : 0)) * 31) + this.cadence) * 31, 31);
        boolean isSlipstreamActive = this.isSlipstreamActive;
        // slipstreamHash starts at 1 and drops to 0 only when isSlipstreamActive is false, so the
        // last term is 1 or 0, added without a further multiply.
        if (!isSlipstreamActive) {
            slipstreamHash = isSlipstreamActive ? 1 : 0;
        }
        return hashCode6 + slipstreamHash;
    }

    @Override
    public String toString() {
        // The output starts with "RemoteDisplayPlayerObject(", not the class name, and lists the
        // fields in the same order equals checks them.
        StringBuilder builder = StringHelpers.newBuilderOf("RemoteDisplayPlayerObject(userName=");
        builder.append(this.userName);
        builder.append(", power=");
        builder.append(this.power);
        builder.append(", distance=");
        builder.append(this.distance);
        builder.append(", lat=");
        builder.append(this.lat);
        builder.append(", lng=");
        builder.append(this.lng);
        builder.append(", avatarUrl=");
        builder.append(this.avatarUrl);
        builder.append(", hasFinished=");
        builder.append(this.hasFinished);
        builder.append(", finalTime=");
        builder.append(this.finalTime);
        builder.append(", type=");
        builder.append(this.type);
        builder.append(", cadence=");
        builder.append(this.cadence);
        builder.append(", speed=");
        builder.append(this.speed);
        builder.append(", isSlipstreamActive=");
        return StringHelpers.appendBooleanString(builder, this.isSlipstreamActive, ")");
    }
}
