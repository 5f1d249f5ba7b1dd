/*
 * Callable wrapper: each call passes the stored controller to BackgroundController.runDeferred and
 * returns null, so the deferred work can go to any API that takes a Callable.
 */
package unnamed;

import java.util.concurrent.Callable;

public class DeferredCall2 implements Callable
{
    public final BackgroundController target;

    public DeferredCall2(BackgroundController controller)
    {
        this.target = controller;
    }

    @Override
    public Object call()
    {
        BackgroundController.runDeferred(target);
        return null;
    }
}
