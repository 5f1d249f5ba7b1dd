/*
 * Reports a request failure to its transport under the message "xhr post error". Only an Exception
 * in the first argument is passed on; with no arguments, or with any other first argument, null is
 * reported.
 */
package unnamed;

public class ErrorTask implements Runnable {
    public final ErrorListener owner;
    public final Object[] args;

    public ErrorTask(ErrorListener owner, Object[] args) {

        this.owner = owner;
        this.args = args;
    }

    @Override
    public void run() {
        Object arg;
        if (this.args.length > 0 && (this.args[0] instanceof Exception)) {
            arg = this.args[0];
        } else {
            arg = null;
        }
        Exception e = (Exception) arg;
        XhrTransport.reportError(this.owner.transport, "xhr post error", e);
    }
}
