/*
 * Asks the user to confirm before an equipment item is removed: each click builds and shows an
 * alert dialog in the context of the holder's item view.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

public final class RemoveEquipmentClickListener implements View.OnClickListener {
    public final EquipmentViewHolder holder;

    public RemoveEquipmentClickListener(EquipmentViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        final EquipmentViewHolder equipmentViewHolder = this.holder;
        View itemView = equipmentViewHolder.itemView;
        Context context = itemView.getContext();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.remove_equipment_title);
        builder.setMessage(R.string.remove_equipment_desc);
        // Only the yes button acts, by handing the same holder to RemoveEquipmentConfirmListener.
        // The no button has a null listener and the dialog is cancelable, so both of those just
        // close it.
        builder.setPositiveButton(R.string.general_yes, new RemoveEquipmentConfirmListener(equipmentViewHolder));
        builder.setNegativeButton(R.string.general_no, null);
        builder.setCancelable(true);
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.create().show();
    }
}
