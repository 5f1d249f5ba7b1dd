/*
 * An immutable video summary whose fields are bound to JSON keys through Gson's SerializedName.
 * The constructor rejects null thumbnails, name and author, while nativeLang may be null. equals,
 * hashCode and toString cover all eight fields in declaration order, so equal objects hash alike.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

public final class Video {

    @SerializedName("id")
    public final int id;

    @SerializedName("thumbnails")
    public final Thumbnails thumbnails;

    @SerializedName("name")
    public final String name;

    @SerializedName("duration")
    public final int duration;

    @SerializedName("distance")
    public final int distance;

    @SerializedName("elevation_ascent")
    public final float elevationAscent;

    @SerializedName("lang")
    public final Language nativeLang;

    @SerializedName("author")
    public final Author author;

    public Video(int id, Thumbnails thumbnails, String name, int duration, int distance, float elevationAscent, Language nativeLang, Author author) {
        Intrinsics.checkParameterIsNotNull(thumbnails, "thumbnails");
        Intrinsics.checkParameterIsNotNull(name, "name");
        Intrinsics.checkParameterIsNotNull(author, "author");
        this.id = id;
        this.thumbnails = thumbnails;
        this.name = name;
        this.duration = duration;
        this.distance = distance;
        this.elevationAscent = elevationAscent;
        this.nativeLang = nativeLang;
        this.author = author;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof Video) {
            Video video = (Video) obj;
            // elevationAscent is compared with Float.compare, so two NaN values count as equal,
            // while 0.0 and -0.0 do not.
            return this.id == video.id && Intrinsics.areEqual(this.thumbnails, video.thumbnails) && Intrinsics.areEqual(this.name, video.name) && this.duration == video.duration && this.distance == video.distance && Float.compare(this.elevationAscent, video.elevationAscent) == 0 && Intrinsics.areEqual(this.nativeLang, video.nativeLang) && Intrinsics.areEqual(this.author, video.author);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // This is a 31-multiplier chain: each step adds the next field's hash and then multiplies
        // by 31. The thumbnails and name checks give 0 for null.
        int result = this.id * 31;
        Thumbnails thumbnails = this.thumbnails;
        int withThumbnails = (result + (thumbnails != null ? thumbnails.hashCode() : 0)) * 31;
        String name = this.name;
        int withCounts = (((withThumbnails + (name != null ? name.hashCode() : 0)) * 31 + this.duration) * 31 + this.distance) * 31;
        // The float is folded in by StringHelpers.floatBitsHashCombine, which receives the running
        // total and the multiplier 31.
        int withElevation = StringHelpers.floatBitsHashCombine(this.elevationAscent, withCounts, 31);
        Language nativeLang = this.nativeLang;
        // nativeLang is the one object field the constructor does not check, so a null value
        // contributes 0 here.
        int withLang = (withElevation + (nativeLang != null ? nativeLang.hashCode() : 0)) * 31;
        Author author = this.author;
        return withLang + (author != null ? author.hashCode() : 0);
    }

    @Override
    public String toString() {
        // Produces "Video(id=…, thumbnails=…, …, author=…)" with every field in declaration order.
        return StringHelpers.newBuilder("Video(id=").append(this.id).append(", thumbnails=").append(this.thumbnails).append(", name=").append(this.name)
                .append(", duration=").append(this.duration).append(", distance=").append(this.distance).append(", elevationAscent=").append(this.elevationAscent)
                .append(", nativeLang=").append(this.nativeLang).append(", author=").append(this.author).append(")").toString();
    }
}
