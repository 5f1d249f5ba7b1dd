/*
 * Re-emits the first event argument as "responseHeaders" on the owner's transport; an empty
 * argument array throws ArrayIndexOutOfBoundsException.
 */
package unnamed;

public class ResponseHeadersTask implements Runnable {
    public final ResponseHeadersListener owner;

    public ResponseHeadersTask(ResponseHeadersListener owner, Object[] args) {

        this.owner = owner;
        this.args = args;
    }
    public final Object[] args;

    @Override
    public void run() {

        owner.transport.emit("responseHeaders", args[0]);
    }
}
