/*
 * Binds one training log entry to a card layout. setEntry and invalidateAll set bits in dirtyFlags
 * and request a rebind. executeBindings later snapshots and clears those bits and, when either low
 * bit is set, writes the entry's count, distance, month and year, marker tint and selection state
 * into the views. The selected flag drives visibility, enabled state and the card background
 * together, so all views switch as one. dirtyFlags is shared between the setters and
 * executeBindings under the object's lock.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import java.text.DateFormatSymbols;

public class ActivityItemBinding extends ActivityItemBindingBase {
    /**
     * These views have ids but no binding expressions. mapBindings places them in slots 9 to 11 of
     * the 12-slot array, and the private constructor passes those slots to the base class.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long dirtyFlags;
    public final CardView cardView;
    public final TextView dateTextView;

    static {
        sViewsWithIds.put(R.id.activitiesCountUnit, 9);
        sViewsWithIds.put(R.id.timeUnit, 10);
        sViewsWithIds.put(R.id.distanceUnit, 11);
    }

    public ActivityItemBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 12, null, sViewsWithIds));
    }

    // Takes the views found by mapBindings so they are looked up only once.
    private ActivityItemBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (ImageView) bindings[3], (TextView) bindings[9], (TextView) bindings[4], (ImageView) bindings[7], (TextView) bindings[11], (TextView) bindings[8], (ImageView) bindings[1], (ImageView) bindings[5], (TextView) bindings[10], (TextView) bindings[6]);
        this.dirtyFlags = -1L;
        this.iconView.setTag(null);
        this.dayView.setTag(null);
        this.dayIconView.setTag(null);
        this.distanceView.setTag(null);
        this.cardView = (CardView) bindings[0];
        this.cardView.setTag(null);
        this.dateTextView = (TextView) bindings[2];
        this.dateTextView.setTag(null);
        this.firstBarView.setTag(null);
        this.secondBarView.setTag(null);
        this.markerView.setTag(null);
        // Stores this binding on the root view under its key, so the binding can be read back from
        // the view.
        view.setTag(ViewIds2.dataBinding, this);
        // Replaces the all-bits value set above with bit 2 and requests the first rebind.
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        long dirty;
        String str;
        int color;
        int count;
        int distance;
        boolean selected;
        // Reads and clears the flags in one locked step. A setter that runs after the snapshot
        // leaves its bit for the next pass instead of losing it.
        synchronized (this) {
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        TrainingLogEntry trainingLogEntry = this.entry;
        // Bit 1 comes from setEntry and bit 2 from invalidateAll, and either one refreshes every
        // view below; for example, dirty 1 gives 1 & 3 = 1.
        long entryDirty = dirty & 3;
        if (entryDirty != 0) {
            if (trainingLogEntry != null) {
                color = trainingLogEntry.color;
                selected = trainingLogEntry.selected;
                count = trainingLogEntry.count;
                distance = trainingLogEntry.distance;
            } else {
                color = 0;
                selected = false;
                count = 0;
                distance = 0;
            }
            // The count becomes plain decimal text, so 12 becomes "12".
            str = String.valueOf(count);
        } else {
            str = null;
            color = 0;
            distance = 0;
            selected = false;
        }
        if (entryDirty != 0) {
            ViewBindings.setVisible(this.iconView, selected);
            TextViewBindingAdapter.setText(this.dayView, str);
            ViewBindings.setEnabled(this.dayView, selected);
            ViewBindings.setVisible(this.dayIconView, selected);
            TextView textView = this.distanceView;
            Intrinsics.checkNotNullParameter(textView, "textView");
            // The distance text is the formatter's output for the meter value, followed by a space
            // and the kilometre label.
            String distanceText = RunPaceFormatter.getInstance().formatDistanceMeters(distance);
            RunPaceFormatter runPaceFormatter = RunPaceFormatter.getInstance();
            Intrinsics.checkNotNullExpressionValue(runPaceFormatter, "UnitHelper.getInstance()");
            textView.setText(distanceText + " " + runPaceFormatter.getDistanceKmLabel());
            ViewBindings.setEnabled(this.distanceView, selected);
            CardView cardView = this.cardView;
            Intrinsics.checkNotNullParameter(cardView, "cardView");
            Context context = cardView.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "cardView.context");
            // Selected cards take the toolbar color, and all others are white.
            cardView.setBackgroundColor(context.getResources().getColor(selected ? ColorIds.toolbarColor : android.R.color.white));
            TextView dateView = this.dateTextView;
            Intrinsics.checkNotNullParameter(dateView, "textView");
            Intrinsics.checkNotNullParameter(trainingLogEntry, "month");
            // Months are 1-based here while the array from getMonths is 0-based, so month 3 reads
            // index 2, the third month name. The name is followed by a space and the year.
            dateView.setText(new StringBuilder().append(new DateFormatSymbols().getMonths()[trainingLogEntry.month - 1]).append(" ").append(trainingLogEntry.year).toString());
            ViewBindings.setEnabled(this.dateTextView, selected);
            ViewBindings.setVisible(this.firstBarView, selected);
            ViewBindings.setVisible(this.secondBarView, selected);
            ViewBindings.setEnabled(this.markerView, selected);
            // The marker is tinted with the entry's color whether or not it is selected.
            ViewBindings.setTint(this.markerView, color);
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }

    /**
     * Returning false means changes made inside the entry object never trigger a rebind; only
     * setEntry does.
     */
    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override // unnamed.ActivityItemBindingBase
    public void setEntry(TrainingLogEntry trainingLogEntry) {
        this.entry = trainingLogEntry;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        // Bit 1 was set above so the next executeBindings refreshes the entry views; this line
        // then notifies observers of property 7 before the rebind is scheduled.
        notifyPropertyChanged(7);
        super.requestRebind();
    }
}
