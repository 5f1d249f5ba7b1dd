/*
 * Binds a list of PlaylistObject to item_playlist_dynamic rows. setItems replaces the whole list
 * and redraws it. getItemCount reports a single extra row only when the list is empty and
 * showEmpty is set, and onBindViewHolder then fills that row with the "no playlist" text instead
 * of reading the list. A normal row loads its square image through Glide and shows the progress
 * text and bar only for a positive completion percent.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jalrilia.api.helper.model.PlaylistObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The playlists of a profile (ProfileFragment) and the recommended strip of the playlists tab
 * (PlaylistsTabAdapter): each playlist's image, name, author, video count and progress, and one
 * "no playlist" row when showEmpty is set and there is none. A tap goes to PlaylistClickListener.
 */
public final class PlaylistAdapter extends RecyclerView.Adapter<PlaylistAdapter.PlaylistViewHolder> {

    /** Where the list is shown; PlaylistClickListener picks the navigation action by it. */
    public enum PlaylistFilter { ALL_PLAYLIST, PROFILE_TAB }

    public final List<PlaylistObject> playlists = new ArrayList<>();
    public final boolean horizontal;
    public final boolean editable;
    public final PlaylistFilter source;
    public PlaylistSelectListener playListAdapterInterface;
    public boolean showEmpty;

    public PlaylistAdapter(boolean horizontal, boolean editable, PlaylistFilter source) {
        this.horizontal = horizontal;
        this.editable = editable;
        this.source = source;
    }

    /**
     * Puts the items into the adapter's own list, so later changes to the caller's list are not
     * seen. No diff is computed, so notifyDataSetChanged redraws every row.
     */
    public void setItems(List<PlaylistObject> items) {
        playlists.clear();
        playlists.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Example: no playlists with showEmpty set gives 1, no playlists without it gives 0, and
        // three playlists give 3 whatever showEmpty is.
        return playlists.isEmpty() && showEmpty ? 1 : playlists.size();
    }

    @Override
    public PlaylistViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PlaylistViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_playlist_dynamic, parent, false));
    }

    @Override
    public void onBindViewHolder(PlaylistViewHolder holder, int position) {
        // Every view is reset and the click listener is removed because the holder may be a
        // recycled playlist row that still shows old data and would still react to taps.
        if (playlists.isEmpty()) {
            holder.title.setText(R.string.profile_no_playlist);
            holder.authorName.setText("");
            holder.count.setText("");
            holder.image.setImageDrawable(null);
            holder.itemView.setOnClickListener(null);
            return;
        }
        PlaylistObject playlist = playlists.get(position);
        holder.title.setText(playlist.name);
        // A playlist without an author shows an empty name instead of failing on null.
        holder.authorName.setText(playlist.author == null ? "" : playlist.author.username);
        holder.count.setText(String.valueOf(playlist.videosCount));
        Glide.with(holder.image).load(playlist.squareImageUrl)
                .apply(RequestOptions.placeholderOf(R.drawable.ic_placeholder_playlist)).into(holder.image);
        // Example: 40 shows "40 %" with the bar at 40. A value of 0 or less hides both views,
        // though their text and progress are still set.
        int visibility = playlist.completionPercent > 0 ? View.VISIBLE : View.GONE;
        holder.progress.setVisibility(visibility);
        holder.progressBar.setVisibility(visibility);
        holder.progress.setText(playlist.completionPercent + " %");
        holder.progressBar.setProgress(playlist.completionPercent);
        // A new listener is made on each bind, tied to this adapter and holder, and it replaces
        // the listener from any earlier bind of the recycled view.
        holder.itemView.setOnClickListener(new PlaylistClickListener(this, holder));
    }

    /**
     * Looks up the six row views once per inflated row, so binding does not search the view tree
     * again.
     */
    public static final class PlaylistViewHolder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final TextView title;
        public final TextView authorName;
        public final TextView count;
        public final TextView progress;
        public final ProgressBar progressBar;

        public PlaylistViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(ViewIds.playlistImageView);
            title = itemView.findViewById(ViewIds.playlistTitleView);
            authorName = itemView.findViewById(ViewIds.playlistAuthorName);
            count = itemView.findViewById(ViewIds.playlistCount);
            progress = itemView.findViewById(ViewIds.playlistProgress);
            progressBar = itemView.findViewById(ViewIds.playlistProgressBar);
        }
    }
}
