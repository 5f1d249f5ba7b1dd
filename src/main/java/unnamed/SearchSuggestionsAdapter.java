/*
 * Runs a search request for each typed filter text on the adapter's background thread and turns
 * the videos found into a two-column cursor. A parallel list keeps the Video objects at the same
 * positions for getItem.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cursoradapter.widget.CursorAdapter;

import com.jalrilia.trainingapps.api.Video;

import java.util.ArrayList;
import java.util.List;

/**
 * The search view's suggestions: the videos whose name holds what the user types; picking one
 * plays it.
 */
public class SearchSuggestionsAdapter extends CursorAdapter {
    /**
     * Written by the filter thread and read on the UI thread, hence the locks around it.
     */
    private final List<Suggestion> suggestions = new ArrayList<>();

    public static class Suggestion {
        private final Video video;

        Suggestion(Video video) {
            this.video = video;
        }

        public Video getVideo() {
            return video;
        }
    }

    public SearchSuggestionsAdapter(Context context) {
        super(context, null, 0);
    }

    @Override
    public Cursor runQueryOnBackgroundThread(CharSequence constraint) {
        MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "name"});
        List<Suggestion> found = new ArrayList<>();
        // A null or empty text runs no search and clears the suggestions.
        if (constraint != null && constraint.length() > 0) {
            for (Video video : VideoListFragment.loadVideos("videos/search/elastic?term=" + Uri.encode(constraint.toString()))) {
                // The row id is the video's index, so row n and suggestions.get(n) name the same
                // video.
                cursor.addRow(new Object[]{found.size(), video.title});
                found.add(new Suggestion(video));
            }
        }
        synchronized (suggestions) {
            suggestions.clear();
            suggestions.addAll(found);
        }
        return cursor;
    }

    @Override
    public Object getItem(int position) {
        synchronized (suggestions) {
            // A position past the end of the list returns null instead of throwing.
            return position < suggestions.size() ? suggestions.get(position) : null;
        }
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
    }

    /**
     * Column 1 is the name column, which holds the video title.
     */
    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ((TextView) view.findViewById(android.R.id.text1)).setText(cursor.getString(1));
    }
}
