/*
 * Signals a component dependency cycle, with a message listing the cycle's components in list
 * order.
 */
package unnamed;
import com.google.firebase.components.Component;
import com.google.firebase.components.DependencyException;

import java.util.Arrays;
import java.util.List;

public class DependencyCycleException extends DependencyException {
    public DependencyCycleException(List<Component<?>> list) {
        super("Dependency cycle detected: " + Arrays.toString(list.toArray()));
    }
}
