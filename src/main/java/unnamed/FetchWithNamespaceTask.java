/*
 * Runs a fetch supplier and posts the outcome to the fetcher's handler as a DispatchRunnable: type
 * 0 with the result list, or type 1 with an Error.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import java.util.List;

public final class FetchWithNamespaceTask extends Lambda implements Function0 {
    public final SearchFragment2 fetcher;
    public final Function0 supplier;
    public final ResultCallback3 successCallback;
    public final ResultCallback3 errorCallback;

    @Override
    public Object invoke() {
        try {
            // The supplier's result must be a List; a ClassCastException here is caught like any
            // other failure.
            List fetches = (List) this.supplier.invoke();
            this.fetcher.handler.post(new DispatchRunnable(0, this, fetches));
        } catch (Exception e) {
            this.fetcher.logger.errorWithThrowable("Fetch with namespace " + this.fetcher.namespace + " error", e);
            // Failures are logged with the namespace, then turned into an Error built from the
            // exception message that keeps the original throwable.
            Error error = EquipmentTypeParser.errorFromMessage(e.getMessage());
            error.throwable = e;
            // Without an error callback the failure is only logged, while a success is posted even
            // when successCallback is null.
            if (this.errorCallback != null) {
                this.fetcher.handler.post(new DispatchRunnable(1, this, error));
            }
        }
        return Unit.INSTANCE;
    }

    public FetchWithNamespaceTask(SearchFragment2 fetcher, Function0 supplier, ResultCallback3 successCallback, ResultCallback3 errorCallback) {
        super(0);
        this.fetcher = fetcher;
        this.supplier = supplier;
        this.successCallback = successCallback;
        this.errorCallback = errorCallback;
    }
}
