/*
 * Shows PlaylistModel items through ListAdapter, which diffs each submitted list using id for
 * identity and equals for content. getItemViewType turns the item id into a view type,
 * onCreateViewHolder inflates the matching button or playlist layout, and onBindViewHolder passes
 * the item and the click handler to whichever binding the holder carries.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A playlist list of the browse pages. The pages add a "see all" button to a list as a playlist
 * with id 0 (all playlists) or id 1 (recommended ones), which a tap hands over like a playlist; any
 * other id is a playlist.
 */
public final class PlaylistListAdapter extends ListAdapter<PlaylistModel, RecyclerView.ViewHolder> {
    public final PlaylistClickHandler clickListener;
    /**
     * View type codes. Type 0 is the ordinary playlist row, so these two must stay different from
     * 0 and from each other.
     */
    public final int buttonType = 1;
    public final int whiteButtonType = 2;

    /**
     * Each holder carries exactly one of the two bindings, and the other is left null.
     * onBindViewHolder tells the two kinds apart by which binding is set.
     */
    public static final class PlaylistViewHolder extends RecyclerView.ViewHolder {
        public ItemListPlaylistBinding playlistBinding;
        public ItemBindingBase buttonBinding;

        public PlaylistViewHolder(ItemListPlaylistBinding playlistBinding) {
            super(playlistBinding.getRoot());
            this.playlistBinding = playlistBinding;
        }

        public PlaylistViewHolder(ItemBindingBase buttonBinding) {
            super(buttonBinding.getRoot());
            this.buttonBinding = buttonBinding;
        }
    }

    public PlaylistListAdapter(PlaylistClickHandler playlistClickHandler) {
        super(new DiffUtil.ItemCallback<PlaylistModel>() {
            @Override
            public boolean areItemsTheSame(PlaylistModel oldItem, PlaylistModel newItem) {
                // Ids are compared with ==, so two items with the same id count as the same row
                // even when their content differs. areContentsTheSame then decides whether the row
                // is rebound.
                return oldItem.id == newItem.id;
            }

            @Override
            public boolean areContentsTheSame(PlaylistModel oldItem, PlaylistModel newItem) {
                return oldItem.equals(newItem);
            }
        });
        this.clickListener = playlistClickHandler;
    }

    @Override
    public int getItemViewType(int i) {
        int id = getItem(i).id;
        // Example: id 0 gives 1, the button. Id 1 gives 2, the white button. Id 57 gives 0, a
        // playlist row.
        return id == 0 ? this.buttonType : id == 1 ? this.whiteButtonType : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // The cast holds because onCreateViewHolder returns only this holder class.
        PlaylistViewHolder playlistViewHolder = (PlaylistViewHolder) holder;
        PlaylistModel playlistModel = getItem(i);
        if (playlistViewHolder.playlistBinding != null) {
            playlistViewHolder.playlistBinding.setItem(playlistModel);
            playlistViewHolder.playlistBinding.setPresenter(this.clickListener);
            // executePendingBindings applies the new item immediately instead of on the next
            // frame, so a recycled row does not briefly show its previous item.
            playlistViewHolder.playlistBinding.executePendingBindings();
        } else {
            playlistViewHolder.buttonBinding.setItem(playlistModel);
            playlistViewHolder.buttonBinding.setPresenter(this.clickListener);
            playlistViewHolder.buttonBinding.executePendingBindings();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        // Any view type other than the two button types falls through to the playlist row layout.
        if (i == this.buttonType) {
            return new PlaylistViewHolder((ItemBindingBase) BindingInflater.inflate(from, R.layout.item_button_playlist, viewGroup, false));
        } else if (i == this.whiteButtonType) {
            return new PlaylistViewHolder((ItemBindingBase) BindingInflater.inflate(from, R.layout.item_button_playlist_white, viewGroup, false));
        }
        return new PlaylistViewHolder((ItemListPlaylistBinding) BindingInflater.inflate(from, R.layout.item_list_playlist, viewGroup, false));
    }
}
