/*
 * Adapts an ActionController to Runnable: each run call invokes performAction on the target fixed
 * at construction.
 */
package unnamed;

public class ActionRunnable implements Runnable {

    public final ActionController target;

    public ActionRunnable(ActionController aController) {
        target = aController;
    }

    @Override
    public void run() {
        target.performAction();
    }
}
