package unnamed;

import com.tonyodev.fetch2.Download;

import java.util.List;

/**
 * Runs one of two jobs on an eo4 owner, chosen by kind. Kind 0 logs and hands each Download in the
 * list to f.i.e.k, then passes the whole list to the owner's h callback. Kind 1 passes the
 * downloads object, as an rm4, to the owner's i.a.
 */
public final class DownloadRemovalTask implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object downloads;

    @Override // java.lang.Runnable
    public final void run() {
        if (this.kind != 0) {
            if (this.kind != 1) {
                // Any kind other than 0 or 1 throws a NullPointerException.
                throw null;
            }
            ((eo4) this.owner).i.a((rm4) this.downloads);
            return;
        }
        for (Download download : (List<Download>) this.downloads) {
            ((eo4) this.owner).f.h.c("Removed download " + download);
            ((eo4) this.owner).f.i.e.k(download);
        }
        hp4 callback = ((eo4) this.owner).h;
        // When h is null, the downloads are still processed but no callback is made.
        if (callback != null) {
            callback.a((List) this.downloads);
        }
    }

    public DownloadRemovalTask(int i, Object obj, Object obj2) {
        this.kind = i;
        this.owner = obj;
        this.downloads = obj2;
    }
}
