/*
 * Declares storage operations for DownloadInfo records: insert, update, remove, delete and clear,
 * plus lookups by id list, group, file and pending state. It extends Closeable, so whoever opens
 * one is responsible for closing it. A DownloadChangeListener is exposed through setListener and
 * getListener.
 */
package unnamed;

import com.tonyodev.fetch2.database.DownloadInfo;

import java.io.Closeable;
import java.util.List;

public interface DownloadDao extends Closeable {

    void delete(List<DownloadInfo> list);

    List<DownloadInfo> get();

    List<DownloadInfo> getByIds(List<Integer> list);

    List<DownloadInfo> getDownloadsByGroup(int i);

    DownloadInfo getByFile(String str);

    DownloadChangeListener getListener();

    List<DownloadInfo> getPending();

    interface DownloadChangeListener {

        void onChanged(DownloadInfo downloadInfo);
    }

    void insert(DownloadInfo downloadInfo);

    Pair2<DownloadInfo, Boolean> observe(DownloadInfo downloadInfo);

    void remove(DownloadInfo downloadInfo);

    void clear();

    void setListener(DownloadChangeListener downloadChangeListener);

    void update(DownloadInfo downloadInfo);

    void updateAll(List<DownloadInfo> list);
}
