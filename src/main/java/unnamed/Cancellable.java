/*
 * Declares a cancellable operation and its callback, which reports success with Glide keys and
 * data source, failure, or cancellation.
 */
package unnamed;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Key;

public interface Cancellable
{
    boolean isCancelled();

    void cancel();

    interface Callback
    {
        void onSuccess( Key key, Object value, Request2<?> request, DataSource dataSource, Key cacheKey );

        void onFailure( Key key, Exception exception, Request2<?> request, DataSource dataSource );

        void onCancelled();
    }
}
