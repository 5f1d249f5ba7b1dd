/*
 * Zero-argument Kotlin function that loads SyntheticData from the fragment's fetch handler and
 * posts the outcome to the fragment's UI handler. A non-null ids list takes priority over id, and
 * with neither an empty list is posted. Any exception is logged with the fragment namespace and
 * wrapped in an Error whose cause is that exception. The Error is posted only when onError is set.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import java.util.List;

public final class FetchTask extends Lambda implements Function0 {
    public final SearchFragment2 fragment;
    public final List<Integer> ids;
    public final Integer id;
    public final ResultCallback3<List<SyntheticData>> onSuccess;
    public final ResultCallback3<Error> onError;

    @Override
    public Object invoke() {
        try {
            List<SyntheticData> dataList;

            if (ids != null) {
                dataList = fragment.fetchHandler.getByIds(ids);
            } else if (id != null) {
                dataList = fragment.fetchHandler.getById(id.intValue());
            } else {
                dataList = EquipmentSettings.EMPTY_LIST;
            }

            final SearchFragment2 fragment = FetchTask.this.fragment;

            // Posted with tag 0 and the list even when onSuccess is null; the fetch itself runs on
            // whatever thread calls invoke.
            fragment.uiHandler.post(new PostedAction(0, this, dataList));
        } catch (Exception e) {
            final Exception exception = e;
            final SearchFragment2 fragment = this.fragment;
            Logger lh = fragment.logger;
            lh.logError("Fetch with namespace " + fragment.namespace + " error", exception);
            final Error e2 = EquipmentTypeParser.createError(exception.getMessage());
            e2.cause = exception;
            if (this.onError != null) {
                fragment.uiHandler.post(new PostedAction(1, this, e2));
            }
        }

        return Unit.INSTANCE;
    }

    public FetchTask(SearchFragment2 searchFragment2Equipment, List<Integer> ids, Integer id, ResultCallback3<List<SyntheticData>> onSuccess, ResultCallback3<Error> onError) {
        // Arity 0 for the Kotlin Lambda base, matching Function0.
        super(0);
        this.fragment = searchFragment2Equipment;
        this.ids = ids;
        this.id = id;
        this.onSuccess = onSuccess;
        this.onError = onError;
    }
}
