/*
 * Holds a named group of badge objects. The name can be reassigned later, but the list reference
 * is fixed when the category is built, and the list's contents can still change.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import java.util.ArrayList;
import java.util.List;

public final class BadgeCategory {
    public String name;
    public final List<BadgeObject> badges;

    public BadgeCategory(String categoryName, List<BadgeObject> badgesList) {
        Intrinsics.checkParameterIsNotNull(categoryName, "categoryName");
        Intrinsics.checkParameterIsNotNull(badgesList, "badgesList");
        name = categoryName;
        badges = badgesList;
    }

    /**
     * Builds an empty category: a blank name and a new, empty ArrayList that callers can fill
     * later.
     */
    public BadgeCategory() {
        final ArrayList<BadgeObject> badgesList = new ArrayList<>();
        Intrinsics.checkParameterIsNotNull("", "categoryName");
        Intrinsics.checkParameterIsNotNull(badgesList, "badgesList");
        name = "";
        badges = badgesList;
    }
}
