package unnamed;

import java.io.FileNotFoundException;

public interface Continuation2<TResult, TContinuationResult> {

    /**
     * Returns the next task to chain; may throw FileNotFoundException instead.
     */
    TaskHandle<TContinuationResult> then(TResult result) throws FileNotFoundException;
}
