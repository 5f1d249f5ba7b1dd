/*
 * Plain data holder of 45 public, mutable fields with value semantics. The main constructor takes
 * every field in a fixed order plus two bitmasks that swap chosen arguments for defaults. The
 * no-arg constructor produces an all-default instance through that same path. equals, hashCode and
 * toString each walk all 45 fields in that constructor order. The String fields and user are
 * null-checked in the constructor, and the String fields again in their setters, so instances made
 * only through these paths hold non-null strings and a non-null user.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import com.jalrilia.api.helper.model.UserObject;

public final class ActivityCompleted {
    /**
     * Every field is public and non-final, and equals and hashCode read all of them. Changing a
     * field while the object is a key in a hash-based map or set changes its hash, and the entry
     * can no longer be found. Writing a String field directly skips the null check that the
     * constructor and the setters apply.
     */
    public int accumulatedKcalories;
    public int accumulatedWatts;
    public int activityId;
    public int cadenceAvg;
    public int cadenceMax;
    public int cadenceMin;
    public int commentsCount;
    public int completionPercent;
    public long createdAt;
    public int distance;
    public int duration;
    public String equipmentType;
    public int equipmentId;
    public int heartRateAvg;
    public int heartRateMax;
    public int heartRateMin;
    public boolean hasCommented;
    public boolean hasLiked;
    public int id;
    public boolean isCompleted;
    public boolean isMultiplayer;
    public long lastStartDate;
    public int likesCount;
    public long videoResumeTime;
    public String name;
    public UserObject user;
    public String decathlonId;
    public String polylineImageUrl;
    public int powerAvg;
    public int powerMax;
    public int powerMin;
    public String mode;
    public String thumbnailSmall;
    public String thumbnailMedium;
    public String thumbnailLarge;
    public int videoId;
    public float speedMin;
    public String sport;
    public int sessionsCount;
    public float speedAvg;
    public float speedMax;
    public String status;
    public long timeZoneOffSet;
    public long updatedAt;
    public int userId;

    // Each set bit in defaultsMask / defaultsMask2 replaces the matching argument with its default value.
    public ActivityCompleted(int id, String decathlonId, String name, int distance, int duration, boolean isCompleted,
            String status, String mode, int sessionsCount, long videoResumeTime, long lastStartDate,
            long timeZoneOffSet, int equipmentId, int completionPercent, int accumulatedWatts,
            int accumulatedKcalories, int powerAvg, int powerMax, int powerMin, float speedAvg, float speedMax,
            float speedMin, int heartRateAvg, int heartRateMax, int heartRateMin, int cadenceAvg, int cadenceMax,
            int cadenceMin, String thumbnailSmall, String thumbnailMedium, String thumbnailLarge, int userId,
            int activityId, String equipmentType, String sport, boolean isMultiplayer, String polylineImageUrl,
            int likesCount, int commentsCount, boolean hasLiked, boolean hasCommented, int videoId, long createdAt,
            long updatedAt, UserObject user, int defaultsMask, int defaultsMask2) {
        // Bit n of defaultsMask stands for the n-th parameter counted from 0: id is bit 0 and
        // userId is bit 31 (0x80000000). Bit n of defaultsMask2 stands for parameter 32 + n:
        // activityId is bit 0 and user is bit 12 (0x1000). A String default is "", a number 0 and
        // a boolean false. Example: defaultsMask 6 sets bits 1 and 2, so decathlonId and name
        // become "" and every other argument is kept.
        String decathlonIdValue;
        if ((defaultsMask & 2) != 0) {
            decathlonIdValue = "";
        } else {
            decathlonIdValue = decathlonId;
        }
        String nameValue;
        if ((defaultsMask & 4) != 0) {
            nameValue = "";
        } else {
            nameValue = name;
        }
        String statusValue;
        if ((defaultsMask & 0x40) != 0) {
            statusValue = "";
        } else {
            statusValue = status;
        }
        String modeValue;
        if ((defaultsMask & 0x80) != 0) {
            modeValue = "";
        } else {
            modeValue = mode;
        }
        // The primitives from sessionsCount to accumulatedKcalories, and userId further down, are
        // defaulted by overwriting the parameter itself, so the field assignments below store the
        // parameter rather than a separate local.
        if ((defaultsMask & 0x100) != 0) {
            sessionsCount = 0;
        }
        if ((defaultsMask & 0x1000) != 0) {
            equipmentId = 0;
        }
        if ((defaultsMask & 0x2000) != 0) {
            completionPercent = 0;
        }
        if ((defaultsMask & 0x4000) != 0) {
            accumulatedWatts = 0;
        }
        if ((defaultsMask & 0x8000) != 0) {
            accumulatedKcalories = 0;
        }
        String thumbnailSmallValue;
        if ((defaultsMask & 0x10000000) != 0) {
            thumbnailSmallValue = "";
        } else {
            thumbnailSmallValue = thumbnailSmall;
        }
        String thumbnailMediumValue;
        if ((defaultsMask & 0x20000000) != 0) {
            thumbnailMediumValue = "";
        } else {
            thumbnailMediumValue = thumbnailMedium;
        }
        String thumbnailLargeValue;
        if ((defaultsMask & 0x40000000) != 0) {
            thumbnailLargeValue = "";
        } else {
            thumbnailLargeValue = thumbnailLarge;
        }
        // 0x80000000 is negative as an int, but the & test still looks at the top bit alone.
        if ((defaultsMask & 0x80000000) != 0) {
            userId = 0;
        }
        String equipmentTypeValue;
        if ((defaultsMask2 & 2) != 0) {
            equipmentTypeValue = "";
        } else {
            equipmentTypeValue = equipmentType;
        }
        String sportValue;
        if ((defaultsMask2 & 4) != 0) {
            sportValue = "";
        } else {
            sportValue = sport;
        }
        String polylineImageUrlValue;
        if ((defaultsMask2 & 0x10) != 0) {
            polylineImageUrlValue = "";
        } else {
            polylineImageUrlValue = polylineImageUrl;
        }
        UserObject userValue;
        if ((defaultsMask2 & 0x1000) != 0) {
            // The default user is a fresh UserObject built from zero, null and false arguments, so
            // each defaulted instance gets its own user object rather than a shared one.
            userValue = new UserObject(0, null, null, null, null, false, false, null, 0, null, 0, 0, 0, 0, 0, 0, 0, 0,
                    0, 0, 0, 0, 0, false, null, false, 67108863);
        } else {
            userValue = user;
        }
        // The checks run on the values after defaulting, so a null argument passes only when its
        // mask bit is set. Otherwise checkParameterIsNotNull throws, naming the parameter, before
        // any field has been written.
        Intrinsics.checkParameterIsNotNull(decathlonIdValue, "decathlonId");
        Intrinsics.checkParameterIsNotNull(nameValue, "name");
        Intrinsics.checkParameterIsNotNull(statusValue, "status");
        Intrinsics.checkParameterIsNotNull(modeValue, "mode");
        Intrinsics.checkParameterIsNotNull(thumbnailSmallValue, "thumbnailSmall");
        Intrinsics.checkParameterIsNotNull(thumbnailMediumValue, "thumbnailMedium");
        Intrinsics.checkParameterIsNotNull(thumbnailLargeValue, "thumbnailLarge");
        Intrinsics.checkParameterIsNotNull(equipmentTypeValue, "equipmentType");
        Intrinsics.checkParameterIsNotNull(sportValue, "sport");
        Intrinsics.checkParameterIsNotNull(polylineImageUrlValue, "polylineImageUrl");
        Intrinsics.checkParameterIsNotNull(userValue, "user");
        // Primitive arguments need no null check; each of these just picks 0, 0L, 0.0F or false
        // when its bit is set.
        int idValue = (defaultsMask & 1) != 0 ? 0 : id;
        int distanceValue = (defaultsMask & 8) != 0 ? 0 : distance;
        int durationValue = (defaultsMask & 0x10) != 0 ? 0 : duration;
        boolean isCompletedValue = (defaultsMask & 0x20) != 0 ? false : isCompleted;
        long videoResumeTimeValue = (defaultsMask & 0x200) != 0 ? 0L : videoResumeTime;
        long lastStartDateValue = (defaultsMask & 0x400) != 0 ? 0L : lastStartDate;
        long timeZoneOffSetValue = (defaultsMask & 0x800) != 0 ? 0L : timeZoneOffSet;
        int powerAvgValue = (defaultsMask & 0x10000) != 0 ? 0 : powerAvg;
        int powerMaxValue = (defaultsMask & 0x20000) != 0 ? 0 : powerMax;
        int powerMinValue = (defaultsMask & 0x40000) != 0 ? 0 : powerMin;
        float speedAvgValue = (defaultsMask & 0x80000) != 0 ? 0.0F : speedAvg;
        float speedMaxValue = (defaultsMask & 0x100000) != 0 ? 0.0F : speedMax;
        float speedMinValue = (defaultsMask & 0x200000) != 0 ? 0.0F : speedMin;
        int heartRateAvgValue = (defaultsMask & 0x400000) != 0 ? 0 : heartRateAvg;
        int heartRateMaxValue = (defaultsMask & 0x800000) != 0 ? 0 : heartRateMax;
        int heartRateMinValue = (defaultsMask & 0x1000000) != 0 ? 0 : heartRateMin;
        int cadenceAvgValue = (defaultsMask & 0x2000000) != 0 ? 0 : cadenceAvg;
        int cadenceMaxValue = (defaultsMask & 0x4000000) != 0 ? 0 : cadenceMax;
        int cadenceMinValue = (defaultsMask & 0x8000000) != 0 ? 0 : cadenceMin;
        int activityIdValue = (defaultsMask2 & 1) != 0 ? 0 : activityId;
        boolean isMultiplayerValue = (defaultsMask2 & 8) != 0 ? false : isMultiplayer;
        int likesCountValue = (defaultsMask2 & 0x20) != 0 ? 0 : likesCount;
        int commentsCountValue = (defaultsMask2 & 0x40) != 0 ? 0 : commentsCount;
        boolean hasLikedValue = (defaultsMask2 & 0x80) != 0 ? false : hasLiked;
        boolean hasCommentedValue = (defaultsMask2 & 0x100) != 0 ? false : hasCommented;
        int videoIdValue = (defaultsMask2 & 0x200) != 0 ? 0 : videoId;
        long createdAtValue = (defaultsMask2 & 0x400) != 0 ? 0L : createdAt;
        long updatedAtValue = (defaultsMask2 & 0x800) != 0 ? 0L : updatedAt;
        // Fields are written only after every check has passed, so a failed construction leaves no
        // half-filled object.
        this.id = idValue;
        this.decathlonId = decathlonIdValue;
        this.name = nameValue;
        this.distance = distanceValue;
        this.duration = durationValue;
        this.isCompleted = isCompletedValue;
        this.status = statusValue;
        this.mode = modeValue;
        this.sessionsCount = sessionsCount;
        this.videoResumeTime = videoResumeTimeValue;
        this.lastStartDate = lastStartDateValue;
        this.timeZoneOffSet = timeZoneOffSetValue;
        this.equipmentId = equipmentId;
        this.completionPercent = completionPercent;
        this.accumulatedWatts = accumulatedWatts;
        this.accumulatedKcalories = accumulatedKcalories;
        this.powerAvg = powerAvgValue;
        this.powerMax = powerMaxValue;
        this.powerMin = powerMinValue;
        this.speedAvg = speedAvgValue;
        this.speedMax = speedMaxValue;
        this.speedMin = speedMinValue;
        this.heartRateAvg = heartRateAvgValue;
        this.heartRateMax = heartRateMaxValue;
        this.heartRateMin = heartRateMinValue;
        this.cadenceAvg = cadenceAvgValue;
        this.cadenceMax = cadenceMaxValue;
        this.cadenceMin = cadenceMinValue;
        this.thumbnailSmall = thumbnailSmallValue;
        this.thumbnailMedium = thumbnailMediumValue;
        this.thumbnailLarge = thumbnailLargeValue;
        this.userId = userId;
        this.activityId = activityIdValue;
        this.equipmentType = equipmentTypeValue;
        this.sport = sportValue;
        this.isMultiplayer = isMultiplayerValue;
        this.polylineImageUrl = polylineImageUrlValue;
        this.likesCount = likesCountValue;
        this.commentsCount = commentsCountValue;
        this.hasLiked = hasLikedValue;
        this.hasCommented = hasCommentedValue;
        this.videoId = videoIdValue;
        this.createdAt = createdAtValue;
        this.updatedAt = updatedAtValue;
        this.user = userValue;
    }

    public ActivityCompleted() {
        // -1 sets all 32 bits of defaultsMask, and 8191 (0x1FFF) sets bits 0 to 12 of
        // defaultsMask2, which together cover all 45 parameters. Every null and zero passed here
        // is therefore replaced: strings become "", numbers 0, booleans false and user a new
        // UserObject, so the null checks pass.
        this(0, null, null, 0, 0, false, null, null, 0, 0L, 0L, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0.0F, 0.0F, 0, 0, 0, 0,
                0, 0, null, null, null, 0, 0, null, null, false, null, 0, 0, false, false, 0, 0L, 0L, null, -1, 8191);
    }

    /**
     * Any float, NaN and -0.0F included, is stored as given; because equals uses Float.compare,
     * storing -0.0F instead of 0.0F makes two otherwise equal objects unequal.
     */
    public final void setSpeedMin(float value) {
        this.speedMin = value;
    }

    /**
     * Setters of String fields pass the value through Intrinsics.checkParameterIsNotNull before storing it. Setters of number
     * and boolean fields store the value directly.
     */
    public final void setSport(String value) {
        // "<set-?>" is the parameter name shown in the exception when value is null; the throw
        // comes before the assignment, so the field keeps its old value.
        Intrinsics.checkParameterIsNotNull(value, "<set-?>");
        this.sport = value;
    }

    public final void setStatus(String value) {
        Intrinsics.checkParameterIsNotNull(value, "<set-?>");
        this.status = value;
    }

    public final void setThumbnailLarge(String value) {
        Intrinsics.checkParameterIsNotNull(value, "<set-?>");
        this.thumbnailLarge = value;
    }

    public final void setThumbnailMedium(String value) {
        Intrinsics.checkParameterIsNotNull(value, "<set-?>");
        this.thumbnailMedium = value;
    }

    public final void setThumbnailSmall(String value) {
        Intrinsics.checkParameterIsNotNull(value, "<set-?>");
        this.thumbnailSmall = value;
    }

    public final void setVideoId(int value) {
        this.videoId = value;
    }

    public final int getDistance() {
        return this.distance;
    }

    public final int getDuration() {
        return this.duration;
    }

    /**
     * String getters return the field as stored. It is non-null after the constructor or a String
     * setter, but a direct write to the public field can leave null here.
     */
    public final String getEquipmentType() {
        return this.equipmentType;
    }

    public final String getMode() {
        return this.mode;
    }

    public final String getName() {
        return this.name;
    }

    public final String getPolylineImageUrl() {
        return this.polylineImageUrl;
    }

    public final int getPowerAvg() {
        return this.powerAvg;
    }

    public final float getSpeedAvg() {
        return this.speedAvg;
    }

    public final String getSport() {
        return this.sport;
    }

    public final String getStatus() {
        return this.status;
    }

    public final String getThumbnailLarge() {
        return this.thumbnailLarge;
    }

    public final boolean isMultiplayer() {
        return this.isMultiplayer;
    }

    public final void setActivityId(int value) {
        this.activityId = value;
    }

    /**
     * Integer setters such as this one store any value, negatives included, with no range check.
     */
    public final void setDistance(int value) {
        this.distance = value;
    }

    public final void setDuration(int value) {
        this.duration = value;
    }

    public final void setEquipmentType(String value) {
        Intrinsics.checkParameterIsNotNull(value, "<set-?>");
        this.equipmentType = value;
    }

    public final void setId(int value) {
        this.id = value;
    }

    public final void setMode(String value) {
        Intrinsics.checkParameterIsNotNull(value, "<set-?>");
        this.mode = value;
    }

    /**
     * Pairs with isMultiplayer(); both act on the isMultiplayer field, and the setter name drops
     * the "is".
     */
    public final void setMultiplayer(boolean value) {
        this.isMultiplayer = value;
    }

    public final void setName(String value) {
        Intrinsics.checkParameterIsNotNull(value, "<set-?>");
        this.name = value;
    }

    public final void setPolylineImageUrl(String value) {
        Intrinsics.checkParameterIsNotNull(value, "<set-?>");
        this.polylineImageUrl = value;
    }

    public final void setPowerAvg(int value) {
        this.powerAvg = value;
    }

    public final void setPowerMax(int value) {
        this.powerMax = value;
    }

    public final void setPowerMin(int value) {
        this.powerMin = value;
    }

    public final void setSpeedAvg(float value) {
        this.speedAvg = value;
    }

    public final void setSpeedMax(float value) {
        this.speedMax = value;
    }

    @Override
    public boolean equals(Object o) {
        // The same reference returns true at once; instanceof is false for null and for any other
        // type, which both end at return false.
        if (this != o) {
            if (o instanceof ActivityCompleted) {
                // Fields are compared in constructor order, and && stops at the first mismatch.
                // All 45 fields take part, the same set that hashCode mixes, which keeps equal
                // objects on equal hashes.
                ActivityCompleted other = (ActivityCompleted) o;
                // Strings and user are compared with Intrinsics.areEqual. Floats use Float.compare, which counts
                // NaN as equal to NaN and 0.0F as unequal to -0.0F, unlike ==.
                if (id == other.id && Intrinsics.areEqual(decathlonId, other.decathlonId) && Intrinsics.areEqual(name, other.name)
                        && distance == other.distance && duration == other.duration
                        && isCompleted == other.isCompleted && Intrinsics.areEqual(status, other.status)
                        && Intrinsics.areEqual(mode, other.mode) && sessionsCount == other.sessionsCount
                        && videoResumeTime == other.videoResumeTime && lastStartDate == other.lastStartDate
                        && timeZoneOffSet == other.timeZoneOffSet && equipmentId == other.equipmentId
                        && completionPercent == other.completionPercent
                        && accumulatedWatts == other.accumulatedWatts
                        && accumulatedKcalories == other.accumulatedKcalories && powerAvg == other.powerAvg
                        && powerMax == other.powerMax && powerMin == other.powerMin
                        && Float.compare(speedAvg, other.speedAvg) == 0
                        && Float.compare(speedMax, other.speedMax) == 0
                        && Float.compare(speedMin, other.speedMin) == 0 && heartRateAvg == other.heartRateAvg
                        && heartRateMax == other.heartRateMax && heartRateMin == other.heartRateMin
                        && cadenceAvg == other.cadenceAvg && cadenceMax == other.cadenceMax
                        && cadenceMin == other.cadenceMin && Intrinsics.areEqual(thumbnailSmall, other.thumbnailSmall)
                        && Intrinsics.areEqual(thumbnailMedium, other.thumbnailMedium)
                        && Intrinsics.areEqual(thumbnailLarge, other.thumbnailLarge) && userId == other.userId
                        && activityId == other.activityId && Intrinsics.areEqual(equipmentType, other.equipmentType)
                        && Intrinsics.areEqual(sport, other.sport) && isMultiplayer == other.isMultiplayer
                        && Intrinsics.areEqual(polylineImageUrl, other.polylineImageUrl) && likesCount == other.likesCount
                        && commentsCount == other.commentsCount && hasLiked == other.hasLiked
                        && hasCommented == other.hasCommented && videoId == other.videoId
                        && createdAt == other.createdAt && updatedAt == other.updatedAt
                        && Intrinsics.areEqual(user, other.user)) {
                    return true;
                }
            }
            // Reached for null, for a different type, or at the first field that differs.
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Uses the usual 31-multiplier fold: each step adds one field's hash to result and
        // multiplies by 31, in the order equals uses. Example: id 5 and a null decathlonId give 5
        // * 31 = 155, then (155 + 0) * 31 = 4805. int overflow wraps around without error.
        int result = id * 31;
        String decathlonId = this.decathlonId;
        // A null String contributes 0 to the sum.
        result = (result + (decathlonId != null ? decathlonId.hashCode() : 0)) * 31;
        String name = this.name;
        result = (((result + (name != null ? name.hashCode() : 0)) * 31 + distance) * 31 + duration) * 31;
        // Booleans add 1 for true and 0 for false.
        result = (result + (isCompleted ? 1 : 0)) * 31;
        String status = this.status;
        result = (result + (status != null ? status.hashCode() : 0)) * 31;
        String mode = this.mode;
        result = ((result + (mode != null ? mode.hashCode() : 0)) * 31 + sessionsCount) * 31;
        // Long fields go through Long.hashCode, which folds the high and low 32 bits together as
        // (int) (value ^ (value >>> 32)).
        result = (Long.hashCode(videoResumeTime) + result) * 31;
        result = (Long.hashCode(lastStartDate) + result) * 31;
        result = ((((((((Long.hashCode(timeZoneOffSet) + result) * 31 + equipmentId) * 31 + completionPercent) * 31
                + accumulatedWatts) * 31 + accumulatedKcalories) * 31 + powerAvg) * 31 + powerMax) * 31
                + powerMin) * 31;
        // StringHelpers.mixFloatHash takes the float, the running result and 31, and its return
        // value becomes the new running result; the three speeds pass through it in avg, max, min
        // order.
        result = StringHelpers.mixFloatHash(speedAvg, result, 31);
        result = StringHelpers.mixFloatHash(speedMax, result, 31);
        // After speedMin, the fold continues with the heart-rate and cadence ints in avg, max, min
        // order, as in equals.
        result = ((((((StringHelpers.mixFloatHash(speedMin, result, 31) + heartRateAvg) * 31 + heartRateMax) * 31
                + heartRateMin) * 31 + cadenceAvg) * 31 + cadenceMax) * 31 + cadenceMin) * 31;
        String thumbnailSmall = this.thumbnailSmall;
        result = (result + (thumbnailSmall != null ? thumbnailSmall.hashCode() : 0)) * 31;
        String thumbnailMedium = this.thumbnailMedium;
        result = (result + (thumbnailMedium != null ? thumbnailMedium.hashCode() : 0)) * 31;
        String thumbnailLarge = this.thumbnailLarge;
        // thumbnailLarge, userId and activityId are folded in one expression, in the same order
        // equals uses.
        result = (((result + (thumbnailLarge != null ? thumbnailLarge.hashCode() : 0)) * 31 + userId) * 31
                + activityId) * 31;
        String equipmentType = this.equipmentType;
        result = (result + (equipmentType != null ? equipmentType.hashCode() : 0)) * 31;
        String sport = this.sport;
        result = (result + (sport != null ? sport.hashCode() : 0)) * 31;
        result = (result + (isMultiplayer ? 1 : 0)) * 31;
        String polylineImageUrl = this.polylineImageUrl;
        result = (((result + (polylineImageUrl != null ? polylineImageUrl.hashCode() : 0)) * 31 + likesCount) * 31
                + commentsCount) * 31;
        result = (result + (hasLiked ? 1 : 0)) * 31;
        result = ((result + (hasCommented ? 1 : 0)) * 31 + videoId) * 31;
        result = (Long.hashCode(createdAt) + result) * 31;
        result = (Long.hashCode(updatedAt) + result) * 31;
        UserObject user = this.user;
        // The last field, user, is added without a final multiply by 31.
        return result + (user != null ? user.hashCode() : 0);
    }

    @Override
    public String toString() {
        // Produces "ActivityCompleted(id=..., decathlonId=..., ...)" with all 45 fields in
        // constructor order. A null String prints as "null", and user goes through
        // StringBuilder.append(Object), which uses its own toString.
        StringBuilder builder = StringHelpers.newBuilder("ActivityCompleted(id=");
        builder.append(this.id);
        builder.append(", decathlonId=");
        builder.append(this.decathlonId);
        builder.append(", name=");
        builder.append(this.name);
        builder.append(", distance=");
        builder.append(this.distance);
        builder.append(", duration=");
        builder.append(this.duration);
        builder.append(", isCompleted=");
        builder.append(this.isCompleted);
        builder.append(", status=");
        builder.append(this.status);
        builder.append(", mode=");
        builder.append(this.mode);
        builder.append(", sessionsCount=");
        builder.append(this.sessionsCount);
        builder.append(", videoResumeTime=");
        builder.append(this.videoResumeTime);
        builder.append(", lastStartDate=");
        builder.append(this.lastStartDate);
        builder.append(", timeZoneOffSet=");
        builder.append(this.timeZoneOffSet);
        builder.append(", equipmentId=");
        builder.append(this.equipmentId);
        builder.append(", completionPercent=");
        builder.append(this.completionPercent);
        builder.append(", accumulatedWatts=");
        builder.append(this.accumulatedWatts);
        builder.append(", accumulatedKcalories=");
        builder.append(this.accumulatedKcalories);
        builder.append(", powerAvg=");
        builder.append(this.powerAvg);
        builder.append(", powerMax=");
        builder.append(this.powerMax);
        builder.append(", powerMin=");
        builder.append(this.powerMin);
        builder.append(", speedAvg=");
        builder.append(this.speedAvg);
        builder.append(", speedMax=");
        builder.append(this.speedMax);
        builder.append(", speedMin=");
        builder.append(this.speedMin);
        builder.append(", heartRateAvg=");
        builder.append(this.heartRateAvg);
        builder.append(", heartRateMax=");
        builder.append(this.heartRateMax);
        builder.append(", heartRateMin=");
        builder.append(this.heartRateMin);
        builder.append(", cadenceAvg=");
        builder.append(this.cadenceAvg);
        builder.append(", cadenceMax=");
        builder.append(this.cadenceMax);
        builder.append(", cadenceMin=");
        builder.append(this.cadenceMin);
        builder.append(", thumbnailSmall=");
        builder.append(this.thumbnailSmall);
        builder.append(", thumbnailMedium=");
        builder.append(this.thumbnailMedium);
        builder.append(", thumbnailLarge=");
        builder.append(this.thumbnailLarge);
        builder.append(", userId=");
        builder.append(this.userId);
        builder.append(", activityId=");
        builder.append(this.activityId);
        builder.append(", equipmentType=");
        builder.append(this.equipmentType);
        builder.append(", sport=");
        builder.append(this.sport);
        builder.append(", isMultiplayer=");
        builder.append(this.isMultiplayer);
        builder.append(", polylineImageUrl=");
        builder.append(this.polylineImageUrl);
        builder.append(", likesCount=");
        builder.append(this.likesCount);
        builder.append(", commentsCount=");
        builder.append(this.commentsCount);
        builder.append(", hasLiked=");
        builder.append(this.hasLiked);
        builder.append(", hasCommented=");
        builder.append(this.hasCommented);
        builder.append(", videoId=");
        builder.append(this.videoId);
        builder.append(", createdAt=");
        builder.append(this.createdAt);
        builder.append(", updatedAt=");
        builder.append(this.updatedAt);
        builder.append(", user=");
        builder.append(this.user);
        builder.append(")");
        return builder.toString();
    }
}
