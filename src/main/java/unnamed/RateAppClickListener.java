/*
 * Writes two preference values with apply(), which saves them asynchronously without blocking the
 * click. It then starts an ACTION_VIEW intent for marketUrl from activityContext.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;

/**
 * The rating prompt's "rate" button: records the accepted choice, so the prompt never comes back,
 * then opens the app's store page.
 */
public final class RateAppClickListener implements DialogInterface.OnClickListener {
    public final Context context;
    /**
     * Used to start the intent; a context that is not an activity would need
     * FLAG_ACTIVITY_NEW_TASK for that.
     */
    public final Context activityContext;
    public final String marketUrl;

    public RateAppClickListener(Context context, Context activityContext, String marketUrl) {
        this.context = context;
        this.activityContext = activityContext;
        this.marketUrl = marketUrl;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("rateAppClickedYes", true)
                .putString("rating_user", RatingPromptHelper.RatingChoice.RATING_ACCEPTED.value)
                .apply();
        // If no app can handle marketUrl, startActivity throws ActivityNotFoundException; by then
        // the preferences are already written.
        activityContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(marketUrl)));
    }
}
