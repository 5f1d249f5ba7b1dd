/*
 * Delivers one half of a ResultPair to the matching callback of a CallbackDispatcher.PairTask:
 * kind 0 passes first to firstCallback, kind 1 passes second to secondCallback.
 */
package unnamed;

public final class ResultCallbackRunnable implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object result;

    public ResultCallbackRunnable(int i, Object obj, Object obj2) {
        this.kind = i;
        this.owner = obj;
        this.result = obj2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        if (i != 0) {
            if (i == 1) {
                ResultCallback resultCallback = ((CallbackDispatcher.PairTask) this.owner).secondCallback;
                // A missing callback drops the result silently.
                if (resultCallback != null) {
                    resultCallback.onResult(((ResultPair) this.result).second);
                    return;
                }
                return;
            }
            // Any kind other than 0 or 1 throws a NullPointerException.
            throw null;
        }
        ResultCallback resultCallback2 = ((CallbackDispatcher.PairTask) this.owner).firstCallback;
        if (resultCallback2 != null) {
            resultCallback2.onResult(((ResultPair) this.result).first);
        }
    }
}
