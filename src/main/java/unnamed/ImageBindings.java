/*
 * Static helpers that fill Android views: they pick drawables for a video level, quality, sport or
 * equipment string, resolve country flags by resource name, load images through Glide with
 * placeholders, and write formatted counts, durations and progress into text views and bars. Each
 * method works only on the view it is given and keeps no state between calls, so they can be
 * called in any order. Several log their input under the tag GENERALBINDING before acting, and the
 * Intrinsics checks throw at once when a checked view or argument is null.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.jalrilia.api.helper.Country;

/**
 * Binding helpers for image and text views.
 */
public final class ImageBindings {

    /**
     * Sets the appropriate icon based on video level from 1-5
     */
    public static final void setVideoLevelIcon(ImageView imageView, int level) {
        Intrinsics.checkParameterIsNotNull(imageView, "imageView");
        // Any level outside 1 to 5, such as 0 or 6, reaches the innermost default and shows the
        // level 1 icon, the same as level 1 itself.
        imageView.setImageResource(
                level != 1
                        ? (level != 2
                        ? (level != 3
                        ? (level != 4 ? (level != 5 ? R.drawable.ic_video_level_1 : R.drawable.ic_video_level_5) : R.drawable.ic_video_level_4)
                        : R.drawable.ic_video_level_3)
                        : R.drawable.ic_video_level_2)
                        : R.drawable.ic_video_level_1);
    }

    /**
     * Turns the country's code into text with String.valueOf and leaves the lookup, logging and
     * visibility handling to setCountryFlagByCode.
     */
    public static final void setCountryFlag(ImageView imageView, Country country) {
        Intrinsics.checkParameterIsNotNull(imageView, "imageView");
        Intrinsics.checkParameterIsNotNull(country, "country");
        setCountryFlagByCode(imageView, String.valueOf(country.code));
    }

    /**
     * Sets the country flag from the drawable named by the given code.
     */
    public static final void setCountryFlagByCode(ImageView imageView, String code) {
        Intrinsics.checkParameterIsNotNull(imageView, "imageView");
        String nonNullCode = code;
        // A null code returns at once: nothing is logged, and the view keeps its current image and
        // visibility.
        if (nonNullCode != null) {
            try {
                Log.i("GENERALBINDING", new StringBuilder().append("setCountryFlag: ").append(nonNullCode).toString());

                Context context = imageView.getContext();
                Intrinsics.checkExpressionValueIsNotNull(context, "context");
                Context applicationContext = context.getApplicationContext();
                Intrinsics.checkExpressionValueIsNotNull(applicationContext, "context.applicationContext");
                String packageName = applicationContext.getPackageName();
                // The code is used as a drawable name in the app's own package, so "fr" looks up a
                // drawable named fr; getIdentifier returns 0 when no drawable by that name exists.
                imageView.setImageResource(imageView.getResources().getIdentifier(nonNullCode, "drawable", packageName));

                // Set visible again on success because an earlier failure may have left the view
                // GONE.
                imageView.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                // GONE, so a failed lookup takes no space in the layout.
                imageView.setVisibility(View.GONE);
                // Some exceptions carry no message, so a fixed text is logged in its place and the
                // log call always gets non-null text.
                String errorMessage = e.getMessage();
                if (errorMessage == null) {
                    errorMessage = "Unknown error";
                }
                Log.e("GENERALBINDING", errorMessage);
            }
        }
    }

    public static final void setEquipmentIcon(ImageView imageView, String equipment) {
        Intrinsics.checkParameterIsNotNull(imageView, "imageView");
        Context context = imageView.getContext();
        RequestManager requestManager = Glide.with(context);
        int iconRes;
        // Five equipment keys have their own icon; null or any other string gives 0, which is
        // still handed to Glide as the model, so a load is always started.
        if (equipment != null) {
            switch (equipment) {
                case "exercise_bike":
                    iconRes = R.drawable.ic_equipment_velo_appartement_black;
                    break;
                case "treadmill":
                    iconRes = R.drawable.ic_equipment_tapis_de_course_black;
                    break;
                case "rowing_machine":
                    iconRes = R.drawable.ic_equipment_rameur_black;
                    break;
                case "elliptical":
                    iconRes = R.drawable.ic_equipment_velo_elliptique_black;
                    break;
                case "home_trainer":
                    iconRes = R.drawable.ic_equipment_home_trainer_black;
                    break;
                default:
                    iconRes = 0;
                    break;
            }
        } else {
            iconRes = 0;
        }
        requestManager.load(iconRes).into(imageView);
    }

    public static final void loadImage(ImageView imageView, Object model, Integer placeholderResId) {
        Intrinsics.checkParameterIsNotNull(imageView, "imageView");
        Log.i("GENERALBINDING", new StringBuilder().append("setImageWithGlide: 2 - ").append(model).toString());
        // Only a String, such as a URL, or an Integer, such as a drawable id, is loaded; null or
        // any other type leaves the view untouched, though the model has already been logged.
        if ((model instanceof String) || (model instanceof Integer)) {
            RequestManager requestManager = Glide.with(imageView.getContext());
            // Without a placeholder, the placeholder and error calls are skipped and the model is loaded bare.
            if (placeholderResId != null) {
                int placeholderRes = placeholderResId.intValue();
                // The model is set before the final into(imageView) call starts the load.
                requestManager.load(model).placeholder(placeholderRes).error(placeholderRes).into(imageView);
            } else {
                requestManager.load(model).into(imageView);
            }
        }
    }

    /**
     * Loads the avatar through Glide cropped to a circle, with the profile placeholder shown while
     * it loads and again if the load fails.
     */
    public static final void setProfileAvatar(ImageView imageView, String avatar) {
        Intrinsics.checkParameterIsNotNull(imageView, "imageView");
        Log.i("GENERALBINDING", new StringBuilder().append("setProfileAvatar: ").append(avatar).toString());
        RequestManager requestManager = Glide.with(imageView.getContext());
        // avatar goes to load unchanged, even when it is null.
        requestManager.load(avatar).apply(new RequestOptions().circleCrop())
                .error(R.drawable.ic_profile_placeholder)
                .placeholder(R.drawable.ic_profile_placeholder)
                .into(imageView);
    }

    public static final void setQualityIcon(ImageView imageView, String quality) {
        Intrinsics.checkParameterIsNotNull(imageView, "imageView");
        Intrinsics.checkParameterIsNotNull(quality, "quality");
        // Dispatches on the string's hash and then confirms with equals, so a different string
        // with the same hash is not taken as a match; only the exact texts good and stabilized set
        // an icon, and any other quality leaves the view's current image as it was.
        switch (quality.hashCode()) {
            case 3178685:
                if (quality.equals("good")) {
                    imageView.setImageResource(R.drawable.ic_quality_good);
                    break;
                }
                break;
            case 1103438325:
                if (quality.equals("stabilized")) {
                    imageView.setImageResource(R.drawable.ic_quality_stabilized);
                    break;
                }
                break;
        }
    }

    public static final void setSportIcon(ImageView imageView, String sport) {
        Intrinsics.checkParameterIsNotNull(imageView, "imageView");
        Log.i("GENERALBINDING", new StringBuilder().append("setSportIcon: ").append(sport).toString());

        Context context = imageView.getContext();
        RequestManager requestManager = Glide.with(context);

        // Starts at 0, so a null or unlisted sport still loads 0 through Glide; treadmill and
        // elliptical reuse the equipment drawables that setEquipmentIcon also uses.
        int iconRes = 0;
        if (sport != null) {
            switch (sport) {
                case "rowing":
                    iconRes = R.drawable.ic_rowing;
                    break;
                case "cycling":
                    iconRes = R.drawable.ic_cycling;
                    break;
                case "running":
                    iconRes = R.drawable.ic_running;
                    break;
                case "treadmill":
                    iconRes = R.drawable.ic_equipment_tapis_de_course_black;
                    break;
                case "elliptical":
                    iconRes = R.drawable.ic_equipment_velo_elliptique_black;
                    break;
                default:
                    break;
            }
        }
        requestManager.load(iconRes).into(imageView);
    }

    public static final void setPlaylistCount(TextView textView, int count) {
        Intrinsics.checkParameterIsNotNull(textView, "textView");
        Context context = textView.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "textView.context");
        String format = context.getResources().getString(R.string.show_the_x_playlists);
        Intrinsics.checkExpressionValueIsNotNull(format, "textView.context.resourc…ing.show_the_x_playlists)");
        Object[] args = new Object[1];
        args[0] = count;
        // The count goes in a one-element argument array, passed with that length and the
        // show_the_x_playlists format to StringHelpers.formatIntoView, which also receives the
        // target view.
        StringHelpers.formatIntoView(args, 1, format, "java.lang.String.format(format, *args)", textView);
    }

    public static final void setVideoCount(TextView textView, String stringFormat) {
        Intrinsics.checkParameterIsNotNull(textView, "textView");
        Intrinsics.checkParameterIsNotNull(stringFormat, "stringFormat");
        Context context = textView.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "textView.context");
        String format = context.getResources().getString(R.string.show_the_x_videos);
        Intrinsics.checkExpressionValueIsNotNull(format, "textView.context.resourc…string.show_the_x_videos)");
        Object[] args = new Object[1];
        // The count arrives as text and must parse as a whole number: "12" becomes 12, while "12
        // videos" or an empty string throws NumberFormatException before the view is touched.
        args[0] = Integer.parseInt(stringFormat);
        StringHelpers.formatIntoView(args, 1, format, "java.lang.String.format(format, *args)", textView);
    }

    /** A video's duration: whole hours from an hour on, whole minutes below. */
    public static final void setDuration(TextView textView, int seconds) {
        // Integer division drops the remainder: 5400 seconds shows 1, 3599 shows 59 and 45 shows
        // 0. The 3600 cutoff must match setDurationUnit so the number and its unit agree.
        textView.setText(String.valueOf(seconds >= 3600 ? seconds / 3600 : seconds / 60));
    }

    /** The unit of setDuration's number. */
    public static final void setDurationUnit(TextView textView, int seconds) {
        // Same 3600-second cutoff as setDuration; the int passed to setText is a string resource
        // id, so the unit text from resources is shown.
        textView.setText(seconds >= 3600 ? R.string.duration_unit_hours : R.string.duration_unit_minutes);
    }

    /** How much of a video the user has done, in percent, on its bar. */
    public static final void setCompletion(ProgressBar progressBar, float completionPercent) {
        // Math.round rounds half up to an int, so 49.5 becomes 50 and 49.4 becomes 49; the bar
        // reads the value against its own maximum.
        progressBar.setProgress(Math.round(completionPercent));
    }
}
