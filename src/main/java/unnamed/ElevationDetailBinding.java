/*
 * Data binding for one video list item. It maps the inflated view tree into view fields, copies a
 * VideoListModel's route summary into text and image views, and routes card clicks to a
 * VideoClickHandler. Setters store their value, mark a bit in dirtyFlags and request a rebind.
 * executeBindings later takes those bits and refreshes only the matching views.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ElevationDetailBinding extends CoachingVideoItemBinding
        implements IndexedClickListener.OnItemClickListener {
    /**
     * Views found by id rather than by binding tag, mapped to their index (13-21) in the array
     * that mapBindings fills.
     */
    public static final SparseIntArray VIEWS_WITH_IDS;

    static {
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(ViewIds.gradient, 13);
        VIEWS_WITH_IDS.put(ViewIds.distanceContainer, 14);
        VIEWS_WITH_IDS.put(ViewIds.distanceIcon, 15);
        VIEWS_WITH_IDS.put(ViewIds.ascendContainer, 16);
        VIEWS_WITH_IDS.put(ViewIds.elevationUnit, 17);
        VIEWS_WITH_IDS.put(ViewIds.elevationAscentIcon, 18);
        VIEWS_WITH_IDS.put(ViewIds.guideline1, 19);
        VIEWS_WITH_IDS.put(ViewIds.videoMiniPrivateIcon, 20);
        VIEWS_WITH_IDS.put(ViewIds.textView, 21);
    }

    /**
     * Bit 2 marks a new item and bit 4 a full invalidation; 1 is set by setClickListener. The
     * initial -1 is replaced by 4 in the constructor.
     */
    public long dirtyFlags = -1;
    public final View.OnClickListener clickHandler;

    public final LinearLayout rootLayout;

    public ElevationDetailBinding(DataBindingComponent component, View view) {
        // 22 slots: index 0 is the root layout, 1-12 the tagged views, and 13-21 the ids listed in
        // VIEWS_WITH_IDS.
        this(component, view,
                ViewDataBinding.mapBindings(component, view, 22, null, VIEWS_WITH_IDS));
    }

    private ElevationDetailBinding(DataBindingComponent component, View view,
                                   Object[] objects) {
        super(component, view, 0, (ConstraintLayout) objects[16],
                (ImageView) objects[11], (TextView) objects[8],
                (ConstraintLayout) objects[14], (ImageView) objects[15],
                (TextView) objects[9], (TextView) objects[10],
                (ImageView) objects[18], (TextView) objects[17],
                (View) objects[13], (Guideline) objects[19],
                (CardView) objects[1], (ImageView) objects[12],
                (TextView) objects[21], (ImageView) objects[4],
                (TextView) objects[5], (ImageView) objects[3],
                (ImageView) objects[20], (ProgressBar) objects[2],
                (ImageView) objects[7], (TextView) objects[6]);
        // Clears the binding tags that mapBindings used to find these views.
        this.levelIcon.setTag(null);
        this.durationText.setTag(null);
        this.durationUnitText.setTag(null);
        this.difficultyText.setTag(null);
        this.videoCard.setTag(null);
        this.rootLayout = (LinearLayout) objects[0];
        this.rootLayout.setTag(null);
        this.qualityIcon.setTag(null);
        this.userAvatar.setTag(null);
        this.userNameText.setTag(null);
        this.thumbnailImage.setTag(null);
        this.ratingBar.setTag(null);
        this.sportIcon.setTag(null);
        this.nameText.setTag(null);
        // Lets the binding be looked up later from its root view.
        view.setTag(R.id.dataBinding, this);
        this.clickHandler = new IndexedClickListener(this, 1);
        // Sets the flags to 4 so the first executeBindings binds every view and installs the click
        // listener.
        invalidateAll();
    }

    @Override
    public final void onItemClick(int viewResId, View view) {
        // Fields are read at click time, so the latest handler and item are used. With no handler
        // the click is ignored, while a null item is still passed on.
        VideoClickHandler settings = this.settings;
        VideoListModel workout = this.workout;
        boolean settingsNotNull = (settings != null);
        if (settingsNotNull) {
            settings.onVideoClick(workout);
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // The flags are taken and cleared under the lock, so a setter running during binding sets
        // its bit for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        VideoListModel workout = this.workout;

        // These defaults (0 or null) are what the views receive when the item or its route summary
        // is null.
        int videoLevel = 0;
        float routeRating = 0;
        int duration = 0;
        String difficulty = null;
        String secondarySportName = null;
        String avatarUrl = null;
        String sportName = null;
        String quality = null;
        String routeName2 = null;
        String srcImage = null;

        // Mask 6 is true for a new item (2) or a full invalidation (4); both refresh every data
        // view.
        long dirtyWorkout = dirtyFlags & 6L;
        if (dirtyWorkout != 0) {
            RouteSummary routeSummary = null;
            if (workout != null) {
                routeSummary = workout.data;
            }

            boolean routeNotNull = (routeSummary != null);
            if (routeNotNull) {
                routeName2 = routeSummary.routeName;
                duration = routeSummary.durationSeconds;
                Thumbnails thumbnailsModel = routeSummary.thumbnails;
                routeRating = routeSummary.completionPercent;
                videoLevel = routeSummary.difficultyLevel;
                quality = routeSummary.quality;
                Language langModel = routeSummary.lang;
                sportName = routeSummary.sport;
                User user = routeSummary.author;

                // Thumbnails, language and author are each optional, and a missing one leaves its
                // view fields null.
                if (thumbnailsModel != null)
                    srcImage = thumbnailsModel.medium;
                if (langModel != null)
                    difficulty = langModel.name;
                if (user != null) {
                    avatarUrl = user.avatarUrl;
                    secondarySportName = user.username;
                }
            }
        }
        if (dirtyWorkout != 0) {
            ImageBindings.setVideoLevelIcon(this.levelIcon, videoLevel);
            ImageBindings.setDuration(this.durationText, duration);
            ImageBindings.setDurationUnit(this.durationUnitText, duration);
            this.difficultyText.setText(difficulty);
            ImageBindings.setQualityIcon(this.qualityIcon, quality);
            ImageBindings.setProfileAvatar(this.userAvatar, avatarUrl);
            this.userNameText.setText(secondarySportName);
            ImageBindings.loadImage(this.thumbnailImage, srcImage, null);
            ImageBindings.setCompletion(this.ratingBar, routeRating);
            ImageBindings.setSportIcon(this.sportIcon, sportName);
            this.nameText.setText(routeName2);
        }

        // The click handler is final, so it only needs attaching on a full invalidation.
        long dirtySettings = dirtyFlags & 4L;
        if (dirtySettings != 0)
            this.videoCard.setOnClickListener(this.clickHandler);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 4L;
        }
        // Schedules executeBindings instead of binding immediately.
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object,
                                 int fieldId) {
        // No observable fields are tracked, so field changes never trigger a rebind.
        return false;
    }

    @Override
    public void setClickListener(VideoClickHandler settings) {
        this.settings = settings;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setItem(VideoListModel workout) {
        this.workout = workout;
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
}
