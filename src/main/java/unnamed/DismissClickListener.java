package unnamed;

import android.content.DialogInterface;

/**
 * Shared stateless listener that only dismisses its dialog. Reuse INSTANCE instead of creating
 * new ones.
 */
public final class DismissClickListener implements DialogInterface.OnClickListener {
    public static final DismissClickListener INSTANCE;

    static {
        INSTANCE = new DismissClickListener();
    }

    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
