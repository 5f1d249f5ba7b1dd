package unnamed;

import java.util.List;

/**
 * Loaded badge objects and badge categories arrive through two separate callbacks.
 */
public interface SessionListener {
    void onRoutesLoaded(List<BadgeObject> list);

    void onStart();

    void onWorkoutsLoaded(List<BadgeCategory> list);
}
