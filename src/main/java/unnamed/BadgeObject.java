/*
 * Holds one badge's display data and unlock state in mutable public fields, with value equality,
 * hashing and a readable toString over all nine fields. Objects are built through the masked
 * constructor; the no-argument constructor passes mask 511, which sets all nine bits, so it yields
 * id 0, every string field empty and no unlock date. equals and hashCode read the same nine
 * fields, so badges that compare equal also hash alike while their fields stay unchanged.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class BadgeObject {
    public int id;
    public String categoryName;
    public String name;
    public String description;
    public String action;
    public String category;
    /**
     * Boxed so it can be null; the constructor leaves it null, so an unlock time comes only from
     * assigning this field later.
     */
    public Long unlockedDate;
    public String imageUrlUnlocked;
    public String imageUrlLocked;

    public BadgeObject() {
        this(0, null, null, null, null, null, null, null, null, 511);
    }

    @Override
    public boolean equals(Object other) {
        // A same-reference call returns true at once; a null or non-BadgeObject argument falls
        // through to false.
        if (this != other) {
            if (other instanceof BadgeObject) {
                BadgeObject badge = (BadgeObject) other;
                // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals, so
                // null and an empty string differ.
                if (this.id == badge.id && Intrinsics.areEqual(this.categoryName, badge.categoryName) && Intrinsics.areEqual(this.name, badge.name) && Intrinsics.areEqual(this.description, badge.description) && Intrinsics.areEqual(this.action, badge.action) && Intrinsics.areEqual(this.category, badge.category) && Intrinsics.areEqual(this.unlockedDate, badge.unlockedDate) && Intrinsics.areEqual(this.imageUrlUnlocked, badge.imageUrlUnlocked) && Intrinsics.areEqual(this.imageUrlLocked, badge.imageUrlLocked)) {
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
        // Folds each field into a running total multiplied by 31, with null adding 0 and int
        // overflow wrapping; the id is scaled by 31 eight times, so id 1 with all else null gives
        // 31^8, which wraps to -1807454463.
        int result = this.id * 31;
        String categoryName = this.categoryName;
        result = (result + (categoryName != null ? categoryName.hashCode() : 0)) * 31;
        String name = this.name;
        result = (result + (name != null ? name.hashCode() : 0)) * 31;
        String description = this.description;
        result = (result + (description != null ? description.hashCode() : 0)) * 31;
        String action = this.action;
        result = (result + (action != null ? action.hashCode() : 0)) * 31;
        String category = this.category;
        result = (result + (category != null ? category.hashCode() : 0)) * 31;
        Long unlockedDate = this.unlockedDate;
        result = (result + (unlockedDate != null ? unlockedDate.hashCode() : 0)) * 31;
        String imageUrlUnlocked = this.imageUrlUnlocked;
        result = (result + (imageUrlUnlocked != null ? imageUrlUnlocked.hashCode() : 0)) * 31;
        String imageUrlLocked = this.imageUrlLocked;
        return result + (imageUrlLocked != null ? imageUrlLocked.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "BadgeObject(id=" + this.id + ", categoryName=" + this.categoryName + ", name=" + this.name + ", description=" + this.description + ", action=" + this.action + ", category=" + this.category + ", unlockedDate=" + this.unlockedDate + ", imageUrlUnlocked=" + this.imageUrlUnlocked + ", imageUrlLocked=" + this.imageUrlLocked + ")";
    }

    // Only the id is taken from the arguments; string fields whose bit is set in defaultsMask
    // start empty, the others start null, and unlockedDate always starts null.
    public BadgeObject(int id, String categoryName, String name, String description, String action, String category, Long unlockedDate, String imageUrlUnlocked, String imageUrlLocked, int defaultsMask) {
        // Bit 1 zeroes the id, as mask 511 does; with bit 1 clear the passed id is stored.
        if ((defaultsMask & 1) != 0) {
            id = 0;
        }
        // The locked image URL starts empty and is nulled below when bit 256 is clear, the reverse
        // of how the other string fields are chosen.
        String lockedUrl = "";
        String categoryNameValue;
        if ((defaultsMask & 2) != 0) {
            categoryNameValue = "";
        } else {
            categoryNameValue = null;
        }
        String nameValue;
        if ((defaultsMask & 4) != 0) {
            nameValue = "";
        } else {
            nameValue = null;
        }
        String descriptionValue;
        if ((defaultsMask & 8) != 0) {
            descriptionValue = "";
        } else {
            descriptionValue = null;
        }
        String actionValue;
        if ((defaultsMask & 16) != 0) {
            actionValue = "";
        } else {
            actionValue = null;
        }
        String categoryValue;
        if ((defaultsMask & 32) != 0) {
            categoryValue = "";
        } else {
            categoryValue = null;
        }
        String unlockedUrl;
        if ((defaultsMask & 128) != 0) {
            unlockedUrl = "";
        } else {
            unlockedUrl = null;
        }
        if ((defaultsMask & 256) == 0) {
            lockedUrl = null;
        }
        // Each check throws on null, so construction completes only when bits 2, 4, 8, 16, 32, 128
        // and 256 are all set; 511 passes, while a mask of 1 fails at the categoryName check.
        Intrinsics.checkParameterIsNotNull(categoryNameValue, "categoryName");
        Intrinsics.checkParameterIsNotNull(nameValue, "name");
        Intrinsics.checkParameterIsNotNull(descriptionValue, "description");
        Intrinsics.checkParameterIsNotNull(actionValue, "action");
        Intrinsics.checkParameterIsNotNull(categoryValue, "category");
        Intrinsics.checkParameterIsNotNull(unlockedUrl, "imageUrlUnlocked");
        Intrinsics.checkParameterIsNotNull(lockedUrl, "imageUrlLocked");
        this.id = id;
        this.categoryName = categoryNameValue;
        this.name = nameValue;
        this.description = descriptionValue;
        this.action = actionValue;
        this.category = categoryValue;
        this.unlockedDate = null;
        this.imageUrlUnlocked = unlockedUrl;
        this.imageUrlLocked = lockedUrl;
    }
}
