/*
 * Feeds a RecyclerView with one row per video: setVideos fills the adapter's own list,
 * onCreateViewHolder inflates a row whose Row looks up its two text views once, and
 * onBindViewHolder fills them and wires the click to the listener given at construction.
 * pendingVideo is public state that this class only clears, in resumePendingDownload; that method
 * and refreshDownloads both end by rebinding every row.
 */
package unnamed.drawer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrilia.trainingapps.api.Video;

import java.util.ArrayList;
import java.util.List;

import unnamed.R;

/**
 * The rows of the drawer main screen's video lists: each video's title and length; a click hands
 * the video on. A video the user asked to download while the storage permission was missing waits
 * in pendingVideo until it is granted.
 */
public class VideoRowAdapter extends RecyclerView.Adapter<VideoRowAdapter.Row> {

    public interface OnVideoClick {
        void onVideoClick(Video video);
    }

    public final List<Video> videos = new ArrayList<>();
    private final OnVideoClick listener;
    public Video pendingVideo;

    public VideoRowAdapter(OnVideoClick listener) {
        this.listener = listener;
    }

    /**
     * Copies the items into the adapter's own list, so the caller may reuse its list afterwards;
     * notifyDataSetChanged then rebinds every row, because no finer change is worked out.
     */
    public void setVideos(List<Video> list) {
        videos.clear();
        videos.addAll(list);
        notifyDataSetChanged();
    }

    public void resumePendingDownload() {
        pendingVideo = null;
        notifyDataSetChanged();
    }

    public void refreshDownloads() {
        notifyDataSetChanged();
    }

    @Override
    public Row onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Row(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_drawer_video, parent, false));
    }

    @Override
    public void onBindViewHolder(Row row, int position) {
        final Video video = videos.get(position);
        row.title.setText(video.title);
        row.length.setText(row.itemView.getContext().getString(R.string.drawer_video_length, video.duration / 60));
        // Set again on every bind, so a recycled row hands on the video it shows now, not the one
        // it first held.
        row.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onVideoClick(video);
            }
        });
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    static class Row extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView length;

        Row(View view) {
            super(view);
            title = view.findViewById(R.id.drawerVideoTitle);
            length = view.findViewById(R.id.drawerVideoLength);
        }
    }
}
