/*
 * Handles a click on a found-device row held by an EquipmentModelViewHolder. For six device types
 * the click opens a non-cancelable confirmation dialog and passes the device to
 * EquipmentModelViewHolder.handleFoundDevice only when the positive button is pressed; the
 * negative button just dismisses through the shared DismissClickListener. Every other type is
 * handed over at once.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public final class EquipmentModelClickListener implements View.OnClickListener {
    public final EquipmentModelViewHolder holder;

    public EquipmentModelClickListener(EquipmentModelViewHolder holder) {
        this.holder = holder;
    }

    public final void onClick(View view) {
        // Type codes 17, 18, 19, 20, 21 and 63 take the dialog path; a type of 22, say, falls
        // through to the direct handover below.
        if (this.holder.getFoundDevice().type == 17 || this.holder.getFoundDevice().type == 20 || this.holder.getFoundDevice().type == 21 || this.holder.getFoundDevice().type == 18 || this.holder.getFoundDevice().type == 19 || this.holder.getFoundDevice().type == 63) {
            view = this.holder.itemView;
            Intrinsics.checkExpressionValueIsNotNull(view, "itemView");
            Context context = view.getContext();
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            View messageView = this.holder.itemView;
            Intrinsics.checkExpressionValueIsNotNull(messageView, "itemView");
            AlertDialog.Builder messageBuilder = builder.setMessage(messageView.getResources().getString(R.string.dialog_bluetooth_bt_ble_message));
            View buttonView = this.holder.itemView;
            Intrinsics.checkExpressionValueIsNotNull(buttonView, "itemView");
            messageBuilder.setPositiveButton(buttonView.getResources().getString(R.string.sensorDetails_save), new DialogInterface.OnClickListener() {
                // The device is fetched again when the button is pressed, not when the dialog
                // opened.
                public final void onClick(DialogInterface dialog, int which) {
                    EquipmentModelViewHolder holder = EquipmentModelClickListener.this.holder;
                    EquipmentModelViewHolder.handleFoundDevice(holder, holder.getFoundDevice());
                }
            }).setNegativeButton(android.R.string.cancel, DismissClickListener.INSTANCE).setCancelable(false).show();
        } else {
            EquipmentModelViewHolder.handleFoundDevice(this.holder, this.holder.getFoundDevice());
        }
    }
}
