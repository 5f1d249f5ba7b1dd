package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class BadgeCategory {
    public String name;
    public final List<BadgeObject> badges;

    public BadgeCategory(String categoryName, List<BadgeObject> badgesList) {
        Intrinsics.f(categoryName, "categoryName");
        Intrinsics.f(badgesList, "badgesList");
        name = categoryName;
        badges = badgesList;
    }

    /**
     * Gives an empty name and a fresh list. badges cannot be reassigned, but name can.
     */
    public BadgeCategory() {
        final ArrayList<BadgeObject> badgesList = new ArrayList<>();
        Intrinsics.f("", "categoryName");
        Intrinsics.f(badgesList, "badgesList");
        name = "";
        badges = badgesList;
    }
}
