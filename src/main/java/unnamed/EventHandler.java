/*
 * A listener with a single callback that receives each Event.
 */
package unnamed;

public interface EventHandler extends Listener {
    void handle(Event event);
}
