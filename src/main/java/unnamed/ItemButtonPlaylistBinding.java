package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binds item_button_playlist, which holds the views of its white variant
 * (item_button_playlist_white) in other colours and binds them the same way.
 */
public class ItemButtonPlaylistBinding extends ItemButtonPlaylistWhiteBinding {
    public ItemButtonPlaylistBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
