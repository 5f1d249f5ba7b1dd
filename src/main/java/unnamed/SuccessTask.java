/*
 * Runs the callback held by its SuccessListener, which doWrite supplies.
 */
package unnamed;

public class SuccessTask implements Runnable {

    public final SuccessListener owner;
    public SuccessTask(SuccessListener owner){

        this.owner = owner;
    }
    @Override
    public void run() {
        owner.callback.run();
    }
}
