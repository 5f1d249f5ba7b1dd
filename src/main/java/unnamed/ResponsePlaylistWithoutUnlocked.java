/*
 * Value holder for a playlist response that Gson fills from its "data" and "meta" keys, with
 * equality and hashing over both fields.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Both fields may be null. hashCode and equals treat null as a value.
 */
public final class ResponsePlaylistWithoutUnlocked {

    @SerializedName("data")
    public List<PlaylistModel> data;
    @SerializedName("meta")
    public ApiStatus meta;

    public int hashCode() {
        List<PlaylistModel> data = this.data;
        // Computed as 31 * hash(data) + hash(meta), with null counting as 0.
        int result = (data != null ? data.hashCode() : 0) * 31;
        ApiStatus meta = this.meta;
        return result + (meta != null ? meta.hashCode() : 0);
    }

    public boolean equals(Object other) {
        if (this != other) {
            // A null argument fails instanceof and yields false.
            if (other instanceof ResponsePlaylistWithoutUnlocked) {
                ResponsePlaylistWithoutUnlocked response = (ResponsePlaylistWithoutUnlocked) other;
                // areEqual counts two nulls as equal and otherwise defers to equals.
                if (Intrinsics.areEqual(this.data, response.data) && Intrinsics.areEqual(this.meta, response.meta)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public String toString() {
        return "ResponsePlaylistWithoutUnlocked(data=" + this.data + ", meta=" + this.meta + ")";
    }
}
