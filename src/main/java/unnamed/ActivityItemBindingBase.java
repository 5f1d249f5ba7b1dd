/*
 * Holds the views of one training log row as final fields, which the generated subclass passes to
 * the constructor, together with the entry shown in them. Binding a row goes through setEntry,
 * which each subclass implements.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/** The binding of training_log_item (ActivityItemBinding binds it): a month of the training log. */
public abstract class ActivityItemBindingBase extends ViewDataBinding {
    public final ImageView iconView;
    public final TextView activitiesCountUnit;
    public final TextView dayView;
    public final ImageView dayIconView;
    public final TextView distanceUnit;
    public final TextView distanceView;
    public final ImageView firstBarView;
    public final ImageView secondBarView;
    public final TextView timeUnit;
    public final TextView markerView;
    /**
     * Not final, because each bind replaces the entry.
     */
    public TrainingLogEntry entry;

    protected ActivityItemBindingBase(Object bindingComponent, View root, int localFieldCount, ImageView iconView,
            TextView activitiesCountUnit, TextView dayView, ImageView dayIconView, TextView distanceUnit,
            TextView distanceView, ImageView firstBarView, ImageView secondBarView, TextView timeUnit,
            TextView markerView) {
        // localFieldCount goes unchanged to ViewDataBinding, which uses it to track the binding's
        // observable local fields.
        super(bindingComponent, root, localFieldCount);
        this.iconView = iconView;
        this.activitiesCountUnit = activitiesCountUnit;
        this.dayView = dayView;
        this.dayIconView = dayIconView;
        this.distanceUnit = distanceUnit;
        this.distanceView = distanceView;
        this.firstBarView = firstBarView;
        this.secondBarView = secondBarView;
        this.timeUnit = timeUnit;
        this.markerView = markerView;
    }

    /**
     * Callers bind a row by passing its entry here. The subclass decides how the entry reaches the
     * views above.
     */
    public abstract void setEntry(TrainingLogEntry entry);
}
