/*
 * Keeps a ResultHolder for a Status; this field is its only addition to StatusCallbackStub.
 */
package unnamed;

import com.google.android.gms.common.api.Status;

public final class StatusResultEvent extends StatusCallbackStub {
    public final ResultHolder<Status> statusResult;

    public StatusResultEvent(final ResultHolder<Status> statusResult) {
        this.statusResult = statusResult;
    }
}
