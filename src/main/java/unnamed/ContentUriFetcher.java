package unnamed;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import android.content.ContentResolver;
import android.net.Uri;
import android.util.Log;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * enqueue opens the data on the calling thread, and the callback runs before enqueue returns.
 */
public abstract class ContentUriFetcher<T> implements Request2<T> {
    public final ContentResolver resolver;
    public final Uri uri;

    public T data;

    public ContentUriFetcher(ContentResolver resolver, Uri uri) {
        this.resolver = resolver;
        this.uri = uri;
    }

    @Override
    public final void enqueue(Priority priority, Request2.Callback<? super T> callback) {

        // Only FileNotFoundException is routed to onError. Other exceptions from openData
        // propagate to the caller, and the callback then gets nothing.
        try {
            data = openData(uri, resolver);
        } catch (FileNotFoundException e) {
            if (Log.isLoggable("LocalUriFetcher", Log.DEBUG)) {
                Log.d("LocalUriFetcher", "Failed to open Uri", e);
            }
            callback.onError(e);
            return;
        }
        callback.onSuccess(data);
    }

    /**
     * There is nothing to cancel, because enqueue finishes opening the data before it returns.
     */
    @Override
    public void cancel() {
        // Do nothing.
    }

    @Override
    public void execute() {
        // Closes whatever the last enqueue opened. Close failures are dropped, so cleanup never
        // throws.
        if (data != null) {
            try {
                closeData(data);
            } catch (IOException e) {
                // Ignored
            }
        }
    }

    @Override
    public DataSource getRequestInfo() {
        return DataSource.LOCAL;
    }

    /**
     * Should fetch the data from the Uri using the given ContentResolver or throw a FileNotFound
     * exception.
     *
     * @param uri      The Uri pointing to the data we want to fetch.
     * @param resolver The ContentResolver that can fetch the data.
     */
    public abstract T openData(Uri uri, ContentResolver resolver) throws FileNotFoundException;

    /**
     * Should close the data object fetched in openData or otherwise free up any resources taken
     * in openData if necessary.
     *
     * @param data The data returned from {@link #openData}.
     */
    public abstract void closeData(T data) throws IOException;
}
