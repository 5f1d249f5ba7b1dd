/*
 * Base for actions that hold a TaskHost and run through perform.
 */
package unnamed;

public abstract class StateAction {
    public final TaskHost host;

    public StateAction(TaskHost host) {
        this.host = host;
    }

    public abstract void perform();
}
