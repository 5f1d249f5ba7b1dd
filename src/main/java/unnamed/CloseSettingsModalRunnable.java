package unnamed;

import android.view.View;

/** Closes the settings page's modal once the page was told to (dismissModal). */
public class CloseSettingsModalRunnable implements Runnable {
    final SettingsFragment settings;

    public CloseSettingsModalRunnable(SettingsFragment settings) {
        this.settings = settings;
    }

    @Override
    public void run() {
        if (settings.dismissModal && settings.modal != null) {
            settings.modal.setVisibility(View.GONE);
            settings.dismissModal = false;
        }
    }
}
