/*
 * Reads default shared preferences to decide whether to ask the user to rate the app, and if so
 * shows a three-button AlertDialog on the activity. The prompt appears only when the user has not
 * tapped yes, the stored choice is later or still empty, and at least five trainings are counted.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AlertDialog;

import com.jalrilia.trainingapps.helper.BottomNavigationActivity;

public final class RatingPromptRunnable implements Runnable {
    public final BottomNavigationActivity activity;

    public RatingPromptRunnable(BottomNavigationActivity bottomNavigationActivity) {
        this.activity = bottomNavigationActivity;
    }

    @Override
    public final void run() {
        // No preference is read and no dialog is built for an activity that is already finishing.
        if (!this.activity.isFinishing()) {
            BottomNavigationActivity bottomNavigationActivity = this.activity;
            RatingPromptHelper.RatingChoice ratingEmpty = RatingPromptHelper.RatingChoice.RATING_EMPTY;
            // Stays false unless every check below passes, so any other path ends without a
            // dialog.
            boolean shouldRate = false;
            if (bottomNavigationActivity != null) {
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(bottomNavigationActivity);
                if (!preferences.getBoolean("rateAppClickedYes", false)) {
                    // A missing rating_user key reads as the empty choice, so a first-time user is
                    // treated like one who picked later.
                    String ratingUser = preferences.getString("rating_user", ratingEmpty.value);
                    if (Intrinsics.areEqual(ratingUser, RatingPromptHelper.RatingChoice.RATING_LATER.value)
                            || Intrinsics.areEqual(ratingUser, ratingEmpty.value)) {
                        // Prompt only after enough trainings have been recorded
                        if (preferences.getInt("trainings_rating_count", 0) >= 5) {
                            // Example: a count of 4 leaves the flag false, while 5 or more sets
                            // it.
                            shouldRate = true;
                        }
                    } else if (!Intrinsics.areEqual(ratingUser, RatingPromptHelper.RatingChoice.RATING_ACCEPTED.value)) {
                        Intrinsics.areEqual(ratingUser, RatingPromptHelper.RatingChoice.RATING_REFUSED.value);
                    }
                }
            }
            if (shouldRate) {
                Context context = this.activity;
                // The store URL is fetched and null-checked before the builder exists, so a null
                // URL throws before any dialog is built.
                ApplicationParams applicationParams = ApplicationParams.getInstance();
                Intrinsics.checkExpressionValueIsNotNull(applicationParams, "ApplicationParams.getInstance()");
                String marketUrl = applicationParams.getStoreUrl();
                Intrinsics.checkExpressionValueIsNotNull(marketUrl, "ApplicationParams.getInstance().marketUrl");
                Intrinsics.checkParameterIsNotNull(marketUrl, "marketUrl");
                if (context != null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle(context.getString(R.string.dialog_rate_app_title));
                    builder.setMessage(context.getString(R.string.dialog_rate_app_message));
                    // All three button listeners get the same context and store URL.
                    builder.setNegativeButton(context.getString(R.string.dialog_rate_app_negative),
                            new RatingRefusedListener(context, marketUrl));
                    String neutralText = context.getString(R.string.dialog_rate_app_neutral);
                    RatingLaterClickListener neutralListener = new RatingLaterClickListener(context, marketUrl);
                    // The neutral button goes on the same builder, next to the title and message.
                    builder.setNeutralButton(neutralText, neutralListener);
                    builder.setPositiveButton(context.getString(R.string.settings_rate_the_app),
                            new RateAppClickListener(context, context, marketUrl));
                    builder.show();
                }
            }
        }
    }
}
