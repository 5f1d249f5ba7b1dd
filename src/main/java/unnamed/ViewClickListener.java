/*
 * Click listener that forwards to TimelineAdapter.onAdClicked with the stored adapter, parent
 * group, view holder and the View held in a ValueHolder2. Types 0 and 1 make the same call, and
 * any other type ends in throw null.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

public final class ViewClickListener implements View.OnClickListener {

    public final Object callback;
    /**
     * The four references are cast on each click, and the holder's value is read then, not at
     * construction.
     */
    public final Object holder;
    public final Object owner;
    public final Object parent;
    public final int type;

    public ViewClickListener(final int type, final Object owner, final Object parent, final Object callback, final Object holder){
        this.type = type;
        this.owner = owner;
        this.parent = parent;
        this.callback = callback;
        this.holder = holder;
    }

    @Override
    public final void onClick(final View view){
        final int type = this.type;
        if(type != 0) {
            if(type != 1) {
                throw null;
            }
            TimelineAdapter.onAdClicked((TimelineAdapter) owner,
                    (ViewGroup) parent, (TimelineAdapter.TimelineViewHolder) callback, (View) ((ValueHolder2) holder).value);
        }else{
            TimelineAdapter.onAdClicked((TimelineAdapter) owner, (ViewGroup) parent, (TimelineAdapter.TimelineViewHolder) callback, (View) ((ValueHolder2) holder).value);
        }
    }
}
