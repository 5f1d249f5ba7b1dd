package unnamed;

import java.util.List;

/**
 * Implementations return the component dependencies they contribute. The list may be empty.
 */
public interface ComponentProvider2 {
    List<ComponentDependency<?>> getComponents();

}
