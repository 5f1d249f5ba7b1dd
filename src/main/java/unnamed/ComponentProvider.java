package unnamed;

/**
 * Implemented by holders that expose a Component to callers.
 */
public interface ComponentProvider {
    Component getComponent();
}
