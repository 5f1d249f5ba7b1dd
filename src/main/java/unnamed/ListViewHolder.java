/*
 * Hands a ListView to ScrollHelper and keeps it, still typed as ListView, in listView.
 */
package unnamed;

import android.widget.ListView;

public class ListViewHolder extends ScrollHelper {

    public final ListView listView;

    public ListViewHolder(ListView listView) {
        super(listView);
        this.listView = listView;
    }

}
