/*
 * Feeds a RecyclerView with three fixed header rows followed by one row per playlist: a title and
 * subtitle header, a horizontal list of recommended playlists backed by a nested adapter, a filter
 * header, then playlist cards. getItemViewType maps each position to a view type,
 * onCreateViewHolder inflates the matching layout and attaches one-time listeners and spacing, and
 * onBindViewHolder fills texts, images and progress. Playlist rows read playlists.get(i - 3), so
 * the offset of 3 must stay in step with getItemCount and getItemViewType. The filter header's
 * icon depends on a boolean in the default SharedPreferences.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.jalrilia.api.helper.model.PlaylistObject;

import java.util.ArrayList;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class PlaylistsTabAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backs the rows from position 3 on, one row per element; starts empty.
     */
    public final List<PlaylistObject> playlists;
    /**
     * Nested adapter for the type 7 row; the same instance is set on that row's inner list each
     * time it is bound.
     */
    public final PlaylistAdapter recommendedAdapter;
    
    public PlaylistsTabAdapter(boolean headersFirst) {
        this.headersFirst = headersFirst;
        this.playlists = new ArrayList<>();
        this.recommendedAdapter = new PlaylistAdapter(true, false, PlaylistAdapter.PlaylistFilter.ALL_PLAYLIST);
    }
    
    public final boolean headersFirst;
    /**
     * Holds the decoration most recently created for a type 7 row; each new type 7 holder
     * overwrites it.
     */
    public SpacingItemDecoration itemDecoration;

    @Override
    public int getItemCount() {
        // Adds 3 for the fixed header rows: 5 playlists give 8 rows, and an empty list still shows
        // the 3 headers.
        return this.playlists.size() + 3;
    }

    @Override
    public int getItemViewType(int i) {
        // The first matching comparison wins: position 0 is type 3, 1 is 7, 2 is 4, and 3 or
        // later is 6.
        return i == 0 ? 3 : i == 1 ? 7 : i == 2 ? 4 : i >= 3 ? 6 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        // Every holder comes from onCreateViewHolder, which always returns a PlaylistViewHolder,
        // so this cast holds for all types it inflates.
        PlaylistViewHolder holder = (PlaylistViewHolder) viewHolder;

        // Dispatches on the holder's view type, which for a given position matches
        // getItemViewType; types other than 3, 4, 6 and 7 bind nothing.
        switch (holder.getItemViewType()) {
            case 3:
                TextView textView = holder.headerTitle;
                Intrinsics.checkNotNullExpressionValue(textView, "holder.headerTitleSubtitleTitle");
                View view = holder.itemView;
                Intrinsics.checkNotNullExpressionValue(view, "holder.itemView");
                // Header texts come from string resources through the item's own Resources, so
                // they follow the view's configuration.
                textView.setText(view.getResources().getString(R.string.menu_featured_playlists));
                TextView textView2 = holder.headerSubtitle;
                Intrinsics.checkNotNullExpressionValue(textView2, "holder.headerTitleSubtitleSubtitle");
                View view2 = holder.itemView;
                Intrinsics.checkNotNullExpressionValue(view2, "holder.itemView");
                textView2.setText(view2.getResources().getString(R.string.train_featured_playlists_description));
                return;
            case 4:
                View filterItemView = holder.itemView;
                Intrinsics.checkNotNullExpressionValue(filterItemView, "holder.itemView");
                // The filter state is read afresh on every bind, so rebinding the row picks up a
                // changed preference.
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(filterItemView.getContext());
                TextView filterTitle = holder.headerFilterTitle;
                Intrinsics.checkNotNullExpressionValue(filterTitle, "holder.headerFilterTitle");
                filterItemView = holder.itemView;
                Intrinsics.checkNotNullExpressionValue(filterItemView, "holder.itemView");
                filterTitle.setText(filterItemView.getResources().getString(R.string.menu_all_playlists));
                // An absent key reads as false, which selects the default filter icon.
                boolean filtered = prefs.getBoolean("filter_playlists_button_filtered", false);
                int filterBackground;
                if (filtered) {
                    filterBackground = R.drawable.btn_circle_filtered_yellow;
                } else {
                    if (filtered) {
                        throw new NoWhenBranchMatchedException();
                    }
                    filterBackground = R.drawable.btn_circle_filter_default;
                }
                // The background is set on both branches, so a recycled header never keeps the
                // previous icon.
                holder.headerFilterButton.setBackgroundResource(filterBackground);
                break;
            case 6:
                // Position i maps to playlists[i - 3]; for example position 3 shows the first
                // playlist and position 7 the fifth.
                PlaylistObject playlist = playlists.get(i - 3);
                TextView tv = holder.playlistTitle;
                Intrinsics.checkNotNullExpressionValue(tv, "holder.playlistName");
                tv.setText(playlist.name);
                tv = holder.authorName;
                Intrinsics.checkNotNullExpressionValue(tv, "holder.authorName");
                tv.setText(playlist.author.username);
                tv = holder.playlistCount;
                Intrinsics.checkNotNullExpressionValue(tv, "holder.playlistCount");
                tv.setText(String.valueOf(playlist.videosCount));
                // Loads the square playlist image, with a placeholder drawable shown until the
                // load finishes.
                StringHelpers.resolveImageLoader(holder.playlistImage, "holder.playlistImage").load(playlist.squareImageUrl)
                        .apply(new RequestOptions().placeholder(R.drawable.ic_placeholder_playlist))
                        .into(holder.playlistImage);

                // The author avatar is cropped to a circle and uses a profile placeholder while
                // loading.
                StringHelpers.resolveImageLoader(holder.authorImage, "holder.authorImage").load(playlist.author.avatarUrl)
                        .apply(new RequestOptions().circleCrop())
                        .apply(RequestOptions.placeholderOf(R.drawable.ic_profile_placeholder))
                        .into(holder.authorImage);
                // Progress is shown only for a positive percentage; the else branch hides both
                // views so a recycled holder that showed progress for another playlist does not
                // keep it.
                if (playlist.completionPercent > 0) {
                    TextView progressText = holder.playlistProgress;
                    Intrinsics.checkNotNullExpressionValue(progressText, "holder.playlistProgress");
                    progressText.setVisibility(View.VISIBLE);
                    ProgressBar progressBar = holder.playlistProgressBar;
                    Intrinsics.checkNotNullExpressionValue(progressBar, "holder.playlistProgressBar");
                    progressBar.setVisibility(View.VISIBLE);
                    progressText = holder.playlistProgress;
                    Intrinsics.checkNotNullExpressionValue(progressText, "holder.playlistProgress");
                    // Displays the percentage with a spaced sign, e.g. 40 becomes "40 %", while
                    // the bar gets the raw 40.
                    progressText.setText(playlist.completionPercent + " %");
                    progressBar = holder.playlistProgressBar;
                    Intrinsics.checkNotNullExpressionValue(progressBar, "holder.playlistProgressBar");
                    progressBar.setProgress(playlist.completionPercent);
                } else {
                    holder.playlistProgress.setVisibility(View.GONE);
                    holder.playlistProgressBar.setVisibility(View.GONE);
                }

                // A new listener is created per bind, so it always refers to the holder's current
                // binding and to this adapter.
                holder.itemView.setOnClickListener(new PlaylistItemClickListener(this, holder));
                return;
            case 7:
                View recommendedItemView = holder.itemView;
                Intrinsics.checkNotNullExpressionValue(recommendedItemView, "holder.itemView");
                Context context = recommendedItemView.getContext();
                // Orientation 0 is LinearLayoutManager.HORIZONTAL, so recommended playlists scroll
                // sideways; a new layout manager is made on each bind.
                LinearLayoutManager layoutManager = new LinearLayoutManager(context, 0, false);
                RecyclerView recommendedList = holder.listRecommendedRecyclerView;
                Intrinsics.checkNotNullExpressionValue(recommendedList, "holder.listRecommendedRecyclerView");
                recommendedList.setLayoutManager(layoutManager);
                recommendedList = holder.listRecommendedRecyclerView;
                Intrinsics.checkNotNullExpressionValue(recommendedList, "holder.listRecommendedRecyclerView");
                recommendedList.setAdapter(this.recommendedAdapter);
            // Case 7 falls through to here; nothing else is bound for it.
            default:
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        Intrinsics.checkNotNullParameter(parent, "parent");
        // The inflated view is kept in a Ref so it can be handed to PlaylistFilterClickListener
        // below and reached after this method returns.
        Ref.ObjectRef<View> viewRef = new Ref.ObjectRef<>();
        viewRef.element = null;

        switch(viewType) {
            case 3:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_title_subtitle, parent, false);
                viewRef.element = view;
                break;
            case 4:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_filter, parent, false);
                viewRef.element = view;
                break;
            // Type 5 and any unknown type inflate nothing, leaving viewRef null, which fails below
            // with a NullPointerException.
            case 5:
            default:
                break;
            case 6:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_playlist_dynamic, parent, false);
                viewRef.element = view;
                break;
            case 7:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_recommended, parent, false);
                viewRef.element = view;
        }

        View inflatedView = viewRef.element;
        // Guards the types with no layout: a holder is never built around a null view.
        if (inflatedView == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        PlaylistViewHolder holder = new PlaylistViewHolder(inflatedView);

        // Only type 4 (filter header) and type 7 (recommended list) need setup beyond inflation.
        if (viewType != 4) {
            if (viewType == 7) {
                view = holder.itemView;
                Intrinsics.checkNotNullExpressionValue(view, "holder.itemView");
                Context ctx = view.getContext();
                Intrinsics.checkNotNullExpressionValue(ctx, "holder.itemView.context");
                // R.bool.is_tablet chooses between the tablet and phone offset resources.
                boolean isTablet = ctx.getResources().getBoolean(R.bool.is_tablet);
                SpacingItemDecoration decoration;

                if (isTablet)  {
                    view = holder.itemView;
                    Intrinsics.checkNotNullExpressionValue(view, "holder.itemView");
                    Context tabletContext = view.getContext();
                    Intrinsics.checkNotNullExpressionValue(tabletContext, "holder.itemView.context");
                    // Tablets use the 24 offset resource and phones the 16 one; the decoration
                    // reads it through the item's context.
                    decoration = new SpacingItemDecoration(tabletContext, R.dimen.item_offset_24);
                } else {
                    if (isTablet) {
                        throw new NoWhenBranchMatchedException();
                    }

                    view = holder.itemView;
                    Intrinsics.checkNotNullExpressionValue(view, "holder.itemView");
                    Context phoneContext = view.getContext();
                    Intrinsics.checkNotNullExpressionValue(phoneContext, "holder.itemView.context");
                    decoration = new SpacingItemDecoration(phoneContext, R.dimen.item_offset_16);
                }
                this.itemDecoration = decoration;
                // The decoration is added once when the holder is created, not on bind, so
                // recycled rows do not stack repeated spacing.
                holder.listRecommendedRecyclerView.addItemDecoration(decoration);
            }
        } else {
            // The button is looked up on the inflated view held in viewRef, the same view the
            // holder wraps.
            Button filterButton = (Button) ((View) viewRef.element).findViewById(ViewIds.headerFilterBtn);
            Intrinsics.checkNotNullExpressionValue(filterButton, "view.headerFilterBtn");
            // The listener receives the whole Ref, not just the button, so it works on the
            // inflated view.
            filterButton.setOnClickListener(new PlaylistFilterClickListener(viewRef)::invoke);
        }

        // The returned holder wraps the same inflated view as the one configured above, so the
        // added decoration and click listener stay on its views.
        return new PlaylistsTabAdapter.PlaylistViewHolder((View) viewRef.element);
    }

    /**
     * Looks up every id any of the four layouts may hold; findViewById returns null for ids absent
     * from the inflated layout, so only the fields belonging to the holder's own type are usable.
     */
    public static final class PlaylistViewHolder extends RecyclerView.ViewHolder {
        public final ImageView authorImage;
        public final TextView authorName;
        public final ImageView playlistImage;
        public final TextView playlistCount;
        public final TextView playlistTitle;
        public final TextView playlistProgress;
        public final ProgressBar playlistProgressBar;
        public final TextView headerTitle;
        public final TextView headerSubtitle;
        public final TextView headerFilterTitle;
        public final TextView headerFilterButton;
        public final RecyclerView listRecommendedRecyclerView;

        public PlaylistViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            this.authorImage = (ImageView) itemView.findViewById(ViewIds.playlistAuthorImage);
            this.authorName = (TextView) itemView.findViewById(ViewIds.playlistAuthorName);
            this.playlistImage = (ImageView) itemView.findViewById(ViewIds.playlistImageView);
            this.playlistCount = (TextView) itemView.findViewById(ViewIds.playlistCount);
            this.playlistTitle = (TextView) itemView.findViewById(ViewIds.playlistTitleView);
            this.playlistProgress = (TextView) itemView.findViewById(ViewIds.playlistProgress);
            this.playlistProgressBar = (ProgressBar) itemView.findViewById(ViewIds.playlistProgressBar);
            CardView playlistCard = (CardView) itemView.findViewById(ViewIds.playlistCard);
            this.headerTitle = (TextView) itemView.findViewById(ViewIds.headerTitleSubtitleTitle);
            this.headerSubtitle = (TextView) itemView.findViewById(ViewIds.headerTitleSubtitleSubtitle);
            this.headerFilterTitle = (TextView) itemView.findViewById(ViewIds.headerFilterTitle);
            // Stored as a TextView; a Button is a TextView, and binding only calls
            // setBackgroundResource on it.
            this.headerFilterButton = (TextView) itemView.findViewById(ViewIds.headerFilterBtn);
            this.listRecommendedRecyclerView = (RecyclerView) itemView.findViewById(ViewIds.listRecommendedRecyclerView);
        }
    }


}
