/*
 * Forwards each list the stream emits to the callback. The subscription handle is not kept, so
 * this observer cannot cancel the load.
 */
package unnamed;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/** Hands the loaded rides to the callback; a failed load gives none. */
public final class PreviousActivitiesObserver implements Observer<List<TrainingRecord>> {
    final PreviousActivityLoader loader;
    final PreviousActivityLoader.Callback callback;

    public PreviousActivitiesObserver(PreviousActivityLoader loader, PreviousActivityLoader.Callback callback) {
        this.loader = loader;
        this.callback = callback;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(List<TrainingRecord> activities) {
        callback.onLoaded(activities);
    }

    @Override
    public void onError(Throwable e) {
        // A fresh empty list means the callback is still called on failure, and it sees the same
        // result as a user with no earlier rides.
        callback.onLoaded(new ArrayList<>());
    }

    @Override
    public void onComplete() {
    }
}
