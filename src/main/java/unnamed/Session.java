/*
 * Holds one Gson-mapped session record of twenty-five fields, keyed by snake_case JSON names, and
 * gives it value semantics. equals, hashCode and toString each walk the same fields in the same
 * alphabetical JSON-name order. A field added to one of them has to be added to all three in step.
 * Nested PowerStats, SpeedStats, Thumbnails and User objects take part through their own equals,
 * hashCode and toString.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

public final class Session {

   /**
    * Fields are checked one by one, and the first mismatch returns false; object fields go through
    * Intrinsics.areEqual, so two nulls match.
    */
   @Override
   public boolean equals(Object otherObject) {
      if (this == otherObject) {
         return true;
      } else if (!(otherObject instanceof Session)) {
         return false;
      } else {
         Session other = (Session)otherObject;
         if (this.activityId != other.activityId) {
            return false;
         } else if (this.commentsCount != other.commentsCount) {
            return false;
         } else if (this.createdAt != other.createdAt) {
            return false;
         } else if (!Intrinsics.areEqual(this.decathlonId, other.decathlonId)) {
            return false;
         } else if (this.distance != other.distance) {
            return false;
         } else if (Double.compare(this.duration, other.duration) != 0) {
            return false;
         } else if (!Intrinsics.areEqual(this.equipmentType, other.equipmentType)) {
            return false;
         } else if (this.hasCommented != other.hasCommented) {
            return false;
         } else if (this.hasLiked != other.hasLiked) {
            return false;
         } else if (this.sessionId != other.sessionId) {
            return false;
         } else if (!Intrinsics.areEqual(this.intervalId, other.intervalId)) {
            return false;
         } else if (this.isMultiplayer != other.isMultiplayer) {
            return false;
         } else if (this.likesCount != other.likesCount) {
            return false;
         } else if (!Intrinsics.areEqual(this.mode, other.mode)) {
            return false;
         } else if (!Intrinsics.areEqual(this.name, other.name)) {
            return false;
         } else if (!Intrinsics.areEqual(this.polylineImageUrl, other.polylineImageUrl)) {
            return false;
         } else if (!Intrinsics.areEqual(this.power, other.power)) {
            return false;
         } else if (Double.compare(this.ratio, other.ratio) != 0) {
            return false;
         } else if (!Intrinsics.areEqual(this.speed, other.speed)) {
            return false;
         } else if (!Intrinsics.areEqual(this.sport, other.sport)) {
            return false;
         } else if (!Intrinsics.areEqual(this.status, other.status)) {
            return false;
         } else if (!Intrinsics.areEqual(this.thumbnails, other.thumbnails)) {
            return false;
         } else if (!Intrinsics.areEqual(this.user, other.user)) {
            return false;
         } else if (this.userId != other.userId) {
            return false;
         } else {
            return this.videoId == other.videoId;
         }
      }
   }

   @Override
   public int hashCode() {
      // Each step multiplies by 31 and adds the next field's hash, with null objects as 0 and
      // booleans as 1 or 0, and overflow simply wraps. Example: all fields at their defaults
      // except userId 1 and videoId 2 gives 1*31+2 = 33.
      int result = this.activityId;
      result = (result * 31 + this.commentsCount) * 31 + this.createdAt;
      Object objectField = this.decathlonId;
      int fieldHash;
      if (objectField != null) {
         fieldHash = objectField.hashCode();
      } else {
         fieldHash = 0;
      }

      // Double.hashCode hashes the bit pattern, which keeps it consistent with the Double.compare
      // test in equals.
      result = ((result * 31 + fieldHash) * 31 + this.distance) * 31 + Double.hashCode(this.duration);
      String textField = this.equipmentType;
      fieldHash = textField != null ? textField.hashCode() : 0;
      result = result * 31 + fieldHash;
      result = result * 31 + (this.hasCommented ? 1 : 0);
      result = result * 31 + (this.hasLiked ? 1 : 0);
      result = result * 31 + this.sessionId;
      objectField = this.intervalId;
      fieldHash = objectField != null ? objectField.hashCode() : 0;
      result = result * 31 + fieldHash;
      result = result * 31 + (this.isMultiplayer ? 1 : 0);
      result = result * 31 + this.likesCount;
      textField = this.mode;
      fieldHash = textField != null ? textField.hashCode() : 0;
      result = result * 31 + fieldHash;
      textField = this.name;
      fieldHash = textField != null ? textField.hashCode() : 0;
      result = result * 31 + fieldHash;
      textField = this.polylineImageUrl;
      fieldHash = textField != null ? textField.hashCode() : 0;
      result = result * 31 + fieldHash;
      PowerStats powerField = this.power;
      fieldHash = powerField != null ? powerField.hashCode() : 0;
      result = result * 31 + fieldHash;
      result = result * 31 + Double.hashCode(this.ratio);
      SpeedStats speedField = this.speed;
      fieldHash = speedField != null ? speedField.hashCode() : 0;
      result = result * 31 + fieldHash;
      textField = this.sport;
      fieldHash = textField != null ? textField.hashCode() : 0;
      result = result * 31 + fieldHash;
      textField = this.status;
      fieldHash = textField != null ? textField.hashCode() : 0;
      result = result * 31 + fieldHash;
      Thumbnails thumbnailsField = this.thumbnails;
      fieldHash = thumbnailsField != null ? thumbnailsField.hashCode() : 0;
      result = result * 31 + fieldHash;
      User userField = this.user;
      fieldHash = userField != null ? userField.hashCode() : 0;
      result = result * 31 + fieldHash;
      result = result * 31 + this.userId;
      return result * 31 + this.videoId;
   }

   @Override
   public String toString() {
      // Labels use the JSON key names rather than the Java field names, e.g. id for sessionId.
      StringBuilder builder = new StringBuilder("Session(activity_id=");
      builder.append(this.activityId);
      builder.append(", comments_count=");
      builder.append(this.commentsCount);
      builder.append(", created_at=");
      builder.append(this.createdAt);
      builder.append(", decathlon_id=");
      builder.append(this.decathlonId);
      builder.append(", distance=");
      builder.append(this.distance);
      builder.append(", duration=");
      builder.append(this.duration);
      builder.append(", equipment_type=");
      builder.append(this.equipmentType);
      builder.append(", has_commented=");
      builder.append(this.hasCommented);
      builder.append(", has_liked=");
      builder.append(this.hasLiked);
      builder.append(", id=");
      builder.append(this.sessionId);
      builder.append(", interval_id=");
      builder.append(this.intervalId);
      builder.append(", is_multiplayer=");
      builder.append(this.isMultiplayer);
      builder.append(", likes_count=");
      builder.append(this.likesCount);
      builder.append(", mode=");
      builder.append(this.mode);
      builder.append(", name=");
      builder.append(this.name);
      builder.append(", polyline_image_url=");
      builder.append(this.polylineImageUrl);
      builder.append(", power=");
      builder.append(this.power);
      builder.append(", ratio=");
      builder.append(this.ratio);
      builder.append(", speed=");
      builder.append(this.speed);
      builder.append(", sport=");
      builder.append(this.sport);
      builder.append(", status=");
      builder.append(this.status);
      builder.append(", thumbnails=");
      builder.append(this.thumbnails);
      builder.append(", user=");
      builder.append(this.user);
      builder.append(", user_id=");
      builder.append(this.userId);
      builder.append(", video_id=");
      builder.append(this.videoId);
      builder.append(")");
      return builder.toString();
   }
   /**
    * Gson fills fields by the SerializedName keys; a key absent from the JSON leaves the field at
    * its default, so a missing count and an explicit 0 compare equal.
    */
   @SerializedName("activity_id")
   public int activityId;

   @SerializedName("comments_count")
   public int commentsCount;

   /**
    * Read as an int, so the JSON value has to be a whole number within int range.
    */
   @SerializedName("created_at")
   public int createdAt;

   /**
    * Declared as Object, so Gson stores whatever JSON shape arrives, such as a string, a Double
    * for any number, a map or a list; equality then depends on that runtime type.
    */
   @SerializedName("decathlon_id")
   public Object decathlonId;

   @SerializedName("distance")
   public int distance;

   /**
    * Compared with Double.compare rather than ==, so two NaN durations count as equal while 0.0
    * and -0.0 do not.
    */
   @SerializedName("duration")
   public double duration;

   @SerializedName("equipment_type")
   public String equipmentType;

   @SerializedName("has_commented")
   public boolean hasCommented;

   @SerializedName("has_liked")
   public boolean hasLiked;

   /**
    * Mapped from the JSON key id, not session_id.
    */
   @SerializedName("id")
   public int sessionId;

   /**
    * Like decathlonId, an untyped Gson value, so a numeric id arrives as a Double.
    */
   @SerializedName("interval_id")
   public Object intervalId;

   @SerializedName("is_multiplayer")
   public boolean isMultiplayer;

   @SerializedName("likes_count")
   public int likesCount;

   /**
    * mode, sport and status are kept as raw strings, and their equality is case-sensitive
    * String.equals.
    */
   @SerializedName("mode")
   public String mode;

   @SerializedName("name")
   public String name;

   @SerializedName("polyline_image_url")
   public String polylineImageUrl;

   /**
    * Nested objects stay null when the key is absent or null in the JSON, and hashCode and
    * toString both handle that null.
    */
   @SerializedName("power")
   public PowerStats power;

   /**
    * Compared and hashed like duration, through the Double methods.
    */
   @SerializedName("ratio")
   public double ratio;

   @SerializedName("speed")
   public SpeedStats speed;

   @SerializedName("sport")
   public String sport;

   @SerializedName("status")
   public String status;

   @SerializedName("thumbnails")
   public Thumbnails thumbnails;

   @SerializedName("user")
   public User user;

   /**
    * Stored separately from the nested user object, and both take part in equality.
    */
   @SerializedName("user_id")
   public int userId;

   /**
    * The last field folded into hashCode, added without a final multiply.
    */
   @SerializedName("video_id")
   public int videoId;


}
