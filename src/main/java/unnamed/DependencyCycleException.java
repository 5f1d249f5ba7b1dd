package unnamed;

import java.util.Arrays;
import java.util.List;

public class DependencyCycleException extends DependencyException {
    /**
     * The message lists every dependency in the cycle, in list order.
     */
    public DependencyCycleException(List<ComponentDependency<?>> list) {
        super("Dependency cycle detected: " + Arrays.toString(list.toArray()));
    }
}
