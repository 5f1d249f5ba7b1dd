/*
 * Turns a list result into one of two callbacks: the first element goes to the success listener,
 * while an empty list sends Error.REQUEST_DOES_NOT_EXIST to the failure listener.
 */
package unnamed;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import java.util.List;

public final class ListResultHandler<R> implements ResultCallback3 {
    public final ResultCallback3 successListener;
    public final ResultCallback3 failureListener;

    @Override
    public void onResult(Object obj) {
        List<R> list = (List<R>) obj;

        // A null list throws here, named "downloads" in the message, before either listener is
        // reached.
        Intrinsics.checkNotNull(list, "downloads");
        if (!list.isEmpty()) {
            ResultCallback3 resultCallback3 = this.successListener;
            // Either listener may be null, in which case that outcome is dropped without any
            // signal.
            if (resultCallback3 != null) {
                resultCallback3.onResult(CollectionsKt.first(list));
            }
        } else {
            ResultCallback3 resultCallback32 = this.failureListener;
            if (resultCallback32 != null) {
                resultCallback32.onResult(Error.REQUEST_DOES_NOT_EXIST);
            }
        }
    }

    public ListResultHandler(ResultCallback3 resultCallback3,
                             ResultCallback3 resultCallback32) {
        this.successListener = resultCallback3;
        this.failureListener = resultCallback32;
    }
}
