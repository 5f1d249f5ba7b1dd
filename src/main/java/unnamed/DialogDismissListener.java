package unnamed;

import android.content.DialogInterface;

/**
 * dismissListener is read when the dialog is dismissed, so a listener set after construction still
 * applies.
 */
public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final DialogBuilder owner;
    public DialogDismissListener(DialogBuilder dialogBuilder) {
        this.owner = dialogBuilder;
    }
    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        DialogBuilder dialogBuilder = this.owner;
        mp.Y0(dialogBuilder.dismissListener, dialogBuilder);
    }
}
