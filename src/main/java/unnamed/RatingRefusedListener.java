/*
 * When the dialog button is clicked, the refused choice's value is saved under "rating_user" in
 * the default shared preferences of the context given at construction.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Records that the user refused to rate the app.
 */
public final class RatingRefusedListener implements DialogInterface.OnClickListener {
    public final Context context;
    public RatingRefusedListener(Context context, String text) {
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Context context = this.context;
        RatingPromptHelper.RatingChoice ratingChoice = RatingPromptHelper.RatingChoice.RATING_REFUSED;

        // With a null context nothing is written, so the refusal is not recorded.
        if (context != null) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("rating_user", ratingChoice.value);
            editor.apply();
        }
    }
}
