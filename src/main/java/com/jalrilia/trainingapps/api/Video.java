/*
 * Holds a video's display data and access rules and moves it as a Parcelable, writing the two
 * enums by name. A new video defaults to a 16:9 ratio, premium access and private visibility.
 * Builder makes a video from an id (or a numeric fallback), a title and a thumbnail, and build
 * hands back the one instance it has filled.
 */
package com.jalrilia.trainingapps.api;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A video as the older screens hand it on (the extra "com.jalrilia.trainingapps.api.Video"): what
 * the older player shows of it and the access rules it checks before a training starts.
 */
public class Video implements Parcelable {

    public enum AccessType {
        FREE, PREMIUM
    }

    public enum Visibility {
        PUBLIC, PRIVATE
    }

    public enum ImageSize {
        TYPE_SMALL, TYPE_LARGE
    }

    public String id;
    public String title;
    public String description;
    public String location;
    public int ownerId;
    public float ratio = 16.0F / 9.0F;
    public AccessType accessType = AccessType.PREMIUM;
    public Visibility visibility = Visibility.PRIVATE;
    public int ghostCount;
    public int duration;
    public String thumbnailUrl;

    public Video() {
    }

    protected Video(Parcel in) {
        id = in.readString();
        title = in.readString();
        description = in.readString();
        location = in.readString();
        ownerId = in.readInt();
        ratio = in.readFloat();
        // valueOf needs the exact constant name that name() writes in writeToParcel. A null or
        // unknown string throws instead of falling back to a default.
        accessType = AccessType.valueOf(in.readString());
        visibility = Visibility.valueOf(in.readString());
        ghostCount = in.readInt();
        duration = in.readInt();
        thumbnailUrl = in.readString();
    }

    /**
     * The size is not consulted, so both sizes return the same thumbnail URL.
     */
    public String getThumbnailUrl(ImageSize size) {
        return thumbnailUrl;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(id);
        out.writeString(title);
        out.writeString(description);
        out.writeString(location);
        out.writeInt(ownerId);
        out.writeFloat(ratio);
        out.writeString(accessType.name());
        out.writeString(visibility.name());
        out.writeInt(ghostCount);
        out.writeInt(duration);
        out.writeString(thumbnailUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Video> CREATOR = new Creator<Video>() {
        @Override
        public Video createFromParcel(Parcel in) {
            return new Video(in);
        }

        @Override
        public Video[] newArray(int size) {
            return new Video[size];
        }
    };

    /** A video known by its id, title and thumbnail (a training log entry's video). */
    public static class Builder {
        private final Video video = new Video();
        public String thumbnailUrl;

        public Builder init(int id, String videoId, String title) {
            // A non-null videoId wins; otherwise the int id is used as text, so init(42, null, t)
            // gives the id "42".
            video.id = videoId != null ? videoId : String.valueOf(id);
            video.title = title;
            return this;
        }

        public Video build() {
            // Every call to build returns the same Video object, so building twice gives one
            // shared instance and the later thumbnail overwrites the earlier one.
            video.thumbnailUrl = thumbnailUrl;
            return video;
        }
    }
}
