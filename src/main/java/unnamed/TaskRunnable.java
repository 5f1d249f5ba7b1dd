/*
 * Runs one of two deferred actions picked by id, casting target to _g and task to a Download list
 * in branch 0 or an rm4 in branch 1.
 */
package unnamed;

import com.tonyodev.fetch2.Download;

import java.util.List;

public final class TaskRunnable implements Runnable {

    public final int id;
    public final Object target;
    public final Object task;

    public TaskRunnable(int id, Object target, Object task) {
        this.id = id;
        this.target = target;
        this.task = task;
    }


    @Override
    public final void run() {
        switch (id) {
            case 0:{
                // Each download is logged and passed on before the callback runs, so the callback
                // sees the list only after every item was handled.
                for (Download download : (List<Download>) this.task) {
                    ((_g) this.target).this$0.h.c("Queued " + download + " for download");
                    ((_g) this.target).this$0.i.e.m(download, false);
                }
                // A null callback just skips notification.
                hp4 callback = ((_g) this.target).val$h;
                if (callback != null) {
                    callback.a((List) this.task);
                    return;
                }
                return;
            }
            case 1: {
                ((_g) this.target).val$i.a((rm4) this.task);
                return;
            }
            default:
                // Other ids throw NullPointerException.
                throw null;
        }
    }
}
