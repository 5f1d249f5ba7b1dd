package unnamed;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Opens ApiConstants.linkUrl in a custom tab whichever dialog button was pressed.
 */
public final class ContextDialogClickListener implements DialogInterface.OnClickListener {
    public final Context context;

    public ContextDialogClickListener(Context context) {
        this.context = context;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        Context context = this.context;
        AppUtils.openUrlInCustomTab(context, ApiConstants.linkUrl);
    }
}
