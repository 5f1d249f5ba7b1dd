/*
 * Holds one followed-user record: three fixed identity and timestamp fields plus eight mutable
 * profile fields, one of them a nested UserObject. The main constructor takes every field value
 * along with a bit mask that can replace any of them with a default. The no-argument constructor
 * sets every bit, giving an all-defaults instance. The setters change the mutable fields in place,
 * and equals and hashCode read the same eleven fields, so a change through a setter also changes
 * both results.
 */
package unnamed;

import com.jalrilia.api.helper.model.UserObject;
import java.util.Objects;

public final class UserFollowed {

  /**
   * id, createdAt and updatedAt are final and have no setters, so the constructor is the only
   * place that sets them.
   */
  public final int id;

  public final long createdAt;

  public final long updatedAt;

  /**
   * The fields from here down can be reassigned through the setters or directly, since they are
   * public.
   */
  public int subjectId;

  public String subjectUsername;

  public String gender;

  public String avatarUrl;

  public int countryId;

  public String countryName;

  public String countryCode;

  public UserObject user;

  /**
   * Each set bit of {@code defaults} selects the default for the matching field; a clear bit keeps the
   * matching argument.
   */
  public UserFollowed(int id, long createdAt, long updatedAt, int subjectId, String subjectUsername, String gender,
      String avatarUrl, int countryId, String countryName, String countryCode, UserObject user, int defaults) {
    int countryIdValue = 0;
    // The default goes in first and stays only when bit 4 is set; a clear bit overwrites it with
    // the argument. countryIdValue, countryCodeValue and userValue start the same way.
    long updatedAtValue = 1234L;
    if ((defaults & 4) == 0) {
      updatedAtValue = updatedAt;
    }
    String countryCodeValue = "";
    UserObject userValue = null;
    String subjectUsernameValue;
    // Bits 0x10, 0x20, 0x40 and 0x100 give "" when set and the argument when clear.
    if ((defaults & 0x10) != 0) {
      subjectUsernameValue = "";
    } else {
      subjectUsernameValue = subjectUsername;
    }
    String genderValue;
    if ((defaults & 0x20) != 0) {
      genderValue = "";
    } else {
      genderValue = gender;
    }
    String avatarUrlValue;
    if ((defaults & 0x40) != 0) {
      avatarUrlValue = "";
    } else {
      avatarUrlValue = avatarUrl;
    }
    if ((defaults & 0x80) == 0) {
      countryIdValue = countryId;
    }
    String countryNameValue;
    if ((defaults & 0x100) != 0) {
      countryNameValue = "";
    } else {
      countryNameValue = countryName;
    }
    // Bit 0x200 alike: set keeps "", clear uses the argument.
    if ((defaults & 0x200) == 0) {
      countryCodeValue = countryCode;
    }
    // Only bit 0x400 creates a user, filled from UserObject's own defaults mask; otherwise user
    // takes the argument.
    if ((defaults & 0x400) != 0) {
      userValue = new UserObject(0, null, null, null, null, false, false, null, 0, null, 0, 0, 0, 0, 0, 0, 0, 0, 0,
          0, 0, 0, 0, false, null, false, 67108863);
    } else {
      userValue = user;
    }
    // Bits 2 and 8 use inline conditionals that follow the same rule. For example, defaults 6 sets
    // createdAt and updatedAt both to 1234 and keeps every other argument.
    long createdAtValue = (defaults & 2) != 0 ? 1234L : createdAt;
    int subjectIdValue = (defaults & 8) != 0 ? 0 : subjectId;
    // Bit 1 forces id to 0 whatever value was passed.
    this.id = (defaults & 1) != 0 ? 0 : id;
    this.createdAt = createdAtValue;
    this.updatedAt = updatedAtValue;
    this.subjectId = subjectIdValue;
    this.subjectUsername = subjectUsernameValue;
    this.gender = genderValue;
    this.avatarUrl = avatarUrlValue;
    this.countryId = countryIdValue;
    this.countryName = countryNameValue;
    this.countryCode = countryCodeValue;
    this.user = userValue;
  }

  public UserFollowed() {
    // 2047 is 0x7FF, which sets all eleven bits from 0x1 to 0x400, so every argument here is
    // ignored. The result has id, subjectId and countryId 0, both timestamps 1234, the five
    // strings "", and a new UserObject. None of the nulls passed here are stored.
    this(0, 0L, 0L, 0, null, null, null, 0, null, null, null, 2047);
  }

  public final String getAvatarUrl() {
    return this.avatarUrl;
  }

  public final String getCountryCode() {
    return this.countryCode;
  }

  public final int getCountryId() {
    return this.countryId;
  }

  public final String getSubjectUsername() {
    return this.subjectUsername;
  }

  /**
   * The user field has a getter but no setter, so after construction it can only be changed by
   * assigning the public field.
   */
  public final UserObject getUser() {
    return this.user;
  }

  public final void setAvatarUrl(String avatarUrl) {
    this.avatarUrl = avatarUrl;
  }

  public final void setCountryCode(String countryCode) {
    this.countryCode = countryCode;
  }

  public final void setCountryId(int countryId) {
    this.countryId = countryId;
  }

  public final void setCountryName(String countryName) {
    this.countryName = countryName;
  }

  public final void setGender(String gender) {
    this.gender = gender;
  }

  public final void setSubjectId(int subjectId) {
    this.subjectId = subjectId;
  }

  public final void setSubjectUsername(String subjectUsername) {
    this.subjectUsername = subjectUsername;
  }

  @Override
  public String toString() {
    // String fields are wrapped in single quotes and numbers are not, which keeps an empty string
    // visible in the output.
    return StringHelpers.newBuilderOf("UserFollowed(id=").append(this.id).append(", createdAt=").append(this.createdAt)
        .append(", updatedAt=").append(this.updatedAt).append(", subjectId=").append(this.subjectId)
        .append(", subjectUsername='").append(this.subjectUsername).append("', gender='").append(this.gender)
        .append("', avatarUrl='").append(this.avatarUrl).append("', countryId=").append(this.countryId)
        .append(", countryName='").append(this.countryName).append("', countryCode='").append(this.countryCode)
        .append("', user=").append(this.user).append(')').toString();
  }

  @Override
  public boolean equals(Object other) {
    // The identity check returns true at once. Otherwise the fields are compared one by one, and
    // Objects.equals counts two null strings or two null users as equal.
    if (this != other) {
      if (other instanceof UserFollowed) {
        UserFollowed that = (UserFollowed) other;
        if (this.id == that.id && this.createdAt == that.createdAt && this.updatedAt == that.updatedAt
            && this.subjectId == that.subjectId && Objects.equals(this.subjectUsername, that.subjectUsername)
            && Objects.equals(this.gender, that.gender) && Objects.equals(this.avatarUrl, that.avatarUrl)
            && this.countryId == that.countryId && Objects.equals(this.countryName, that.countryName)
            && Objects.equals(this.countryCode, that.countryCode) && Objects.equals(this.user, that.user)) {
          return true;
        }
      }

      return false;
    } else {
      return true;
    }
  }

  @Override
  public int hashCode() {
    // Folds the same fields as equals, in declaration order, with multiplier 31. Long.hashCode
    // XORs the high and low halves of each timestamp, and a null reference adds 0, so equal
    // instances always hash the same.
    int hash = (((this.id * 31 + Long.hashCode(this.createdAt)) * 31 + Long.hashCode(this.updatedAt)) * 31
        + this.subjectId) * 31;
    hash = (hash + (this.subjectUsername != null ? this.subjectUsername.hashCode() : 0)) * 31;
    hash = (hash + (this.gender != null ? this.gender.hashCode() : 0)) * 31;
    hash = ((hash + (this.avatarUrl != null ? this.avatarUrl.hashCode() : 0)) * 31 + this.countryId) * 31;
    hash = (hash + (this.countryName != null ? this.countryName.hashCode() : 0)) * 31;
    hash = (hash + (this.countryCode != null ? this.countryCode.hashCode() : 0)) * 31;
    // The last field is added with no trailing multiply by 31.
    return hash + (this.user != null ? this.user.hashCode() : 0);
  }
}
