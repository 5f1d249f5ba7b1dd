/*
 * Gson-mapped route summary: ids, name, description, duration, distance, difficulty, ascent,
 * average speed, sport, start country, thumbnails, author, quality, language and a completion
 * percentage. Every field but completionPercent is final and set once in the masked constructor,
 * which the no-arg constructor calls with all sixteen mask bits set.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public final class RouteSummary {

    @SerializedName("hash_id")         public final String hashId;
    @SerializedName("name")            public final String routeName;
    @SerializedName("id")              public final int routeId;
    @SerializedName("description")     public final String description;
    @SerializedName("duration")        public final int durationSeconds;
    @SerializedName("distance")        public final int distanceMeters;
    @SerializedName("difficulty_level")public final int difficultyLevel;
    @SerializedName("elevation_ascent")public final float elevationAscent;
    @SerializedName("avg_speed")       public final float avgSpeed;
    @SerializedName("sport")           public final String sport;
    @SerializedName("country_start")   public final Country2 countryStart;
    @SerializedName("thumbnails")      public final Thumbnails thumbnails;
    @SerializedName("author")          public final User author;
    @SerializedName("quality")         public final String quality;
    @SerializedName("lang")            public final Language lang;

    /**
     * The only non-final field, so it can change after construction.
     */
    @SerializedName("completion_percent") public float completionPercent;

    // Each bit of defaultsMask selects the default for the matching parameter; name, description,
    // sport and quality only take their default or null, and the object parameters are always null.
    public RouteSummary(int routeId, String hashId, String name, String description, int durationSeconds, int distanceMeters, int difficultyLevel, float elevationAscent, float avgSpeed, String sport, Country2 countryStart, Thumbnails thumbnails, User author, String quality, Language lang, float completionPercent, int defaultsMask) {
        // Example: mask 0x11 sets bits 1 and 0x10, so routeId and durationSeconds become 0 while
        // distance, difficulty and the float fields keep their arguments.
        this.routeId = (defaultsMask & 1) != 0 ? 0 : routeId;
        this.hashId = (defaultsMask & 2) != 0 ? "" : hashId;
        this.routeName = (defaultsMask & 4) != 0 ? "" : null;
        this.description = (defaultsMask & 8) != 0 ? "" : null;
        this.durationSeconds = (defaultsMask & 0x10) != 0 ? 0 : durationSeconds;
        this.distanceMeters = (defaultsMask & 0x20) != 0 ? 0 : distanceMeters;
        this.difficultyLevel = (defaultsMask & 0x40) != 0 ? 0 : difficultyLevel;
        this.elevationAscent = (defaultsMask & 0x80) != 0 ? 0.0F : elevationAscent;
        this.avgSpeed = (defaultsMask & 0x100) != 0 ? 0.0F : avgSpeed;
        this.sport = (defaultsMask & 0x200) != 0 ? "" : null;
        // Bits 0x400, 0x800, 0x1000 and 0x4000 are never read, since these four fields are null
        // whatever the mask.
        this.countryStart = null;
        this.thumbnails = null;
        this.author = null;
        this.quality = (defaultsMask & 0x2000) != 0 ? "" : null;
        this.lang = null;
        this.completionPercent = (defaultsMask & 0x8000) != 0 ? 0.0F : completionPercent;
    }

    public RouteSummary() {
        // 65535 is 0xFFFF, covering bits 1 through 0x8000, so the result holds 0 for every number,
        // "" for hashId, name, description, sport and quality, and null for the object fields.
        this(0, null, null, null, 0, 0, 0, 0.0F, 0.0F, null, null, null, null, null, null, 0.0F, 65535);
    }
}
