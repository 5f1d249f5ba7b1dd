/*
 * Holds either a result with its cache entry or an error, never both, because each constructor
 * sets the other fields to null. intermediate is a mutable flag that starts false, and the two
 * listener interfaces deliver results and errors.
 */
package unnamed;

public class Response<T>
{
    public final T result;
    public final com.android.volley.Cache.Entry cacheEntry;
    public final ResultException error;
    public boolean intermediate = false;

    public static interface ErrorListener {
        void onErrorResponse(ResultException error);
    }

    public static interface Listener<T> {
        void onResponse(T response);
    }

    public Response(T result, com.android.volley.Cache.Entry cacheEntry) {
        this.result = result;
        this.cacheEntry = cacheEntry;
        this.error = null;
    }

    public Response(ResultException error) {
        this.result = null;
        this.cacheEntry = null;
        this.error = error;
    }
}
