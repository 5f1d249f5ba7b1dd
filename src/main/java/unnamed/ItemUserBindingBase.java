/*
 * Abstract data-binding base for one ranked list row. It keeps final references to the row's
 * guidelines, image views and text views, each handed in once by the constructor, and two public,
 * mutable binding variables, item and summary. Subclasses supply the two abstract setters for
 * those variables.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

/** The binding of item_top_rank (ItemUserBinding binds it): a ranked entry of a list. */
public abstract class ItemUserBindingBase extends ViewDataBinding {
    public final Guideline guideline62;
    public final Guideline guideline63;
    public final Guideline guideline64;
    public final Guideline guideline65;
    public final ImageView imageView46;
    public final ImageView dogPicture;
    public final TextView ageRangeText;
    public final TextView titleText;
    public final TextView dogNameText;
    public final TextView positionText;
    public final TextView dogDescriptionText;
    public final TextView scoreText;
    /**
     * Unlike the view fields these can change after construction; setItem and setSummary are the
     * setters declared for them.
     */
    public RankEntry item;
    public ListViewModel summary;

    /**
     * bindingComponent, root and localFieldCount go unchanged to ViewDataBinding; every view
     * argument is stored as given, so each view field stays fixed for the binding's lifetime.
     */
    protected ItemUserBindingBase(Object bindingComponent, View root, int localFieldCount, Guideline guideline62,
            Guideline guideline63, Guideline guideline64, Guideline guideline65, ImageView imageView46,
            ImageView dogPicture, TextView ageRangeText, TextView titleText, TextView dogNameText,
            TextView positionText, TextView dogDescriptionText, TextView scoreText) {
        super(bindingComponent, root, localFieldCount);
        this.guideline62 = guideline62;
        this.guideline63 = guideline63;
        this.guideline64 = guideline64;
        this.guideline65 = guideline65;
        this.imageView46 = imageView46;
        this.dogPicture = dogPicture;
        this.ageRangeText = ageRangeText;
        this.titleText = titleText;
        this.dogNameText = dogNameText;
        this.positionText = positionText;
        this.dogDescriptionText = dogDescriptionText;
        this.scoreText = scoreText;
    }

    public abstract void setItem(RankEntry item);

    public abstract void setSummary(ListViewModel summary);
}
