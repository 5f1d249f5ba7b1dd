/*
 * A data-binding base class holds the views of one coaching-video row and two bound variables, the
 * click handler (settings) and the list item (workout). The constructor receives every view, in
 * the same order as the fields, and stores each one once. A subclass implements the two setters.
 * The base class itself never assigns settings or workout.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

/**
 * The binding of item_list_video_coaching (ElevationDetailBinding binds it): a coaching video of a
 * video list.
 */
public abstract class CoachingVideoItemBinding extends ViewDataBinding {
    public final ConstraintLayout ascendContainer;
    public final ImageView levelIcon;
    public final TextView durationText;
    public final ConstraintLayout distanceContainer;
    public final ImageView distanceIcon;
    public final TextView durationUnitText;
    public final TextView difficultyText;
    public final ImageView elevationAscentIcon;
    public final TextView elevationUnit;
    public final View gradient;
    /**
     * A Guideline only positions other views inside the ConstraintLayout; nothing is drawn for it.
     */
    public final Guideline guideline1;
    public final CardView videoCard;
    public final ImageView qualityIcon;
    public final TextView textView;
    public final ImageView userAvatar;
    public final TextView userNameText;
    public final ImageView thumbnailImage;
    public final ImageView videoMiniPrivateIcon;
    /**
     * The field is typed as a ProgressBar, so the rating is shown as a progress value.
     */
    public final ProgressBar ratingBar;
    public final ImageView sportIcon;
    public final TextView nameText;
    /**
     * Both bound variables stay null until a setter assigns them.
     */
    public VideoClickHandler settings;
    public VideoListModel workout;

    protected CoachingVideoItemBinding(Object bindingComponent, View root, int localFieldCount,
            ConstraintLayout ascendContainer, ImageView levelIcon, TextView durationText,
            ConstraintLayout distanceContainer, ImageView distanceIcon, TextView durationUnitText,
            TextView difficultyText, ImageView elevationAscentIcon, TextView elevationUnit, View gradient,
            Guideline guideline1, CardView videoCard, ImageView qualityIcon, TextView textView,
            ImageView userAvatar, TextView userNameText, ImageView thumbnailImage,
            ImageView videoMiniPrivateIcon, ProgressBar ratingBar, ImageView sportIcon, TextView nameText) {
        // bindingComponent, root and localFieldCount are passed to ViewDataBinding unchanged.
        super(bindingComponent, root, localFieldCount);
        // Each field is final, so a binding keeps pointing at the views of the layout it was built
        // for; showing another item means calling setItem, not replacing views.
        this.ascendContainer = ascendContainer;
        this.levelIcon = levelIcon;
        this.durationText = durationText;
        this.distanceContainer = distanceContainer;
        this.distanceIcon = distanceIcon;
        this.durationUnitText = durationUnitText;
        this.difficultyText = difficultyText;
        this.elevationAscentIcon = elevationAscentIcon;
        this.elevationUnit = elevationUnit;
        this.gradient = gradient;
        this.guideline1 = guideline1;
        this.videoCard = videoCard;
        this.qualityIcon = qualityIcon;
        this.textView = textView;
        this.userAvatar = userAvatar;
        this.userNameText = userNameText;
        this.thumbnailImage = thumbnailImage;
        this.videoMiniPrivateIcon = videoMiniPrivateIcon;
        this.ratingBar = ratingBar;
        this.sportIcon = sportIcon;
        this.nameText = nameText;
    }

    /**
     * Abstract here; only an implementation decides how a new handler or item reaches the views.
     */
    public abstract void setClickListener(VideoClickHandler settings);

    public abstract void setItem(VideoListModel workout);
}
