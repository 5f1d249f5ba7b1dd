/*
 * Maps a Gson-read pair of thumbnail URLs keyed by image size, with value equality over both.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

public final class ThumbnailUrls {
    /**Large*/
    @SerializedName("1024x256")
    public final String large = null;
    /**Small*/
    @SerializedName("512x512")
    public final String small = null;

    @Override
    public boolean equals(Object obj) {
        // The same reference is equal at once; otherwise both URLs must match, and two nulls count
        // as equal.
        if(this != obj) {
            if(obj instanceof ThumbnailUrls) {
                ThumbnailUrls other = (ThumbnailUrls)obj;
                if(Intrinsics.areEqual(this.small, other.small) && Intrinsics.areEqual(this.large, other.large)) {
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
        String value = this.small;
        int largeHash = 0;
        int smallHash;
        if(value != null) {
            smallHash = value.hashCode();
        } else {
            smallHash = 0;
        }

        value = this.large;
        if(value != null) {
            largeHash = value.hashCode();
        }

        // Null URLs hash as 0, so with both null the result is 0. This agrees with equals, which
        // compares the same two fields.
        return smallHash * 31 + largeHash;
    }

    @Override
    public String toString() {
        // The text starts with "ImagePlaylist(small=" followed by the large label; the helper gets
        // the builder, the large value and the closing parenthesis.
        return StringHelpers.appendStringString(StringHelpers.newBuilderOf("ImagePlaylist(small=").append(this.small).append(", large="), this.large, ")");
    }
}
