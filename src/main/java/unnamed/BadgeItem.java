/*
 * Holds one badge record: a fixed id, two fixed timestamps and a linked UserObject, plus subject
 * fields that setters can change after construction. The long constructor fills each field either
 * from its argument or from a fixed default, chosen by one bit of defaults per field. The
 * no-argument constructor sets every bit, so all twelve fields take their defaults. equals,
 * hashCode and toString all read the same twelve fields in the same order.
 */
package unnamed;

import com.jalrilia.api.helper.model.UserObject;

import java.util.Objects;

public final class BadgeItem {
    /**
     * The subject fields are mutable and take part in equals and hashCode. Changing one through a
     * setter therefore changes the hash, so don't change them while the object is held in a
     * hash-based set or used as a map key.
     */
    public String subjectAction;
    public String subjectCategory;
    public String subjectDescription;
    public int subjectId;
    public String subjectImageLocked;
    public String subjectImageUnlocked;
    public String subjectName;
    public long subjectUnlockedDate;
    /**
     * Compared with Objects.equals, so equality of two items depends on UserObject's own equals.
     */
    public final UserObject user;
    public final long createdAt;
    public final int id;
    public final long updatedAt;

    public BadgeItem() {
        // 4095 has all twelve low bits set, so every argument here is ignored. Numbers become 0 or
        // the fixed time constants, strings become empty, and user becomes a fresh UserObject.
        this(0, 0, 0, 0, (String) null, (String) null, (String) null, (String) null, 0, (String) null, (String) null, (UserObject) null, 4095);
    }

    public final String getSubjectImageUnlocked() {
        return this.subjectImageUnlocked;
    }

    public final String getSubjectName() {
        return this.subjectName;
    }

    public final void setSubjectAction(String subjectAction) {
        this.subjectAction = subjectAction;
    }

    public final void setSubjectCategory(String subjectCategory) {
        this.subjectCategory = subjectCategory;
    }

    public final void setSubjectDescription(String subjectDescription) {
        this.subjectDescription = subjectDescription;
    }

    public final void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public final void setSubjectImageLocked(String subjectImageLocked) {
        this.subjectImageLocked = subjectImageLocked;
    }

    public final void setSubjectImageUnlocked(String subjectImageUnlocked) {
        this.subjectImageUnlocked = subjectImageUnlocked;
    }

    public final void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public final void setSubjectUnlockedDate(long subjectUnlockedDate) {
        this.subjectUnlockedDate = subjectUnlockedDate;
    }

    /**
     * In defaults, a set bit means the field takes its default: 1 id, 2 createdAt, 4 updatedAt, 8
     * subjectId, 16 to 128 the four subject strings, 256 unlocked date, 512 and 1024 images, 2048
     * user. A string or user whose bit is clear keeps the passed value. For example, defaults 3 keeps the
     * passed updatedAt.
     */
    public BadgeItem(int id, long createdAt, long updatedAt, int subjectId, String subjectName, String subjectDescription, String subjectAction, String subjectCategory, long subjectUnlockedDate, String subjectImageUnlocked, String subjectImageLocked, UserObject user, int defaults) {
        this.id = (defaults & 1) != 0 ? 0 : id;
        // The defaults for createdAt, updatedAt and subjectUnlockedDate are fixed constants rather
        // than the current time. Two defaulted items therefore compare equal on these fields.
        this.createdAt = (defaults & 2) != 0 ? 12345L : createdAt;
        this.updatedAt = (defaults & 4) != 0 ? 1234L : updatedAt;
        this.subjectId = (defaults & 8) != 0 ? 0 : subjectId;
        // Fields whose bit is clear keep the passed strings and user.
        this.subjectName = (defaults & 16) != 0 ? "" : subjectName;
        this.subjectDescription = (defaults & 32) != 0 ? "" : subjectDescription;
        this.subjectAction = (defaults & 64) != 0 ? "" : subjectAction;
        this.subjectCategory = (defaults & 128) != 0 ? "" : subjectCategory;
        this.subjectUnlockedDate = (defaults & 256) != 0 ? 12345678547L : subjectUnlockedDate;
        this.subjectImageUnlocked = (defaults & 512) != 0 ? "" : subjectImageUnlocked;
        this.subjectImageLocked = (defaults & 1024) != 0 ? "" : subjectImageLocked;
        // A new default user is built for each item from zero, null and false arguments. Whether
        // two defaulted items are equal on user then depends on UserObject.equals.
        this.user = (defaults & 2048) != 0 ? new UserObject(0, null, null, null, null, false, false, null, 0, null, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, false, null, false, 67108863) : user;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BadgeItem)) {
            return false;
        }
        BadgeItem badgeItem = (BadgeItem) other;
        // Primitives are compared directly and every reference field through Objects.equals. Two
        // nulls match, and a null never matches a non-null value.
        if (this.id != badgeItem.id || this.createdAt != badgeItem.createdAt || this.updatedAt != badgeItem.updatedAt || this.subjectId != badgeItem.subjectId || !Objects.equals(this.subjectName, badgeItem.subjectName) || !Objects.equals(this.subjectDescription, badgeItem.subjectDescription) || !Objects.equals(this.subjectAction, badgeItem.subjectAction) || !Objects.equals(this.subjectCategory, badgeItem.subjectCategory) || this.subjectUnlockedDate != badgeItem.subjectUnlockedDate || !Objects.equals(this.subjectImageUnlocked, badgeItem.subjectImageUnlocked) || !Objects.equals(this.subjectImageLocked, badgeItem.subjectImageLocked) || !Objects.equals(this.user, badgeItem.user)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Mixes the fields in the same order as equals, using the usual multiply-by-31 chain; int
        // overflow simply wraps. A null string or user contributes 0, which matches the null
        // handling in equals.
        int result = (((((this.id * 31) + Long.hashCode(this.createdAt)) * 31) + Long.hashCode(this.updatedAt)) * 31 + this.subjectId) * 31;
        int result2 = (result + (this.subjectName != null ? this.subjectName.hashCode() : 0)) * 31;
        int result3 = (result2 + (this.subjectDescription != null ? this.subjectDescription.hashCode() : 0)) * 31;
        int result4 = (result3 + (this.subjectAction != null ? this.subjectAction.hashCode() : 0)) * 31;
        int result5 = (((result4 + (this.subjectCategory != null ? this.subjectCategory.hashCode() : 0)) * 31) + Long.hashCode(this.subjectUnlockedDate)) * 31;
        int result6 = (result5 + (this.subjectImageUnlocked != null ? this.subjectImageUnlocked.hashCode() : 0)) * 31;
        int result7 = (result6 + (this.subjectImageLocked != null ? this.subjectImageLocked.hashCode() : 0)) * 31;
        UserObject userObject = this.user;
        return result7 + (userObject != null ? userObject.hashCode() : 0);
    }

    @Override
    public String toString() {
        // The text starts with BadgeUnlocked rather than the class name, and prints user through
        // its own toString.
        return "BadgeUnlocked(id=" + this.id + ", createdAt=" + this.createdAt + ", updatedAt=" + this.updatedAt + ", subjectId=" + this.subjectId + ", subjectName=" + this.subjectName + ", subjectDescription=" + this.subjectDescription + ", subjectAction=" + this.subjectAction + ", subjectCategory=" + this.subjectCategory + ", subjectUnlockedDate=" + this.subjectUnlockedDate + ", subjectImageUnlocked=" + this.subjectImageUnlocked + ", subjectImageLocked=" + this.subjectImageLocked + ", user=" + this.user + ")";
    }
}
