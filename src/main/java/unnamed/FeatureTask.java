/*
 * Abstract base for work run against a Google Play services API client, finishing through the
 * given TaskCompletionSource. Its one constructor leaves autoResolve false, and features is null.
 */
package unnamed;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.tasks.TaskCompletionSource;

import com.google.android.gms.common.Feature;

public abstract class FeatureTask<A extends Api.AnyClient, ResultT> {
    public final boolean autoResolve;
    public final Feature[] features = null;

    @Deprecated
    public FeatureTask() {
        this.autoResolve = false;
    }

    public abstract void execute(A client, TaskCompletionSource<ResultT> resultSource);
}
