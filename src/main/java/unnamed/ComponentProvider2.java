/*
 * Interface for types that supply a list of Firebase Component definitions.
 */
package unnamed;
import com.google.firebase.components.Component;

import java.util.List;

public interface ComponentProvider2 {
    List<Component<?>> getComponents();

}
