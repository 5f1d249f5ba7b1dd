/*
 * Tests activity items and fit messages against one filter, each separately.
 */
package unnamed;

public interface ItemMatcher {
    boolean accepts(ActivityItem item);

    boolean acceptsMessage(FitMessage message);
}
