/*
 * Holds the views of the browse video layout. Eighteen arrive through the protected constructor,
 * and eight more buttons are looked up by id on the root after the base constructor has run, so a
 * layout without one of those ids leaves that field null. setViewModel is left abstract for the
 * subclass, and viewModel is the only field that is not final.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The binding of fragment_browse_video (VideoSectionBinding binds it): its views, and the view
 * model that the browse fragments hand it.
 */
public abstract class FragmentBrowseVideoBinding extends ViewDataBinding {
    /**
     * Typed TextView, as is button6, so despite the name only TextView methods apply without a
     * cast.
     */
    public final TextView buttonFavoritesTitle;
    public final TextView button6;
    public final Button buttonFavorites;
    public final Button buttonMyDownloads;
    public final CardView cardview2;
    public final ConstraintLayout constraintLayout10;
    /**
     * A ConstraintLayout Group, so setting its visibility changes every view it references at
     * once.
     */
    public final Group downloadButtonGroup;
    /**
     * A Guideline only positions other views in the layout and draws nothing itself.
     */
    public final Guideline guideline53;
    public final NestedScrollView nestedScrollView;
    public final ProgressBar progressBar6;
    public final RecyclerView recyclerViewAllVideos;
    public final RecyclerView recyclerViewVideosRecommended;
    public final TextView videosCountText;
    public final TextView textViewSubTitleRecommended;
    public final TextView textViewTitleAllVideo;
    public final TextView textViewTitleRecommended;
    public final Button videosAllSeeMore;
    public final Button videosAllSeeMoreRecommended;
    /**
     * This field and the seven after it are not constructor parameters; the last lines of the
     * constructor fill them.
     */
    public final Button buttonSecondary;
    public final Button buttonBrowseVideos;
    public final Button buttonVideoFilter;
    public final Button buttonVideoSection;
    public final Button favoritesButton;
    public final Button buttonStart;
    public final Button buttonOptionsFilter;
    public final Button coachingNavigation;
    public BrowseSoloViewModel viewModel;

    /**
     * Each parameter after localFieldCount goes to the field of the same name. Several share a
     * type, so a caller that swaps two Buttons or RecyclerViews still compiles but fills the wrong
     * fields.
     */
    protected FragmentBrowseVideoBinding(Object bindingComponent, View root, int localFieldCount,
            TextView buttonFavoritesTitle, TextView button6, Button buttonFavorites, Button buttonMyDownloads,
            CardView cardview2, ConstraintLayout constraintLayout10, Group downloadButtonGroup, Guideline guideline53,
            NestedScrollView nestedScrollView, ProgressBar progressBar6, RecyclerView recyclerViewAllVideos,
            RecyclerView recyclerViewVideosRecommended, TextView videosCountText, TextView textViewSubTitleRecommended,
            TextView textViewTitleAllVideo, TextView textViewTitleRecommended, Button videosAllSeeMore,
            Button videosAllSeeMoreRecommended) {
        // Java requires this call first. The lookups below use only the root passed in, not
        // anything the base class sets up.
        super(bindingComponent, root, localFieldCount);
        this.buttonFavoritesTitle = buttonFavoritesTitle;
        this.button6 = button6;
        this.buttonFavorites = buttonFavorites;
        this.buttonMyDownloads = buttonMyDownloads;
        this.cardview2 = cardview2;
        this.constraintLayout10 = constraintLayout10;
        this.downloadButtonGroup = downloadButtonGroup;
        this.guideline53 = guideline53;
        this.nestedScrollView = nestedScrollView;
        this.progressBar6 = progressBar6;
        this.recyclerViewAllVideos = recyclerViewAllVideos;
        this.recyclerViewVideosRecommended = recyclerViewVideosRecommended;
        this.videosCountText = videosCountText;
        this.textViewSubTitleRecommended = textViewSubTitleRecommended;
        this.textViewTitleAllVideo = textViewTitleAllVideo;
        this.textViewTitleRecommended = textViewTitleRecommended;
        this.videosAllSeeMore = videosAllSeeMore;
        this.videosAllSeeMoreRecommended = videosAllSeeMoreRecommended;
        // the buttons that the section and coaching fragments wire
        this.buttonSecondary = root.findViewById(R.id.buttonSecondary);
        // findViewById searches root and its descendants and returns null when the id is absent,
        // so code that uses these eight fields has to allow for null.
        this.buttonBrowseVideos = root.findViewById(R.id.buttonBrowseVideos);
        this.buttonVideoFilter = root.findViewById(R.id.buttonVideoFilter);
        this.buttonVideoSection = root.findViewById(R.id.buttonVideoSection);
        this.favoritesButton = root.findViewById(R.id.favoritesButton);
        this.buttonStart = root.findViewById(R.id.buttonStart);
        this.buttonOptionsFilter = root.findViewById(R.id.buttonOptionsFilter);
        this.coachingNavigation = root.findViewById(R.id.coachingNavigation);
    }

    public abstract void setViewModel(BrowseSoloViewModel viewModel);
}
