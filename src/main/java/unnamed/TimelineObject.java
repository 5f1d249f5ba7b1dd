/*
 * A mutable data holder for one timeline entry: ids, times, like and comment counters, and one
 * slot for each kind of payload. The masked constructor substitutes per-field defaults, then
 * rejects any object field that is still null. Setters for object-typed fields enforce the same
 * non-null rule, so after construction those fields stay non-null. equals, hashCode and toString
 * all cover the same seventeen fields, so equal objects hash alike.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import com.jalrilia.api.helper.model.PlaylistObject;
import com.jalrilia.api.helper.model.UserObject;

import java.util.ArrayList;
import java.util.List;

public final class TimelineObject {
    public int id;
    public long createdAt;
    public long updatedAt;
    public TimelineEventType type;
    public UserObject user;
    public boolean likeable;
    public boolean commentable;
    public int likes;
    public int comments;
    public boolean hasLiked;
    public boolean hasCommented;
    public ActivityCompleted activityCompleted;
    public BadgeItem badgeUnlocked;
    public UserFollowed userFollowed;
    public Video2 videoObject;
    public PlaylistObject playlistObject;
    public List<AdObject> adList;

    /**
     * 131071 is 1 + 2 + ... + 65536 (2^17 − 1), which sets every one of the seventeen field bits.
     * Every argument is therefore ignored, and each field takes its default: fresh nested objects
     * and an empty list.
     */
    public TimelineObject() {
        this(0, 0L, 0L, null, null, false, false, 0, 0, false, false, null, null, null, null, null, null, 131071);
    }

    /**
     * Bit n of mask, counting up from 1, selects the default for the nth field in declaration
     * order. Bit 1 is id, bit 2 is createdAt, and so on up to bit 65536 for adList. Arguments
     * are used only when their bit is clear. With bit 8 set, for example, type becomes
     * ACTIVITY_COMPLETED, whatever argument was passed.
     */
    public TimelineObject(int id, long createdAt, long updatedAt, TimelineEventType type, UserObject user, boolean likeable,
            boolean commentable, int likes, int comments, boolean hasLiked, boolean hasCommented,
            ActivityCompleted activityCompleted, BadgeItem badgeUnlocked, UserFollowed userFollowed, Video2 videoObject,
            PlaylistObject playlistObject, List adList, int mask) {
        // object-typed arguments take their default when their mask bit is set, else the passed value
        TimelineEventType typeValue = (mask & 8) != 0 ? TimelineEventType.ACTIVITY_COMPLETED : type;
        // Each default user is a new instance, so two objects built with defaults never share the
        // same user.
        UserObject userValue = (mask & 16) != 0 ? new UserObject(0, null, null, null, null, false, false, null, 0, null, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, false, null, false, 67108863) : user;
        // The primitive parameters commentable and likes are overwritten in place, not copied to
        // locals. The assignment at the end reads the possibly replaced value.
        if ((mask & 64) != 0) {
            commentable = false;
        }
        if ((mask & 128) != 0) {
            likes = 0;
        }
        // As with user, each default payload is created per call and is never shared between
        // objects.
        ActivityCompleted activityCompletedValue = (mask & 2048) != 0 ? new ActivityCompleted(0, null, null, 0, 0, false, null, null, 0, 0L, 0L, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0.0F, 0.0F, 0, 0, 0, 0, 0, 0, null, null, null, 0, 0, null, null, false, null, 0, 0, false, false, 0, 0L, 0L, null, -1, 8191) : activityCompleted;
        BadgeItem badgeUnlockedValue = (mask & 4096) != 0 ? new BadgeItem(0, 0L, 0L, 0, null, null, null, null, 0L, null, null, null, 4095) : badgeUnlocked;
        UserFollowed userFollowedValue = (mask & 8192) != 0 ? new UserFollowed(0, 0L, 0L, 0, null, null, null, 0, null, null, null, 2047) : userFollowed;
        Video2 videoObjectValue = (mask & 16384) != 0 ? new Video2(0, null, null, 0L, 0, 0, 0, 0, false, null, null, null, 0, 0.0F, null, 0, 0, false, false, false, null, null, null, null, null, null, null, null, null, null, 1073741823) : videoObject;
        PlaylistObject playlistObjectValue = (mask & 32768) != 0 ? new PlaylistObject(0, null, null, 0, null, null, 0, null, null, null, null, null, null, 0, 0, 0, 0, false, false, false, false, 2097151) : playlistObject;
        // The default list is a new, empty, modifiable ArrayList.
        List<AdObject> adListValue = (mask & 65536) != 0 ? new ArrayList<AdObject>() : (List<AdObject>) adList;
        // These checks run after the defaults are applied. A null argument is accepted when its
        // bit is set and replaced, but throws otherwise. For example, mask 16 with a null user
        // passes, while mask 0 with a null user throws, naming "user".
        Intrinsics.checkParameterIsNotNull(typeValue, "type");
        Intrinsics.checkParameterIsNotNull(userValue, "user");
        Intrinsics.checkParameterIsNotNull(activityCompletedValue, "activityCompleted");
        Intrinsics.checkParameterIsNotNull(badgeUnlockedValue, "badgeUnlocked");
        Intrinsics.checkParameterIsNotNull(userFollowedValue, "userFollowed");
        Intrinsics.checkParameterIsNotNull(videoObjectValue, "videoObject");
        Intrinsics.checkParameterIsNotNull(playlistObjectValue, "playlistObject");
        Intrinsics.checkParameterIsNotNull(adListValue, "adList");
        // With bit 2 or bit 4 set, the time comes from a fixed constant, not from the clock.
        long createdAtValue = (mask & 2) != 0 ? 1554286552L : createdAt;
        long updatedAtValue = (mask & 4) != 0 ? 1554286560L : updatedAt;
        boolean likeableValue = (mask & 32) != 0 ? false : likeable;
        int commentsValue = (mask & 256) != 0 ? 0 : comments;
        boolean hasLikedValue = (mask & 512) != 0 ? false : hasLiked;
        boolean hasCommentedValue = (mask & 1024) != 0 ? false : hasCommented;
        // id takes 0 when bit 1 is set, and the passed value otherwise.
        this.id = (mask & 1) != 0 ? 0 : id;
        this.createdAt = createdAtValue;
        this.updatedAt = updatedAtValue;
        this.type = typeValue;
        this.user = userValue;
        this.likeable = likeableValue;
        this.commentable = commentable;
        this.likes = likes;
        this.comments = commentsValue;
        this.hasLiked = hasLikedValue;
        this.hasCommented = hasCommentedValue;
        this.activityCompleted = activityCompletedValue;
        this.badgeUnlocked = badgeUnlockedValue;
        this.userFollowed = userFollowedValue;
        this.videoObject = videoObjectValue;
        this.playlistObject = playlistObjectValue;
        this.adList = adListValue;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final long getCreatedAt() {
        return this.createdAt;
    }

    public final void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public final void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public final void setType(TimelineEventType type) {
        // Null is rejected here just as in the constructor, keeping type non-null. The other
        // object setters below follow the same rule.
        Intrinsics.checkParameterIsNotNull(type, "<set-?>");
        this.type = type;
    }

    public final UserObject getUser() {
        return this.user;
    }

    public final void setUser(UserObject user) {
        Intrinsics.checkParameterIsNotNull(user, "<set-?>");
        this.user = user;
    }

    public final boolean getLikeable() {
        return this.likeable;
    }

    public final void setLikeable(boolean likeable) {
        this.likeable = likeable;
    }

    public final boolean getCommentable() {
        return this.commentable;
    }

    public final void setCommentable(boolean commentable) {
        this.commentable = commentable;
    }

    public final int getLikes() {
        return this.likes;
    }

    public final void setLikes(int likes) {
        this.likes = likes;
    }

    public final int getComments() {
        return this.comments;
    }

    public final void setComments(int comments) {
        this.comments = comments;
    }

    public final boolean getHasLiked() {
        return this.hasLiked;
    }

    public final void setHasLiked(boolean hasLiked) {
        this.hasLiked = hasLiked;
    }

    public final boolean getHasCommented() {
        return this.hasCommented;
    }

    public final void setHasCommented(boolean hasCommented) {
        this.hasCommented = hasCommented;
    }

    public final ActivityCompleted getActivityCompleted() {
        return this.activityCompleted;
    }

    public final void setActivityCompleted(ActivityCompleted activityCompleted) {
        Intrinsics.checkParameterIsNotNull(activityCompleted, "<set-?>");
        this.activityCompleted = activityCompleted;
    }

    public final BadgeItem getBadgeUnlocked() {
        return this.badgeUnlocked;
    }

    public final void setBadgeUnlocked(BadgeItem badgeUnlocked) {
        Intrinsics.checkParameterIsNotNull(badgeUnlocked, "<set-?>");
        this.badgeUnlocked = badgeUnlocked;
    }

    public final UserFollowed getUserFollowed() {
        return this.userFollowed;
    }

    public final void setUserFollowed(UserFollowed userFollowed) {
        Intrinsics.checkParameterIsNotNull(userFollowed, "<set-?>");
        this.userFollowed = userFollowed;
    }

    public final Video2 getVideoObject() {
        return this.videoObject;
    }

    public final void setVideoObject(Video2 videoObject) {
        Intrinsics.checkParameterIsNotNull(videoObject, "<set-?>");
        this.videoObject = videoObject;
    }

    public final PlaylistObject getPlaylistObject() {
        return this.playlistObject;
    }

    public final void setPlaylistObject(PlaylistObject playlistObject) {
        Intrinsics.checkParameterIsNotNull(playlistObject, "<set-?>");
        this.playlistObject = playlistObject;
    }

    /**
     * The stored list itself is returned. Changes made through it show up in this object's equals,
     * hashCode and toString.
     */
    public final List<AdObject> getAdList() {
        return this.adList;
    }

    @Override
    public String toString() {
        // Produces "TimelineObject(id=…, createdAt=…, …, adList=…)" with the fields in declaration
        // order, separated by ", ".
        return StringHelpers.concatBuilder("TimelineObject(", "id=").append(this.id).append(", ").append("createdAt=").append(this.createdAt).append(", ")
                .append("updatedAt=").append(this.updatedAt).append(", ").append("type=").append(this.type).append(", user=").append(this.user)
                .append(", ").append("likeable=").append(this.likeable).append(", ").append("commentable=").append(this.commentable).append(", ")
                .append("likes=").append(this.likes).append(", ").append("comments=").append(this.comments).append(", ").append("hasLiked=")
                .append(this.hasLiked).append(", ").append("hasCommented=").append(this.hasCommented).append(", ").append("activityCompleted=")
                .append(this.activityCompleted).append(", ").append("badgeUnlocked=").append(this.badgeUnlocked).append(", ").append("userFollowed=")
                .append(this.userFollowed).append(", ").append("videoObject=").append(this.videoObject).append(", ").append("playlistObject=")
                .append(this.playlistObject).append(", ").append("adList=").append(this.adList).append(')').toString();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof TimelineObject) {
            TimelineObject timelineObject = (TimelineObject) obj;
            // Primitive fields are compared with ==, and object fields with Intrinsics.areEqual,
            // which also treats two nulls as equal.
            return this.id == timelineObject.id && this.createdAt == timelineObject.createdAt && this.updatedAt == timelineObject.updatedAt && Intrinsics.areEqual(this.type, timelineObject.type) && Intrinsics.areEqual(this.user, timelineObject.user) && this.likeable == timelineObject.likeable && this.commentable == timelineObject.commentable && this.likes == timelineObject.likes && this.comments == timelineObject.comments && this.hasLiked == timelineObject.hasLiked && this.hasCommented == timelineObject.hasCommented && Intrinsics.areEqual(this.activityCompleted, timelineObject.activityCompleted) && Intrinsics.areEqual(this.badgeUnlocked, timelineObject.badgeUnlocked) && Intrinsics.areEqual(this.userFollowed, timelineObject.userFollowed) && Intrinsics.areEqual(this.videoObject, timelineObject.videoObject) && Intrinsics.areEqual(this.playlistObject, timelineObject.playlistObject) && Intrinsics.areEqual(this.adList, timelineObject.adList);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // This is a 31-multiplier chain over the fields in declaration order. For example, id 2
        // and createdAt 3 give 2 * 31 + 3 = 65 before updatedAt is folded in. Booleans add 1 or 0.
        int result = this.id * 31 + Long.hashCode(this.createdAt);
        result = result * 31 + Long.hashCode(this.updatedAt);
        result = result * 31 + (this.type != null ? this.type.hashCode() : 0);
        result = result * 31 + (this.user != null ? this.user.hashCode() : 0);
        result = result * 31 + (this.likeable ? 1 : 0);
        result = result * 31 + (this.commentable ? 1 : 0);
        result = result * 31 + this.likes;
        result = result * 31 + this.comments;
        result = result * 31 + (this.hasLiked ? 1 : 0);
        result = result * 31 + (this.hasCommented ? 1 : 0);
        result = result * 31 + (this.activityCompleted != null ? this.activityCompleted.hashCode() : 0);
        result = result * 31 + (this.badgeUnlocked != null ? this.badgeUnlocked.hashCode() : 0);
        result = result * 31 + (this.userFollowed != null ? this.userFollowed.hashCode() : 0);
        result = result * 31 + (this.videoObject != null ? this.videoObject.hashCode() : 0);
        result = result * 31 + (this.playlistObject != null ? this.playlistObject.hashCode() : 0);
        // The list's hash depends on its contents, so adding an ad changes this object's hash.
        result = result * 31 + (this.adList != null ? this.adList.hashCode() : 0);
        return result;
    }
}
