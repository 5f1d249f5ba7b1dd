/*
 * Gson-mapped pair of a type string and a RouteSummary payload, read from the JSON keys type and
 * data, with value equality over both fields.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

public final class VideoListModel {
    @SerializedName("data")
    public final RouteSummary data;
    @SerializedName("type")
    public final String type;

    public VideoListModel(String type, RouteSummary data) {
        // type must be non-null; data may be null.
        Intrinsics.checkNotNullParameter(type, "type");
        this.type = type;
        this.data = data;
    }

    @Override
    public boolean equals(Object obj) {
        // The same reference returns true at once; otherwise both fields are compared with
        // null-aware equality.
        if (this != obj) {
            if (obj instanceof VideoListModel) {
                VideoListModel videoListModel = (VideoListModel) obj;
                return Intrinsics.areEqual(this.type, videoListModel.type) && Intrinsics.areEqual(this.data, videoListModel.data);
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String str = this.type;
        int i = 0;
        // Combines as 31 × hash(type) + hash(data), using 0 for a null data.
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        RouteSummary routeSummary = this.data;
        if (routeSummary != null) {
            i = routeSummary.hashCode();
        }
        return hashCode + i;
    }

    @Override
    public String toString() {
        StringBuilder builder = StringHelpers.newBuilderOf("VideoListModel(type=");
        builder.append(this.type);
        // The label printed for data is dataVideoList, not the field name.
        builder.append(", dataVideoList=");
        builder.append(this.data);
        builder.append(")");
        return builder.toString();
    }
}
