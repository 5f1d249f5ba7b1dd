/*
 * Represents one multiplayer event that Gson maps from JSON through the SerializedName keys. The
 * constructor rejects null for most reference arguments and then assigns all seventeen fields.
 * equals, hashCode and toString each cover all seventeen fields in the same order.
 * getRemainingTime derives a countdown from startTime, and isSocialEvent classifies the event by
 * type.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;
import com.jalrilia.api.helper.model.UserObject;

import unnamed.EventRepository.EventCategory;

import java.util.List;

public final class MultiplayerEvent {
    @SerializedName("author")
    public final Author author;
    @SerializedName("equipment_type")
    public String equipmentType;
    @SerializedName("event_type")
    public String eventType;
    @SerializedName("featured")
    public final boolean featured;
    @SerializedName("followers")
    public List<UserObject> followers;
    @SerializedName("id")
    public final int id;
    @SerializedName("players_current_count")
    public final int playersCurrentCount;
    @SerializedName("players_max_count")
    public final int playersMaxCount;
    @SerializedName("resumable_activity")
    public ResumableActivity resumableActivity;
    @SerializedName("room_id")
    public final String roomId;
    @SerializedName("sport")
    public String sport;
    /**
     * Holds seconds since the epoch; getRemainingTime multiplies it by 1000 before comparing it
     * with the millisecond clock.
     */
    @SerializedName("start_time")
    public long startTime;
    @SerializedName("status")
    public String status;
    @SerializedName("video")
    public final Video video;
    /**
     * Filled from the JSON key video_free, and printed by toString under the label videoIsFree.
     */
    @SerializedName("video_free")
    public boolean videoFree;
    @SerializedName("video_type")
    public final String videoType;
    /**
     * Compared against the EventCategory labels in isSocialEvent.
     */
    @SerializedName("type")
    public final String type;

    /**
     * roomId is the only String argument not passed to Intrinsics.checkParameterIsNotNull.
     */
    public MultiplayerEvent(int id, String roomId, long startTime, String sport, String status, int playersMaxCount, int playersCurrentCount, String equipmentType, boolean featured, String videoType, String type, String eventType, Author author, Video video, List<UserObject> followers, ResumableActivity resumableActivity, boolean video_free) {
        // Each check throws on a null argument before any field is assigned, so no instance exists
        // after a failure. resumableActivity is also left unchecked and may be null.
        Intrinsics.checkParameterIsNotNull(sport, "sport");
        Intrinsics.checkParameterIsNotNull(status, "status");
        Intrinsics.checkParameterIsNotNull(equipmentType, "equipmentType");
        Intrinsics.checkParameterIsNotNull(videoType, "videoType");
        Intrinsics.checkParameterIsNotNull(type, "type");
        Intrinsics.checkParameterIsNotNull(eventType, "eventType");
        Intrinsics.checkParameterIsNotNull(author, "author");
        Intrinsics.checkParameterIsNotNull(video, "video");
        Intrinsics.checkParameterIsNotNull(followers, "followers");
        this.id = id;
        this.roomId = roomId;
        this.startTime = startTime;
        this.sport = sport;
        this.status = status;
        this.playersMaxCount = playersMaxCount;
        this.playersCurrentCount = playersCurrentCount;
        this.equipmentType = equipmentType;
        this.featured = featured;
        this.videoType = videoType;
        this.type = type;
        this.eventType = eventType;
        this.author = author;
        this.video = video;
        this.followers = followers;
        this.resumableActivity = resumableActivity;
        this.videoFree = video_free;
    }

    /**
     * Converts start seconds to milliseconds, adds a 5000 ms margin, then subtracts the current
     * time. For example, startTime 1000 with the clock at 1,002,000 ms gives 1,000,000 + 5,000 −
     * 1,002,000 = 3,000 ms. The result goes negative once more than five seconds have passed since
     * the start.
     */
    public final long getRemainingTime() {
        return (this.startTime * 1000) + 5000 - System.currentTimeMillis();
    }

    /**
     * True when type matches any of the three EventCategory labels. Intrinsics.areEqual accepts
     * null on either side without throwing.
     */
    public final boolean isSocialEvent() {
        return Intrinsics.areEqual(this.type, EventCategory.PERSONAL_EVENT.label) || Intrinsics.areEqual(this.type, EventCategory.FOLLOWING_EVENT.label) || Intrinsics.areEqual(this.type, EventCategory.PARTNER_EVENT.label);
    }

    /**
     * Rejects null before replacing the list, so instances built through the constructor keep a
     * non-null followers value.
     */
    public final void setFollowers(List<UserObject> followers) {
        Intrinsics.checkParameterIsNotNull(followers, "<set-?>");
        this.followers = followers;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MultiplayerEvent)) {
            return false;
        }
        MultiplayerEvent multiplayerEvent = (MultiplayerEvent) obj;
        // Compares fields in constructor order and stops at the first mismatch. Reference fields
        // go through areEqual, so two nulls count as equal.
        return this.id == multiplayerEvent.id && Intrinsics.areEqual(this.roomId, multiplayerEvent.roomId) && this.startTime == multiplayerEvent.startTime && Intrinsics.areEqual(this.sport, multiplayerEvent.sport) && Intrinsics.areEqual(this.status, multiplayerEvent.status) && this.playersMaxCount == multiplayerEvent.playersMaxCount && this.playersCurrentCount == multiplayerEvent.playersCurrentCount && Intrinsics.areEqual(this.equipmentType, multiplayerEvent.equipmentType) && this.featured == multiplayerEvent.featured && Intrinsics.areEqual(this.videoType, multiplayerEvent.videoType) && Intrinsics.areEqual(this.type, multiplayerEvent.type) && Intrinsics.areEqual(this.eventType, multiplayerEvent.eventType) && Intrinsics.areEqual(this.author, multiplayerEvent.author) && Intrinsics.areEqual(this.video, multiplayerEvent.video) && Intrinsics.areEqual(this.followers, multiplayerEvent.followers) && Intrinsics.areEqual(this.resumableActivity, multiplayerEvent.resumableActivity) && this.videoFree == multiplayerEvent.videoFree;
    }

    @Override
    public int hashCode() {
        // Starts from id times 31. For each later field in equals order, the loop adds that
        // field's hash (0 for null, 1 or 0 for a boolean) and multiplies by 31. For example, id 2
        // starts at 62, and a null roomId adds 0 before the next multiplication. Int overflow
        // wraps without error.
        int result = this.id * 31;
        String roomId = this.roomId;
        // Stays 0 unless resumableActivity is non-null, following the same null-as-0 rule as the
        // other fields.
        int resumableHash = 0;
        // Long.hashCode folds the high and low 32 bits of startTime into one int.
        result = (((result + (roomId != null ? roomId.hashCode() : 0)) * 31) + Long.hashCode(this.startTime)) * 31;
        String sport = this.sport;
        result = (result + (sport != null ? sport.hashCode() : 0)) * 31;
        String status = this.status;
        result = (((((result + (status != null ? status.hashCode() : 0)) * 31) + this.playersMaxCount) * 31) + this.playersCurrentCount) * 31;
        String equipmentType = this.equipmentType;
        result = (result + (equipmentType != null ? equipmentType.hashCode() : 0)) * 31;
        result = (result + (this.featured ? 1 : 0)) * 31;
        String videoType = this.videoType;
        result = (result + (videoType != null ? videoType.hashCode() : 0)) * 31;
        String type = this.type;
        result = (result + (type != null ? type.hashCode() : 0)) * 31;
        String eventType = this.eventType;
        result = (result + (eventType != null ? eventType.hashCode() : 0)) * 31;
        Author author = this.author;
        result = (result + (author != null ? author.hashCode() : 0)) * 31;
        Video video = this.video;
        result = (result + (video != null ? video.hashCode() : 0)) * 31;
        List<UserObject> followers = this.followers;
        result = (result + (followers != null ? followers.hashCode() : 0)) * 31;
        ResumableActivity resumableActivity = this.resumableActivity;
        if (resumableActivity != null) {
            resumableHash = resumableActivity.hashCode();
        }
        result = (result + resumableHash) * 31;
        // The last field is added without a trailing multiplication, which matches the final step
        // of the fold.
        return result + (this.videoFree ? 1 : 0);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("MultiplayerEvent(id=");
        sb.append(this.id);
        sb.append(", roomId=");
        sb.append(this.roomId);
        sb.append(", startTime=");
        sb.append(this.startTime);
        sb.append(", sport=");
        sb.append(this.sport);
        sb.append(", status=");
        sb.append(this.status);
        sb.append(", playersMaxCount=");
        sb.append(this.playersMaxCount);
        sb.append(", playersCurrentCount=");
        sb.append(this.playersCurrentCount);
        sb.append(", equipmentType=");
        sb.append(this.equipmentType);
        sb.append(", featured=");
        sb.append(this.featured);
        sb.append(", videoType=");
        sb.append(this.videoType);
        sb.append(", type=");
        sb.append(this.type);
        sb.append(", eventType=");
        sb.append(this.eventType);
        sb.append(", author=");
        sb.append(this.author);
        sb.append(", video=");
        sb.append(this.video);
        sb.append(", followers=");
        sb.append(this.followers);
        sb.append(", resumableActivity=");
        sb.append(this.resumableActivity);
        // This label differs from the field name videoFree.
        sb.append(", videoIsFree=");
        sb.append(this.videoFree);
        sb.append(")");
        return sb.toString();
    }
}
