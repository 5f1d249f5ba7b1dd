/*
 * A background loader that asks each API client to sign in, then blocks its worker thread until
 * every client that started a sign-in has called back. loadInBackground counts the clients whose
 * maybeSignIn returned true and acquires that many permits. Each onComplete callback releases one
 * permit.
 */
package unnamed;

import androidx.loader.content.AsyncTaskLoader;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.internal.SignInConnectionListener;
import android.content.Context;

import java.util.Set;
import java.util.concurrent.Semaphore;

public final class AwaitCompletionLoader extends AsyncTaskLoader<Void> implements SignInConnectionListener {

    public Set<GoogleApiClient> apiClients;
    /**
     * Starts with zero permits, so acquire() waits until enough onComplete calls have arrived.
     */
    public Semaphore semaphore = new Semaphore(0);

    public AwaitCompletionLoader(Context context, Set<GoogleApiClient> apiClients) {
        super(context);
        this.apiClients = apiClients;
    }

    /**
     * Clears any previously released permits and then starts the load.
     */
    @Override
    public final void onStartLoading() {
        semaphore.drainPermits();
        forceLoad();
    }

    @Override
    public final void onComplete() {
        semaphore.release();
    }

    @Override
    public final Void loadInBackground() {
        int pending = 0;
        for (GoogleApiClient client : apiClients) {
            // Only clients reporting true are counted; each of them is expected to call onComplete
            // once.
            if (client.maybeSignIn(this)) {
                pending++;
            }
        }
        try {
            // With no pending clients, acquire(0) returns at once; on interrupt the flag is
            // restored and the load ends without waiting further.
            semaphore.acquire(pending);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return null;
    }
}
