/*
 * Handles the confirm click of a free-ride settings dialog. It saves three switch states to
 * SharedPreferences, applies mute and camera visibility to the running session and screen, resumes
 * training and closes the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Switch;

import com.jalrilia.trainingapps.helper.activity.play.TrainingActivity;
import com.jalrilia.trainingapps.helper.activity.play.TrainingFragment;
import com.jalrilia.trainingapps.helper.fragment.freeride.ui.main.FreeRideFragment;

public final class FreeRideSettingsClickListener implements View.OnClickListener {
    public final View rootView;
    public final SharedPreferences preferences;
    public final Context context;
    public final FreeRideFragment fragment;

    public FreeRideSettingsClickListener(View view, SharedPreferences preferences, Context context, FreeRideFragment fragment) {
        this.rootView = view;
        this.preferences = preferences;
        this.context = context;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View it) {
        preferences.edit().putBoolean("freeRideDarkMode", ((Switch)rootView.findViewById(R.id.switchDarkMode)).isChecked()).apply();
        preferences.edit().putBoolean("play_settings_mute_resistance_sound", ((Switch)rootView.findViewById(R.id.switchMute)).isChecked()).apply();
        // The camera value is stored inverted, so a checked camera switch saves false under
        // hide_bitgym.
        preferences.edit().putBoolean("hide_bitgym", !((Switch)rootView.findViewById(R.id.switchCamera)).isChecked()).apply();
        FreeRideFragment.getPlayData(this.fragment);
        ResistanceAnnouncer listener = this.fragment.getSessionData();
        // The mute choice also goes straight to the session's announcer when one exists.
        if (listener != null) {
            listener.setMuted(((Switch)this.rootView.findViewById(R.id.switchMute)).isChecked());
        }

        this.fragment.resumeTraining(true);
        Context context = this.context;
        if (context != null) {
            // The context is cast to TrainingActivity, so a context of any other type fails with
            // ClassCastException.
            TrainingFragment trainingFragment = ((TrainingActivity)context).getTrainingFragment();
            // Passes the same inverted camera value that was saved as hide_bitgym.
            trainingFragment.setBitGymVisibility(!((Switch)this.rootView.findViewById(R.id.switchCamera)).isChecked(), true);
        }

        // The dialog is dismissed last, after every setting has been saved and applied.
        Dialog dialog = this.fragment.settingsDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
