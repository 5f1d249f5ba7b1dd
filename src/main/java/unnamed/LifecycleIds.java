/*
 * Holds one fixed integer id constant for other code to look up.
 */
package unnamed;

public final class LifecycleIds {
    public static final int view_tree_lifecycle_owner = 2131299038;
}
