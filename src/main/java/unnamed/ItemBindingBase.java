/*
 * Declares the views and variables shared by the playlist button bindings, and leaves the
 * subclasses to store the presenter and item and mark them for rebinding.
 */
package unnamed;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * The binding of the "see all playlists" buttons of a playlist list (item_button_playlist_white,
 * item_button_playlist).
 */
public abstract class ItemBindingBase extends ViewDataBinding {
    public final ImageButton button;
    public final TextView countView;
    /**
     * The subclasses' setters write both variables, and clicks and binding passes read them.
     */
    public PlaylistClickHandler presenter;
    public PlaylistModel item;

    protected ItemBindingBase(Object bindingComponent, View root, int localFieldCount, ImageButton button, TextView countView) {
        super(bindingComponent, root, localFieldCount);
        this.button = button;
        this.countView = countView;
    }

    public abstract void setPresenter(PlaylistClickHandler presenter);

    public abstract void setItem(PlaylistModel item);
}
