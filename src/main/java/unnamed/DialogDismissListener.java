/*
 * Forwards a dismissal to mp.Y0 with the owning MaterialDialog's dismissListener and the dialog
 * itself.
 */
package unnamed;

import com.afollestad.materialdialogs.MaterialDialog;
import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final MaterialDialog owner;
    public DialogDismissListener(MaterialDialog dialogBuilder) {
        this.owner = dialogBuilder;
    }
    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        // The listener is read at dismissal time, so one set after construction is still used.
        MaterialDialog dialogBuilder = this.owner;
        mp.Y0(dialogBuilder.dismissListener, dialogBuilder);
    }
}
