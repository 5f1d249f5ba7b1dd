/*
 * Compares an old and a new list with TaskRunner.compute on whatever thread calls run, then posts
 * the commit step to the differ's main executor. The commit is dropped when the differ's
 * generation no longer equals the one captured at construction. ListDiffer's list, readOnlyList
 * and generation are the shared state this class reads and writes.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public class ListDiffDispatcher implements Runnable {
    public final ListDiffer mConfig;
    public final List mNewList;
    public final List mOldList;
    /**
     * Generation number captured when this diff was queued; compared with ListDiffer.generation at
     * commit time.
     */
    public final int mGeneration;
    public final Runnable mCommitCallback;

    public ListDiffDispatcher(ListDiffer differ, List list, List list2, int i, Runnable runnable) {
        this.mConfig = differ;
        this.mOldList = list;
        this.mNewList = list2;
        this.mGeneration = i;
        this.mCommitCallback = runnable;
    }

    @Override
    public void run() {
        final TaskRunner.Result result = TaskRunner.compute(new TaskRunner.Callback() {
            @Override
            public boolean contentsMatch(int i, int i2) {
                Object obj = ListDiffDispatcher.this.mOldList.get(i);
                Object obj2 = ListDiffDispatcher.this.mNewList.get(i2);
                if (obj == null || obj2 == null) {
                    if (obj == null && obj2 == null) {
                        return true;
                    }
                    throw new AssertionError();
                }
                return mConfig.config.itemCallback.contentsMatch(obj, obj2);
            }

            @Override
            public boolean itemsMatch(int i, int i2) {
                Object obj = ListDiffDispatcher.this.mOldList.get(i);
                Object obj2 = ListDiffDispatcher.this.mNewList.get(i2);
                if (obj == null || obj2 == null) {
                    return obj == null && obj2 == null;
                } else {
                    return mConfig.config.itemCallback.itemsMatch(obj, obj2);
                }
            }

            @Override
            public Object changePayload(int i, int i2) {
                Object obj = ListDiffDispatcher.this.mOldList.get(i);
                Object obj2 = ListDiffDispatcher.this.mNewList.get(i2);
                if (obj != null && obj2 != null) {
                    if (mConfig.config.itemCallback != null) {
                        return null;
                    }
                    throw null;
                }
                throw new AssertionError();
            }

            @Override
            public int newListSize() {
                return ListDiffDispatcher.this.mNewList.size();
            }

            @Override
            public int oldListSize() {
                return ListDiffDispatcher.this.mOldList.size();
            }
        });
        this.mConfig.mainExecutor.execute(new Runnable() {

            @Override
            public void run() {
                ListDiffDispatcher outer = ListDiffDispatcher.this;
                ListDiffer config = outer.mConfig;
                // If the differ's generation has moved on since construction, say 4 against a
                // captured 3, this result is stale and is dropped without touching the list.
                if (config.generation == outer.mGeneration) {
                    List newList = outer.mNewList;
                    TaskRunner.Result diffResult = result;
                    Runnable runnable = outer.mCommitCallback;
                    // The previous read-only list is captured before the swap so notifyListChanged
                    // gets the old state. Both fields are replaced before dispatchTo runs, so
                    // anything reading them during dispatch gets the new list.
                    List previousList = config.readOnlyList;
                    config.list = newList;
                    config.readOnlyList = Collections.unmodifiableList(newList);
                    diffResult.dispatchTo(config.updateCallback);
                    config.notifyListChanged(previousList, runnable);
                }
            }
        });
    }

}
