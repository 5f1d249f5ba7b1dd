/*
 * Pairs turning an input into a launch Intent with turning a result code and Intent into an
 * output. Subclasses may override getSynchronousResult to give a value directly, wrapped in
 * SynchronousResult.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;

public abstract class ActivityResultContract<I, O> {
    public abstract Intent createIntent(Context context, @SuppressLint("UnknownNullness") I input);

    public SynchronousResult<O> getSynchronousResult(Context context, @SuppressLint("UnknownNullness") I input) {
        // The default null means no synchronous result is offered.
        return null;
    }

    @SuppressLint("UnknownNullness")
    public abstract O parseResult(int resultCode, Intent intent);

    public static final class SynchronousResult<T> {
        @SuppressLint("UnknownNullness")
        public final T value;

        public SynchronousResult(@SuppressLint("UnknownNullness") T value) {
            this.value = value;
        }
    }

}
