/*
 * Records a rate-later answer from a dialog button: stores the RATING_LATER value under
 * rating_user and resets trainings_rating_count to 0 in the default shared preferences.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class RatingLaterClickListener implements DialogInterface.OnClickListener {
    public final Context context;

    public RatingLaterClickListener(Context context, String str) {
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        RatingPromptHelper.RatingChoice ratingChoice = RatingPromptHelper.RatingChoice.RATING_LATER;
        Context context = this.context;
        // With a null context nothing is saved; apply writes the edit asynchronously.
        if (context != null) {
            SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(context).edit();
            edit.putString("rating_user", ratingChoice.value);
            edit.putInt("trainings_rating_count", 0);
            edit.apply();
        }
    }
}
