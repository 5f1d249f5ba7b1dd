/*
 * Receives badge-loading events: a start signal, the loaded badges and the loaded badge
 * categories.
 */
package unnamed;

import java.util.List;

public interface BadgesListener {
    void onBadgesLoaded(List<BadgeObject> list);

    void onStart();

    void onBadgeCategoriesLoaded(List<BadgeCategory> list);
}
