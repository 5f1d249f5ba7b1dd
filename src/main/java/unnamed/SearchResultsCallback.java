/*
 * Observer that updates the map search screen each time a new video list arrives. It hands the
 * list to the presenter and refreshes it, then writes a bold, colored count with a plural label
 * into the count view. It replaces the adapter's list and notifies the adapter, selects the first
 * video's id in the presenter when the list is non-empty, and switches between the placeholder and
 * results groups.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableStringBuilder;
import android.text.SpannedString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import com.jalrilia.trainingapps.helper.fragment.mapsearch.MapSearchFragment;

import java.util.List;

public final class SearchResultsCallback<T> implements Observer {
    public final MapSearchFragment fragment;

    public SearchResultsCallback(MapSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object o) {
        List videosList = (List) o;
        BaseMapPresenter presenter = MapSearchFragment.getPresenter(this.fragment);
        // A null list throws here, after the presenter lookup but before anything on screen
        // changes.
        Intrinsics.checkExpressionValueIsNotNull(videosList, "videosList");
        presenter.setVideos(videosList);
        presenter.refresh();
        TextView countResultTextView = MapSearchFragment.getBinding(this.fragment).countResultTextView;
        Intrinsics.checkExpressionValueIsNotNull(countResultTextView, "binding.countResultTextView");
        int videosSize = videosList.size();
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        Context context = this.fragment.getContext();
        // getContext is null when the fragment has no host, and the count text is then set to
        // empty.
        if (context != null) {
            // Style 1 is Typeface.BOLD.
            StyleSpan boldSpan = new StyleSpan(1);
            int countStart = spannableStringBuilder.length();
            int titleColor = ContextCompat.getColor(context, ColorIds.textTitle);
            // Java evaluates the arguments left to right, so the color span starts at the
            // builder's length before the helper call (0 here) and ends at the helper's return
            // value. Flag 17 is SPAN_INCLUSIVE_EXCLUSIVE.
            spannableStringBuilder.setSpan(new ForegroundColorSpan(titleColor), spannableStringBuilder.length(), StringHelpers.appendCharToSpannable(videosSize, ' ', spannableStringBuilder), 17);
            // The bold span runs from countStart to the builder's current end, so it covers
            // everything the helper appended.
            spannableStringBuilder.setSpan(boldSpan, countStart, spannableStringBuilder.length(), 17);
            Intrinsics.checkExpressionValueIsNotNull(context, "it");
            Resources resources = context.getResources();
            // getQuantityString picks the plural form for videosSize, so the label follows the
            // count; for example, 1 and 5 can get different wording.
            spannableStringBuilder.append(resources != null ? resources.getQuantityString(R.plurals.videosCount, videosSize) : null);
        }

        countResultTextView.setText(new SpannedString(spannableStringBuilder));
        VideoSectionAdapter adapter = MapSearchFragment.getVideoAdapter(this.fragment);
        adapter.videos.clear();
        adapter.videos.addAll(videosList);
        adapter.notifyDataSetChanged();
        boolean empty = videosList.isEmpty();
        // Selection runs after the adapter has been refilled, using the videoId of the first
        // element cast to Video2.
        if (!empty) {
            MapSearchFragment.getPresenter(this.fragment).selectVideo(((Video2) videosList.get(0)).videoId);
        }

        MapSearchBinding binding = this.fragment.binding;
        if (binding == null) {
            // An uninitialized binding throws here.
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }

        View placeholderSearchGroup = binding.placeholderSearchGroup;
        Intrinsics.checkExpressionValueIsNotNull(placeholderSearchGroup, "placeholderSearchGroup");
        // Visibility 0 is VISIBLE, 4 INVISIBLE and 8 GONE. An empty list shows the placeholder and
        // removes the results group; a non-empty list hides the placeholder, keeping its space,
        // and shows the results.
        placeholderSearchGroup.setVisibility(empty ? 0 : 4);
        View searchResultsGroup = binding.searchResultsGroup;
        Intrinsics.checkExpressionValueIsNotNull(searchResultsGroup, "searchResultsGroup");
        searchResultsGroup.setVisibility(empty ? 8 : 0);
        // frontView is raised after the visibility changes so that it stays above both groups.
        binding.frontView.bringToFront();
    }
}
