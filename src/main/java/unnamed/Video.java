package unnamed;

/**
 * Immutable value. Each field is read and written under the name in its annotation, which differs
 * from the Java name for elevationAscent and nativeLang.
 */
public final class Video {

    @k53("id")
    public final int id;

    @k53("thumbnails")
    public final Thumbnails2 thumbnails;

    @k53("name")
    public final String name;

    @k53("duration")
    public final int duration;

    @k53("distance")
    public final int distance;

    @k53("elevation_ascent")
    public final float elevationAscent;

    /**
     * nativeLang is the only object field the constructor does not check, so it may be null.
     * equals, hashCode and toString all handle null.
     */
    @k53("lang")
    public final Language nativeLang;

    @k53("author")
    public final Author author;

    public Video(int id, Thumbnails2 thumbnails, String name, int duration, int distance, float elevationAscent, Language nativeLang, Author author) {
        nx4.f(thumbnails, "thumbnails");
        nx4.f(name, "name");
        nx4.f(author, "author");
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
            // Float.compare makes NaN equal to NaN and separates 0.0 from -0.0.
            return this.id == video.id && nx4.a(this.thumbnails, video.thumbnails) && nx4.a(this.name, video.name) && this.duration == video.duration && this.distance == video.distance && Float.compare(this.elevationAscent, video.elevationAscent) == 0 && nx4.a(this.nativeLang, video.nativeLang) && nx4.a(this.author, video.author);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Fields are combined with multiplier 31 in the same order equals checks them. The float
        // term goes through floatBitsHashCombine.
        int result = this.id * 31;
        Thumbnails2 thumbnails = this.thumbnails;
        int withThumbnails = (result + (thumbnails != null ? thumbnails.hashCode() : 0)) * 31;
        String name = this.name;
        int withCounts = (((withThumbnails + (name != null ? name.hashCode() : 0)) * 31 + this.duration) * 31 + this.distance) * 31;
        int withElevation = StringHelpers.floatBitsHashCombine(this.elevationAscent, withCounts, 31);
        Language nativeLang = this.nativeLang;
        int withLang = (withElevation + (nativeLang != null ? nativeLang.hashCode() : 0)) * 31;
        Author author = this.author;
        return withLang + (author != null ? author.hashCode() : 0);
    }

    @Override
    public String toString() {
        return StringHelpers.newBuilder("Video(id=").append(this.id).append(", thumbnails=").append(this.thumbnails).append(", name=").append(this.name)
                .append(", duration=").append(this.duration).append(", distance=").append(this.distance).append(", elevationAscent=").append(this.elevationAscent)
                .append(", nativeLang=").append(this.nativeLang).append(", author=").append(this.author).append(")").toString();
    }
}
