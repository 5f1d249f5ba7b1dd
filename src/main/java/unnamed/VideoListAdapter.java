/*
 * Gives a RecyclerView rows of video items in four layouts, chosen by each item's type string.
 * getItemViewType maps the string to a code, onCreateViewHolder inflates that code's layout into a
 * holder that keeps its binding in the matching field, and onBindViewHolder writes the item and
 * the shared click handler into that field. All three methods must agree on the codes. List
 * updates are diffed through VideoDiffCallback.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

public final class VideoListAdapter extends ListAdapter<VideoListModel, RecyclerView.ViewHolder> {
    /**
     * One handler is shared by every row, and each bind passes it into the row's binding.
     */
    public final VideoClickHandler clickListener;
    /**
     * Code 0 is the plain video row and has no field. Code 1 has no branch of its own, so it lands
     * in the final else of both create and bind.
     */
    public final int buttonType = 1;
    public final int whiteButtonType = 2;
    public final int coachingType = 3;

    /**
     * Holds the binding for one layout. Each constructor sets exactly one of the four fields, and
     * the other three stay null.
     */
    public static final class VideoListViewHolder extends RecyclerView.ViewHolder {
        public ItemLayoutBinding layoutBinding;
        public VideoItemBinding videoBinding;
        public CoachingVideoItemBinding coachingBinding;
        public BaseItemBinding baseBinding;

        public VideoListViewHolder(BaseItemBinding baseItemBinding) {
            super(baseItemBinding.getRoot());
            this.baseBinding = baseItemBinding;
        }

        public VideoListViewHolder(ItemLayoutBinding itemLayoutBinding) {
            super(itemLayoutBinding.getRoot());
            this.layoutBinding = itemLayoutBinding;
        }

        public VideoListViewHolder(VideoItemBinding videoItemBinding) {
            super(videoItemBinding.getRoot());
            this.videoBinding = videoItemBinding;
        }

        public VideoListViewHolder(CoachingVideoItemBinding coachingVideoItemBinding) {
            super(coachingVideoItemBinding.getRoot());
            this.coachingBinding = coachingVideoItemBinding;
        }
    }

    public VideoListAdapter(VideoClickHandler videoClickHandler) {
        super(new VideoDiffCallback());
        this.clickListener = videoClickHandler;
    }

    /**
     * Switches on the string's hash first, then confirms with equals, since different strings can
     * share a hash. Any type not listed, including a hash match that fails equals, gets 0, the
     * plain video row. A null type throws on hashCode.
     */
    @Override
    public int getItemViewType(int position) {
        String type = getItem(position).type;
        switch (type.hashCode()) {
            case -955116280:
                if (type.equals("coaching")) {
                    return this.coachingType;
                }
                break;
            case 234136764:
                if (type.equals("BUTTON_WHITE")) {
                    return this.whiteButtonType;
                }
                break;
            case 1970608946:
                if (type.equals("BUTTON")) {
                    return this.buttonType;
                }
                break;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        VideoListViewHolder videoListViewHolder = (VideoListViewHolder) holder;
        VideoListModel videoListModel = getItem(i);
        int itemViewType = getItemViewType(i);
        if (itemViewType == 0) {
            VideoItemBinding videoItemBinding = videoListViewHolder.videoBinding;
            videoItemBinding.setItem(videoListModel);
            videoItemBinding.setClickListener(this.clickListener);
            // executePendingBindings applies the new item now rather than on the next frame, so a
            // recycled row does not briefly show its old item.
            videoItemBinding.executePendingBindings();
        } else if (itemViewType == this.whiteButtonType) {
            ItemLayoutBinding itemLayoutBinding = videoListViewHolder.layoutBinding;
            itemLayoutBinding.setItem(videoListModel);
            itemLayoutBinding.setClickListener(this.clickListener);
            itemLayoutBinding.executePendingBindings();
        } else if (itemViewType == this.coachingType) {
            CoachingVideoItemBinding coachingVideoItemBinding = videoListViewHolder.coachingBinding;
            coachingVideoItemBinding.setItem(videoListModel);
            coachingVideoItemBinding.setClickListener(this.clickListener);
            coachingVideoItemBinding.executePendingBindings();
        } else {
            BaseItemBinding baseItemBinding = videoListViewHolder.baseBinding;
            baseItemBinding.setItem(videoListModel);
            baseItemBinding.setClickListener(this.clickListener);
            baseItemBinding.executePendingBindings();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        if (i == 0) {
            ViewDataBinding binding = BindingInflater.inflate(from, R.layout.item_list_video, viewGroup, false);
            return new VideoListViewHolder((VideoItemBinding) binding);
        } else if (i == this.whiteButtonType) {
            ViewDataBinding binding = BindingInflater.inflate(from, R.layout.item_button_white, viewGroup, false);
            return new VideoListViewHolder((ItemLayoutBinding) binding);
        } else if (i == this.coachingType) {
            ViewDataBinding binding = BindingInflater.inflate(from, R.layout.item_list_video_coaching, viewGroup, false);
            return new VideoListViewHolder((CoachingVideoItemBinding) binding);
        } else {
            // Reached for code 1 (BUTTON) and for any code other than 0, 2 and 3.
            ViewDataBinding binding = BindingInflater.inflate(from, R.layout.item_button, viewGroup, false);
            return new VideoListViewHolder((BaseItemBinding) binding);
        }
    }
}
