package unnamed;

import androidx.recyclerview.widget.DiffUtil;

/**
 * VideoListAdapter's diff: two entries are the same when their kind and video are equal.
 */
public final class VideoDiffCallback extends DiffUtil.ItemCallback<VideoListModel> {
    @Override
    public boolean areItemsTheSame(VideoListModel oldItem, VideoListModel newItem) {
        return oldItem.equals(newItem);
    }

    @Override
    public boolean areContentsTheSame(VideoListModel oldItem, VideoListModel newItem) {
        return oldItem.equals(newItem);
    }
}
