package unnamed;

import android.widget.AutoCompleteTextView;

/**
 * Marks the dropdown popup as dismissed and records when that happened.
 */
    public class DismissListener implements AutoCompleteTextView.OnDismissListener {

        
        /** The owner. */
        public final DropdownMenuController owner;

        /**
         * Instantiates a new dismiss listener.
         *
         * @param controller the owning controller
         */
        public DismissListener(final DropdownMenuController controller) {
            
            super();
            this.owner = controller;
        }

        @Override
        public void onDismiss() {
            this.owner.popupDirty = true;
            this.owner.popupDismissedAt = System.currentTimeMillis();

            DropdownMenuController.setIconChecked(this.owner, false);
        }
    }
