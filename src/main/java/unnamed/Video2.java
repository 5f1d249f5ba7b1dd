/*
 * Models a video record that Gson fills from JSON, exposes through getters and setters, and passes
 * between Android components as a Parcelable carrying its own JSON string. Stream URLs live in an
 * EnumMap keyed by quality. The has*Stream checks read that map, and isDownloaded also writes to
 * it, storing a local file path under LOCALE after a database lookup. Construction goes through a
 * defaults-mask constructor where each set bit selects a field's default, and the no-arg
 * constructor sets every bit.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import com.google.gson.annotations.SerializedName;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.jalrilia.api.helper.db.JalriliaDatabase;
import com.jalrilia.api.helper.model.UserObject;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Objects;

public class Video2 implements Parcelable {

    /**
     * Immutable pair of tag id and name; equality and hashing use both, so tags sharing an id but
     * not a name stay distinct.
     */
    public static final class VideoTag {

        public final int id;

        @NotNull
        public final String name;

        public VideoTag(int id, @NotNull String name) {
            // Throws if name is null, so a tag always holds a non-null name.
            Intrinsics.checkParameterIsNotNull(name, "name");

            this.id = id;
            this.name = name;
        }

        public int hashCode() {
            int tagId = this.id;
            String tagName = this.name;
            // Computes id*31 + nameHash; for id 2 and a name hashing to 5 the result is 67, and
            // equal tags get equal hashes since equals compares the same parts.
            return tagId * 31 + (tagName != null ? tagName.hashCode() : 0);
        }

        public boolean equals(@Nullable Object other) {
            // The same instance gives true; otherwise only a VideoTag with equal id and equal name
            // matches, and null or another type gives false.
            if (this != other) {
                if (other instanceof VideoTag) {
                    VideoTag tag = (VideoTag) other;
                    if (this.id == tag.id && Intrinsics.areEqual(this.name, tag.name)) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }

        @NotNull
        public String toString() {
            StringBuilder builder = new StringBuilder();
            builder.append("VideoTag(id=");
            builder.append(this.id);
            builder.append(", name=");
            builder.append(this.name);
            builder.append(")");
            return builder.toString();
        }
    }

    @SerializedName("id")
    public int videoId;
    @SerializedName("hash_id")
    @NotNull
    public String hashId;
    @SerializedName("name")
    @NotNull
    public String name;
    public long duration;
    public int elevationAscent;
    public int length;
    public int elevationDescent;
    public int distance;
    public boolean published;
    @SerializedName("description")
    @NotNull
    public String description;
    @NotNull
    public String quality;
    @NotNull
    public String sport;
    /**
     * Read from activities_completed, kept apart from activitiesFinished, which has no JSON key
     * override.
     */
    @SerializedName("activities_completed")
    public int activitiesCompleted;
    @SerializedName("ratio")
    public float ratio;
    @NotNull
    public UserObject user;
    public int difficultyLevel;
    public int activitiesFinished;
    public boolean playable;
    public boolean premium;
    public boolean offline;
    @NotNull
    public String thumbnailSmall;
    @NotNull
    public String thumbnailMedium;
    @NotNull
    public String thumbnailLarge;
    /**
     * An absent key and a blank value both mean no stream to the has*Stream checks; isDownloaded
     * adds the LOCALE entry.
     */
    @NotNull
    public EnumMap<UrlType, String> urls;
    @NotNull
    public RecommendedAudio recommendedAudio;
    @NotNull
    public RecommendedMode recommendedMode;
    @NotNull
    public AccessType accessType;
    @NotNull
    public LatLng startLatLng;
    @NotNull
    public final List<VideoTag> tags;
    @SerializedName("status")
    @NotNull
    public String status;

    public final void setDuration(long duration) {
        this.duration = duration;
    }

    public final void setDescription(String description) {
        // Unlike the other String setters here, this one throws on null.
        Intrinsics.checkParameterIsNotNull(description, "<set-?>");
        this.description = description;
    }

    public final void setDistance(int distance) { this.distance = distance; }

    public final void setLength(int length) {
        this.length = length;
    }

    public final void setElevationAscent(int elevationAscent) { this.elevationAscent = elevationAscent; }

    public final void setPremium(boolean premium) { this.premium = premium; }

    public final void setPlayable(boolean playable) { this.playable = playable; }

    public final void setHashId(String hashId) { this.hashId = hashId; }

    public final void setVideoId(int videoId) { this.videoId = videoId; }

    public final void setDifficultyLevel(int difficultyLevel) { this.difficultyLevel = difficultyLevel; }

    public final void setName(String name) { this.name = name; }

    public final void setQuality(String quality) { this.quality = quality; }

    public final void setRatio(float ratio) { this.ratio = ratio; }

    public final void setRecommendedAudio(RecommendedAudio audio) { this.recommendedAudio = audio; }

    public final void setRecommendedMode(RecommendedMode mode) { this.recommendedMode = mode; }

    public final void setPublished(boolean published) { this.published = published; }

    public final void setSport(String sport) { this.sport = sport; }

    public final void setThumbnailLarge(String url) { this.thumbnailLarge = url; }

    public final void setThumbnailMedium(String url) { this.thumbnailMedium = url; }

    public final void setThumbnailSmall(String url) { this.thumbnailSmall = url; }

    public final void setUser(UserObject userObject) { this.user = userObject; }

    public final int getActivitiesFinished()
    {
        return activitiesFinished;
    }

    public final long getDuration()
    {
        return duration;
    }

    /**
     * Builds a MultiplayerEvent from this video's sport, an Author and a nested Video; every other
     * event argument is an empty string, zero, false, an empty list or null. The nested Video
     * takes id, thumbnails, name, elevationAscent and length, plus a zero float and an empty
     * Language, and gets its own Author with the same data. Both Authors copy only username and
     * avatar URL with id 0, so user must be non-null or this throws.
     */
    public MultiplayerEvent toDetailModel() {
        String str = this.sport;
        Author author = new Author(0, this.user.username, this.user.avatarUrl);
        int id = this.videoId;
        Video video = new Video(id, new Thumbnails(this.thumbnailSmall, this.thumbnailMedium, this.thumbnailLarge), this.name, this.elevationAscent, this.length, 0.0F, new Language(0, "", "", ""), new Author(0, this.user.username, this.user.avatarUrl));
        return new MultiplayerEvent(0, "", 0L, str, "", 0, 0, "", false, "", "", "", author, video, Collections.emptyList(), null, false);
    }

    public final int getDistance()
    {
        return distance;
    }

    public final int getLength()
    {
        return length;
    }

    public final int getId()
    {
        return videoId;
    }

    public final int getElevationAscent()
    {
        return elevationAscent;
    }

    public final boolean isPlayable()
    {
        return playable;
    }

    public final int getDifficultyLevel()
    {
        return difficultyLevel;
    }

    public final String getName()
    {
        return name;
    }

    public final String getQuality()
    {
        return quality;
    }

    public final String getSport()
    {
        return sport;
    }

    public final String getThumbnailLarge()
    {
        return thumbnailLarge;
    }

    @NotNull
    public final UserObject getUser() { return user; }

    // True when the FHD or FHD_ALT url is non-blank
    public final boolean hasFhdStream()
    {
        // Each side null-checks the entry, then trims and tests its length, so a missing or
        // all-space FHD falls through to FHD_ALT; FHD absent and FHD_ALT equal to x gives true.
        // requireNonNull cannot throw because the null check runs first.
        return this.urls.get(UrlType.FHD) != null && StringsKt.trim(Objects.requireNonNull(this.urls.get(UrlType.FHD))).toString().length() > 0 ||
                this.urls.get(UrlType.FHD_ALT) != null && StringsKt.trim(Objects.requireNonNull(this.urls.get(UrlType.FHD_ALT))).toString().length() > 0;
    }

    // True when the HD or HD_ALT url is non-blank
    public final boolean hasHdStream()
    {
        // Same rule with HD and HD_ALT: HD of three spaces and HD_ALT absent gives false.
        return this.urls.get(UrlType.HD) != null && StringsKt.trim(Objects.requireNonNull(this.urls.get(UrlType.HD))).toString().length() > 0 ||
                this.urls.get(UrlType.HD_ALT) != null && StringsKt.trim(Objects.requireNonNull(this.urls.get(UrlType.HD_ALT))).toString().length() > 0;
    }

    /**
     * True when the SD url or the SD_ALT url is non-blank.
     */
    public final boolean hasSdStream()
    {
        // SD_ALT is consulted only when SD is missing or blank.
        return this.urls.get(UrlType.SD) != null && StringsKt.trim(Objects.requireNonNull(this.urls.get(UrlType.SD))).toString().length() > 0 ||
                this.urls.get(UrlType.SD_ALT) != null && StringsKt.trim(Objects.requireNonNull(this.urls.get(UrlType.SD_ALT))).toString().length() > 0;
    }

    /**
     * Queries by the video id as a string; a hit overwrites the LOCALE url, and that change stays
     * in urls after the call. The result is true only when the LOCALE path, found now or set
     * earlier, is non-blank and names an existing file.
     */
    public final boolean isDownloaded(Context context) {
        // A null instance fails the intrinsic check with an exception.
        JalriliaDatabase database = JalriliaDatabase.getInstance(context);
        Intrinsics.checkExpressionValueIsNotNull(database, "JalriliaDatabase.getInstance(applicationContext)");

        // Looks up a stored video with a file path and a download status of at least 4
        JalriliaVideo video = database.getActivityDao().findByVideoId(String.valueOf(this.videoId));

        // Without a stored record the map is untouched, so a LOCALE path set earlier or by JSON is
        // still checked below.
        if (video != null) {
            this.urls.put(UrlType.LOCALE, video.filePath);
        }
        if (this.urls.containsKey(UrlType.LOCALE) && this.urls.get(UrlType.LOCALE) != null) {
            String localPath = this.urls.get(UrlType.LOCALE);
            // A blank path returns false before any file access; a non-blank path whose file is
            // gone also gives false.
            return !StringsKt.isBlank(localPath) && (new File(this.urls.get(UrlType.LOCALE))).exists();
        }
        return false;
    }

    public final void setActivitiesFinished(int activitiesFinished) { this.activitiesFinished = activitiesFinished; }

    public final void setElevationDescent(int elevationDescent) { this.elevationDescent = elevationDescent; }

    /**
     * Mask 1073741823 is 0x3FFFFFFF, bits 0 through 29 set, so all 30 fields take their defaults
     * and the arguments are ignored. Gson uses a no-arg constructor when one exists, so fields
     * absent from the JSON keep these defaults.
     */
    public Video2() {
        this(0, null, null, 0L, 0, 0, 0, 0, false, null, null, null, 0, 0.0F, null, 0, 0, false, false, false, null, null, null, null, null, null, null, null, null, null, 1073741823);
    }

    /**
     * Each primary quality and its ALT variant share one label, so SD and SD_ALT both read as SD;
     * LOCALE has an empty label.
     */
    public enum UrlType {
        SD("sd", "SD"),
        SD_ALT("sd_alt", "SD"),
        HD("hd", "HD"),
        HD_ALT("hd_alt", "HD"),
        FHD("fhd", "FHD"),
        FHD_ALT("fhd_alt", "FHD"),
        LOCALE("locale", "");

        @NotNull
        public final String key;
        @NotNull
        public final String label;

        private UrlType(String key, String label) {
            this.key = key;
            this.label = label;
        }
    }

    public enum  AccessType {
        FREE("free"),
        SUBSCRIPTION("subscription");

        @NotNull
        public final String value;

        private AccessType(String value) {
            this.value = value;
        }
    }

    public enum RecommendedAudio {
        KEEP("KEEP"),
        FORCE("FORCE"),
        REMOVE("REMOVE"),
        /**
         * NONE carries the literal text null, not a null reference, as does RecommendedMode.NONE;
         * both are the mask defaults.
         */
        NONE("null");

        @NotNull
        public final String value;

        private RecommendedAudio(String value) {
            this.value = value;
        }
    }

    public enum RecommendedMode {
        DISCOVERY("DISCOVERY"),
        CHALLENGE("CHALLENGE"),
        NONE("null");

        @NotNull
        public final String value;

        private RecommendedMode(String value) {
            this.value = value;
        }
    }

    // Each set bit of defaultsMask replaces the matching argument with its default value.
    // The accessType, tags, status and startLatLng arguments are not used: without their bit the field stays null.
    public Video2(int videoId,
                  String hashId,
                  String name,
                  long duration,
                  int elevationAscent,
                  int length,
                  int distance,
                  int elevationDescent,
                  boolean published,
                  String description,
                  String sport,
                  String quality,
                  int activitiesCompleted,
                  float ratio,
                  UserObject user,
                  int difficultyLevel,
                  int activitiesFinished,
                  boolean playable,
                  boolean premium,
                  boolean offline,
                  String thumbnailSmall,
                  String thumbnailMedium,
                  String thumbnailLarge,
                  EnumMap urls,
                  RecommendedAudio recommendedAudio,
                  RecommendedMode recommendedMode,
                  AccessType accessType,
                  List tags,
                  String status,
                  LatLng startLatLng,
                  int defaultsMask) {
        // Bit n selects the default for the n-th field in order, from 0x1 for videoId to
        // 0x20000000 for startLatLng. With mask 0x5, videoId becomes 0 and name empty while hashId
        // keeps its argument.
        this.videoId = (defaultsMask & 0x1) != 0 ? 0 : videoId;
        this.hashId = (defaultsMask & 0x2) != 0 ? "" : hashId;
        this.name = (defaultsMask & 0x4) != 0 ? "" : name;
        this.duration = (defaultsMask & 0x8) != 0 ? 0L : duration;
        this.elevationAscent = (defaultsMask & 0x10) != 0 ? 0 : elevationAscent;
        this.length = (defaultsMask & 0x20) != 0 ? 0 : length;
        this.distance = (defaultsMask & 0x40) != 0 ? 0 : distance;
        this.elevationDescent = (defaultsMask & 0x80) != 0 ? 0 : elevationDescent;
        this.published = (defaultsMask & 0x100) != 0 ? false : published;
        this.description = (defaultsMask & 0x200) != 0 ? "" : description;
        this.sport = (defaultsMask & 0x400) != 0 ? "" : sport;
        this.quality = (defaultsMask & 0x800) != 0 ? "" : quality;
        this.activitiesCompleted = (defaultsMask & 0x1000) != 0 ? 0 : activitiesCompleted;
        this.ratio = (defaultsMask & 0x2000) != 0 ? 0.0F : ratio;
        // Without the bit the given user is stored as is, even if null.
        this.user = (defaultsMask & 0x4000) != 0
                ? new UserObject(0, null, null, null, null, false, false, null, 0, null, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, false, null, false, 67108863)
                : user;
        this.difficultyLevel = (defaultsMask & 0x8000) != 0 ? 0 : difficultyLevel;
        this.activitiesFinished = (defaultsMask & 0x10000) != 0 ? 0 : activitiesFinished;
        this.playable = (defaultsMask & 0x20000) != 0 ? false : playable;
        this.premium = (defaultsMask & 0x40000) != 0 ? false : premium;
        this.offline = (defaultsMask & 0x80000) != 0 ? false : offline;
        this.thumbnailSmall = (defaultsMask & 0x100000) != 0 ? "" : thumbnailSmall;
        this.thumbnailMedium = (defaultsMask & 0x200000) != 0 ? "" : thumbnailMedium;
        this.thumbnailLarge = (defaultsMask & 0x400000) != 0 ? "" : thumbnailLarge;
        // A passed map is assigned directly, so caller and video share it and see what
        // isDownloaded writes.
        this.urls = (defaultsMask & 0x800000) != 0 ? new EnumMap<UrlType, String>(UrlType.class) : urls;
        this.recommendedAudio = (defaultsMask & 0x1000000) != 0 ? RecommendedAudio.NONE : recommendedAudio;
        this.recommendedMode = (defaultsMask & 0x2000000) != 0 ? RecommendedMode.NONE : recommendedMode;
        this.accessType = (defaultsMask & 0x4000000) != 0 ? AccessType.SUBSCRIPTION : null;
        this.tags = (defaultsMask & 0x8000000) != 0 ? new ArrayList<VideoTag>() : null;
        this.status = (defaultsMask & 0x10000000) != 0 ? "" : null;
        this.startLatLng = (defaultsMask & 0x20000000) != 0 ? new LatLng(0.0D, 0.0D) : null;
    }

    /**
     * The parcel holds a single string and no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    /** A video goes into a Bundle as its JSON; each kind of video reads back its own class. */
    public void writeToParcel(Parcel dest, int flags) {
        // A fresh Gson serializes every field, nested map and enums included, into the one entry
        // that createFromParcel reads back.
        dest.writeString(new Gson().toJson(this));
    }

    /**
     * A subclass passes its own class to creator to get instances of that class back.
     */
    public static final Creator<Video2> CREATOR = creator(Video2.class);

    protected static <T extends Video2> Creator<T> creator(final Class<T> type) {
        return new Creator<T>() {
            public T createFromParcel(Parcel source) {
                // Reads exactly the one string writeToParcel wrote and lets Gson build an instance
                // of type.
                return new Gson().fromJson(source.readString(), type);
            }

            @SuppressWarnings("unchecked")
            public T[] newArray(int size) {
                // The array's runtime component type is type, so the unchecked cast matches; size
                // 0 gives an empty array.
                return (T[]) java.lang.reflect.Array.newInstance(type, size);
            }
        };
    }

    /** Whether the user likes the video, and its like count (both kinds of video have them). */
    public boolean hasLiked;
    public int likesCount;
}
