package unnamed;

import android.view.View;

/**
 * A list that its button expands and collapses (the model lists of EquipmentModelFragment):
 * the button, the list, and whether the list is expanded.
 */
public class AnimatedItem {
    public final View button;
    public final View view;
    public boolean expanded;

    public AnimatedItem(View button, View view, boolean expanded) {
        this.button = button;
        this.view = view;
        this.expanded = expanded;
    }
}
