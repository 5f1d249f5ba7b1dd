package unnamed;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;

/**
 * A request for a result of type T, run directly with execute or queued with a priority and a
 * callback.
 */
public interface Request2<T> {

    /**
     * Receives the result or the failure of a request.
     *
     * @param <T> the target result type of the request
     */

    interface Callback<T> {
        void onSuccess(T t);

        void onError(Exception e);
    }

    void cancel();

    /**
     * The callback may accept any supertype of T.
     */
    void enqueue(Priority priority, Callback<? super T> callback);

    void execute();

    Class<T> getResultType();

    DataSource getRequestInfo();
}
