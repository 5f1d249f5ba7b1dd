/*
 * Chains a further step after a result by returning a new Task, and may throw
 * FileNotFoundException.
 */
package unnamed;

import com.google.android.gms.tasks.Task;
import java.io.FileNotFoundException;

public interface Continuation2<TResult, TContinuationResult> {

    Task<TContinuationResult> then(TResult result) throws FileNotFoundException;
}
