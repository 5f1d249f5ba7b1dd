/*
 * Holds no state, so the single shared INSTANCE can serve any number of dialogs and buttons at
 * once.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * Dialog click listener that does nothing.
 */
public final class NoOpDialogListener implements DialogInterface.OnClickListener {


        @Override
        public final void onClick(DialogInterface d, int which) { }

        public static final NoOpDialogListener INSTANCE = new NoOpDialogListener();
    }
