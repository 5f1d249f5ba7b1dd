/*
 * Holds one Android resource id constant, which is assigned in a static initializer.
 */
package unnamed;

public final class ResourceIds {
    public static final int view_tree_view_model_store_owner;

    static {
        view_tree_view_model_store_owner = 2131299040;
    }
}
