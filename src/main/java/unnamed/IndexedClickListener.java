/*
 * Click listener bound to one fixed position. Each click forwards that position and the clicked
 * view to an OnItemClickListener, so a single callback can serve many rows.
 */
package unnamed;

import android.view.View;

public final class IndexedClickListener implements View.OnClickListener {

    public final OnItemClickListener listener;
    public final int position;

    public IndexedClickListener(OnItemClickListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        listener.onItemClick(position, view);
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }
}
