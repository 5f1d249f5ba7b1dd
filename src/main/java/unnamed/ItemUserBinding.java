/*
 * Data binding for one row of a ranked list: picture, background, age band, texts, position and
 * score. setItem and setSummary set dirty bits 1 and 2, invalidateAll sets bit 4, and each
 * requests a rebind. executeBindings takes and clears the flags under the lock. It rebinds the
 * item-driven views when bit 1 or 4 is set, and it attaches the click callback only on bit 4. A
 * click on the picture reaches onItemClick, which hands the item to the summary's click listener.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ItemUserBinding extends ItemUserBindingBase implements IndexedClickListener.OnItemClickListener {

    /**
     * Maps view ids to their slots 8 to 12 in the 13-entry array from mapBindings, for the image
     * and guidelines that are found by id.
     */
    public static final SparseIntArray sViewsWithIds;
    public final View.OnClickListener mCallback3;
    /**
     * Starts at -1 so every bit reads dirty until invalidateAll, at the end of the constructor,
     * replaces it with 4.
     */
    public long mDirtyFlags = -1L;
    public final ConstraintLayout mboundView0;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(ViewIds.imageView46, 8);
        sViewsWithIds.put(ViewIds.guideline62, 9);
        sViewsWithIds.put(ViewIds.guideline63, 10);
        sViewsWithIds.put(ViewIds.guideline64, 11);
        sViewsWithIds.put(ViewIds.guideline65, 12);
    }

    public ItemUserBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, null, sViewsWithIds));
    }

    private ItemUserBinding(DataBindingComponent bindingComponent, View root, Object[] mapBindings) {
        super(bindingComponent, root, 0, (Guideline) mapBindings[9], (Guideline) mapBindings[10],
                (Guideline) mapBindings[11], (Guideline) mapBindings[12], (ImageView) mapBindings[8],
                (ImageView) mapBindings[1], (TextView) mapBindings[6], (TextView) mapBindings[7],
                (TextView) mapBindings[3], (TextView) mapBindings[2], (TextView) mapBindings[5],
                (TextView) mapBindings[4]);
        this.dogPicture.setTag(null);
        ConstraintLayout layout = (ConstraintLayout) mapBindings[0];
        this.mboundView0 = layout;
        layout.setTag(null);
        this.ageRangeText.setTag(null);
        this.titleText.setTag(null);
        this.dogNameText.setTag(null);
        this.positionText.setTag(null);
        this.dogDescriptionText.setTag(null);
        this.scoreText.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view.
        root.setTag(ViewIds2.dataBinding, this);
        // Created once and attached to the picture in executeBindings only when bit 4 is dirty.
        this.mCallback3 = new IndexedClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void onItemClick(int position, View clickedView) {
        RankEntry value = this.item;
        ListViewModel listVM = this.summary;
        boolean flag = false;
        // A null summary leaves flag false, so the click does nothing.
        if (listVM != null) {
            flag = true;
        }
        if (flag) {
            // Throws if item is null while a summary is set, for example on a click before
            // setItem.
            Intrinsics.checkNotNullParameter(value, "dog");
            listVM.clickListener.onItemClicked(value);
        }
    }

    @Override
    public void executeBindings() {
        try {
            long dirtyFlags;
            // The flags are copied and cleared together under the lock. A setter that runs during
            // binding then sets its bit again and schedules another pass, and its change is not
            // lost.
            synchronized (this) {
                dirtyFlags = mDirtyFlags;
                mDirtyFlags = 0L;
            }
            RankEntry entry = item;
            int position = 0;
            // 5 = 1 | 4: both an item change and a full invalidate require the item-driven views
            // to be rebound.
            long itemDirtyFlags = 5L & dirtyFlags;
            String title;
            String birthDate;
            String pictureUrl;
            String dogName;
            String description;
            double score;
            if (itemDirtyFlags != 0L) {
                Dog dog;
                if (entry != null) {
                    title = entry.title;
                    position = entry.position;
                    score = entry.score;
                    dog = entry.dog;
                } else {
                    // A missing item or dog leaves the texts null, position 0 and score 0, and the
                    // setters below receive these as they are.
                    score = 0.0;
                    dog = null;
                    title = null;
                }
                if (dog != null) {
                    birthDate = dog.birthDate;
                    pictureUrl = dog.pictureUrl;
                    dogName = dog.name;
                    description = dog.description;
                } else {
                    description = null;
                    birthDate = null;
                    pictureUrl = null;
                    dogName = null;
                }
            } else {
                score = 0.0;
                description = null;
                title = null;
                birthDate = null;
                pictureUrl = null;
                dogName = null;
            }
            // Only invalidateAll sets bit 4, so the listener is not reattached on every item
            // change.
            if ((dirtyFlags & 4L) != 0L) {
                dogPicture.setOnClickListener(mCallback3);
            }
            if (itemDirtyFlags != 0L) {
                ImageBindings.loadImage(dogPicture, pictureUrl, null);
                View view = mboundView0;
                Intrinsics.checkNotNullParameter(view, "$this$setBackgroudIfPairOrImpaire");
                // Alternate the row background by position parity
                if (position % 2 != 0) {
                    view.setBackground(view.getResources().getDrawable(ColorIds.kinoLightGrey));
                } else {
                    view.setBackground(view.getResources().getDrawable(ColorIds.white));
                }
                TextView ageText = this.ageRangeText;
                Intrinsics.checkNotNullParameter(ageText, "$this$setBirthdaySlice");
                if (birthDate != null) {
                    // Keeps only the text before 'T', so the yyyy-MM-dd pattern can parse a full
                    // timestamp.
                    String day = StringHelpers.substringBefore(birthDate, 'T', null, 2);
                    Date date = new SimpleDateFormat("yyyy-MM-dd").parse(day);
                    // Age in years, counted with 365-day years
                    long age = (new Date().getTime() - date.getTime()) / 86400000 / 365;
                    String slice;
                    // Ages 0 to 19 take the else branch. Otherwise the first matching band wins:
                    // 20–24, 25–34, 35–44, 45–54 or 55–64. Anything else, including a negative age
                    // from a future birth date, gives "+ 64 ans". For example, 30 fails the 20–24
                    // test and yields "25 à 34 ans".
                    if (0L > age || 19 < age) {
                        slice = 20 > age || 24 < age
                                ? 25 > age || 34 < age
                                ? 35 > age || 44 < age
                                ? 45 > age || 54 < age ? 55 > age || 64 < age ? "+ 64 ans" : "55 \u00e0 64 ans"
                                : "45 \u00e0 54 ans" : "35 \u00e0 44 ans" : "25 \u00e0 34 ans" : "20 \u00e0 24 ans";
                    } else {
                        slice = "0 \u00e0 19 ans";
                    }
                    ageText.setText(slice);
                } else {
                    ageText.setText("");
                }
                TextViewBindingAdapter.setText(titleText, title);
                TextViewBindingAdapter.setText(dogNameText, dogName);
                RankBindings.setPosition(positionText, position);
                TextViewBindingAdapter.setText(dogDescriptionText, description);
                RankBindings.setScore(scoreText, score);
            }
        } catch (Throwable undeclared) {
            // Lets a checked exception such as a ParseException from the date parse escape without
            // being declared.
            throw rethrow(undeclared);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, since bit 4 alone already makes executeBindings rebind
            // everything.
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, so changes in observed fields never mark this binding dirty.
        return false;
    }

    @Override
    public void setSummary(ListViewModel summary) {
        this.summary = summary;
        synchronized (this) {
            // No view in executeBindings depends on bit 2; the new summary is read only on a
            // click.
            this.mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setItem(RankEntry item) {
        this.item = item;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    /**
     * T is inferred as an unchecked type at the call site, so any Throwable can be thrown
     * undeclared; the return type lets callers write throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
