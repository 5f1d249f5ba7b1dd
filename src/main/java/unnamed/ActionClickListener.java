/*
 * Click listener that calls onActionClicked on the callback of the view holder given at
 * construction, on every click.
 */
package unnamed;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener {
    public final EquipmentViewHolder presenter;

    public ActionClickListener(EquipmentViewHolder equipmentViewHolder) {
        this.presenter = equipmentViewHolder;
    }

    @Override
    public final void onClick(View view) {
        this.presenter.callback.onActionClicked();
    }
}
