package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import com.afollestad.materialdialogs.MaterialDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Opens ApiConstants.linkUrl in a custom tab whichever dialog button was pressed (a platform
 * dialog's or a MaterialDialog's "learn more" button).
 */
public final class ContextDialogClickListener implements DialogInterface.OnClickListener, Function1<MaterialDialog, Unit> {
    public final Context context;

    public ContextDialogClickListener(Context context) {
        this.context = context;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        Context context = this.context;
        AppUtils.openUrlInCustomTab(context, ApiConstants.linkUrl);
    }

    @Override
    public Unit invoke(MaterialDialog dialog) {
        onClick(null, 0);
        return Unit.INSTANCE;
    }
}
