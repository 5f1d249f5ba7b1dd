/*
 * Playlist record that Gson fills from the serialized names on its fields, with value-based
 * equals, hashCode and toString over all six fields. The seven-argument constructor takes a bit
 * mask that replaces chosen arguments with defaults.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

public final class PlaylistModel {
    @SerializedName("author")
    public final User author;
    @SerializedName("description")
    public final String description;
    @SerializedName("id")
    public int id;
    @SerializedName("images")
    public final ThumbnailUrls images;
    @SerializedName("name")
    public final String name;
    @SerializedName("videos_count")
    public int videosCount;

    /**
     * Bit 1 resets id to 0 and bit 8 resets videosCount to 0. Whatever mask or arguments are
     * given, images and author end up null, because the last two assignments ignore the images and
     * user parameters.
     */
    public PlaylistModel(int id, String name, String description, int videosCount, ThumbnailUrls images, User user, int mask) {
        if ((mask & 1) != 0) {
            id = 0;
        }
        if ((mask & 4) != 0) {
            description = "";
        }
        String str;
        // With bit 2 or bit 4 set, name or description becomes the empty string. With the bit
        // clear, that field takes the value passed.
        if ((mask & 2) != 0) {
            str = "";
        } else {
            str = name;
        }
        // Both branches take description, which already holds the empty string when bit 4 is set.
        String description2;
        if ((mask & 4) != 0) {
            description2 = description;
        } else {
            description2 = description;
        }
        // After defaults are applied, name and description must be non-null, so passing null with
        // the matching bit clear throws.
        Intrinsics.checkParameterIsNotNull(str, "name");
        Intrinsics.checkParameterIsNotNull(description2, "description");
        if ((mask & 8) != 0) {
            videosCount = 0;
        }
        this.id = id;
        this.name = str;
        this.description = description2;
        this.videosCount = videosCount;
        this.images = null;
        this.author = null;
    }

    public PlaylistModel() {
        // Mask 63 sets bits 1, 2, 4, 8, 16 and 32, so the result has id 0, empty name and
        // description, videosCount 0, and null images and author.
        this(0, null, null, 0, null, null, 63);
    }


    public boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof PlaylistModel)) {
                return false;
            }
            PlaylistModel playlistModel = (PlaylistModel) obj;
            // images and author are compared with the null-safe areEqual, so two instances that
            // both hold null in those fields compare equal on them.
            if (this.id != playlistModel.id || !Intrinsics.areEqual(this.name, playlistModel.name) || !Intrinsics.areEqual(this.description, playlistModel.description) || this.videosCount != playlistModel.videosCount || !Intrinsics.areEqual(this.images, playlistModel.images) || !Intrinsics.areEqual(this.author, playlistModel.author)) {
                return false;
            }
        }
        return true;
    }

    public int hashCode() {
        // Uses a 31-multiplier hash in field order, where a null field adds 0. Example: id 1 with
        // empty strings, zero count and null references folds to 31 to the fifth power, 28629151,
        // because each empty string hashes to 0.
        int iHashCode = this.id * 31;
        String name = this.name;
        int iHashCode2 = (iHashCode + (name != null ? name.hashCode() : 0)) * 31;
        String description = this.description;
        int iHashCode3 = (((iHashCode2 + (description != null ? description.hashCode() : 0)) * 31) + this.videosCount) * 31;
        ThumbnailUrls thumbnailUrls = this.images;
        int iHashCode4 = (iHashCode3 + (thumbnailUrls != null ? thumbnailUrls.hashCode() : 0)) * 31;
        User user = this.author;
        return iHashCode4 + (user != null ? user.hashCode() : 0);
    }

    public String toString() {
        StringBuilder builder = StringHelpers.newBuilderOf("PlaylistModel(id=");
        builder.append(this.id);
        builder.append(", name=");
        builder.append(this.name);
        builder.append(", description=");
        builder.append(this.description);
        builder.append(", videosCount=");
        builder.append(this.videosCount);
        builder.append(", images=");
        builder.append(this.images);
        builder.append(", author=");
        builder.append(this.author);
        builder.append(")");
        return builder.toString();
    }
}
