package unnamed;

import android.content.DialogInterface;

/**
 * Shared stateless listener that only dismisses its dialog. Reuse instance2 instead of creating
 * new ones.
 */
public final class DismissClickListener implements DialogInterface.OnClickListener {
    public static final DismissClickListener instance2;

    static {
        DismissClickListener dismissClickListener = new DismissClickListener();
        instance2 = dismissClickListener;
    }

    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
