/*
 * Declares one method that supplies a Firebase components Component.
 */
package unnamed;
import com.google.firebase.components.Component;

public interface ComponentProvider {
    Component getComponent();
}
