package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder for a video list. Every child view is looked up once here, so binding a recycled row
 * does not repeat findViewById.
 */
public final class VideoViewHolder extends RecyclerView.ViewHolder {

    public final ImageView videoImage;

    public final ImageView videoAuthorAvatar;
    public final TextView videoAuthorUsername;
    public final TextView videoTitle;
    public final ImageView videoSportIcon;
    public final ImageView videoStartCountry;
    public final TextView videoCoachingLanguage;
    public final TextView distance;
    public final TextView distanceUnit;
    public final TextView duration;
    public final TextView videoCoachingStatisticsDuration;
    public final TextView durationUnit;
    /**
     * This is the only field that is not final, so it can be reassigned after construction.
     */
    public TextView videoCoachingStatisticsDurationUnit;
    public final TextView elevationAscent;
    public final TextView elevationUnit;
    public final TextView averageInfoData;
    public final TextView averageInfoUnit;
    public final ImageView averageInfoIcon;
    public final ImageView difficulty;
    public final ImageView quality;
    public final TextView downloadTitleTextView;
    public final ProgressBar downloadVideoProgressBar;
    public final TextView deleteTextView;
    public final TextView downloadDateTextView;
    public final TextView fileSizeTextView;

    public VideoViewHolder(View view) {
        super(view);
        // findViewById returns null when the inflated layout has no view with that id. Such fields
        // stay null, and binders must check them before use.
        videoImage = (ImageView) view.findViewById(AppViewIds.videoImage);

        videoAuthorAvatar = (ImageView) view.findViewById(AppViewIds.videoAuthorAvatar);
        videoAuthorUsername = (TextView) view.findViewById(AppViewIds.videoAuthorUsername);
        videoTitle = (TextView) view.findViewById(AppViewIds.videoTitle);
        videoSportIcon = (ImageView) view.findViewById(AppViewIds.videoSportIcon);

        videoStartCountry = (ImageView) view.findViewById(AppViewIds.videoStartCountry);
        videoCoachingLanguage = (TextView) view.findViewById(AppViewIds.videoCoachingLanguage);
        distance = (TextView) view.findViewById(AppViewIds.distance);
        distanceUnit = (TextView) view.findViewById(AppViewIds.distanceUnit);
        duration = (TextView) view.findViewById(AppViewIds.duration);
        videoCoachingStatisticsDuration = (TextView) view.findViewById(AppViewIds.videoCoachingStatisticsDuration);
        durationUnit = (TextView) view.findViewById(AppViewIds.durationUnit);
        videoCoachingStatisticsDurationUnit = (TextView) view.findViewById(AppViewIds.videoCoachingStatisticsDurationUnit);
        elevationAscent = (TextView) view.findViewById(AppViewIds.elevationAscent);
        elevationUnit = (TextView) view.findViewById(AppViewIds.elevationUnit);
        averageInfoData = (TextView) view.findViewById(AppViewIds.averageInfoData);
        averageInfoUnit = (TextView) view.findViewById(AppViewIds.averageInfoUnit);
        averageInfoIcon = (ImageView) view.findViewById(AppViewIds.averageInfoIcon);

        difficulty = (ImageView) view.findViewById(AppViewIds.difficulty);
        quality = (ImageView) view.findViewById(AppViewIds.quality);

        // The download-related views follow: title, progress bar, delete action, date and file
        // size. They are null in any layout that lacks them.
        downloadTitleTextView = (TextView) view.findViewById(AppViewIds.downloadTitleTextView);
        downloadVideoProgressBar = (ProgressBar) view.findViewById(AppViewIds.downloadVideoProgressBar);
        deleteTextView = (TextView) view.findViewById(AppViewIds.deleteTextView);
        downloadDateTextView = (TextView) view.findViewById(AppViewIds.downloadDateTextView);
        fileSizeTextView = (TextView) view.findViewById(AppViewIds.fileSizeTextView);
    }
}
