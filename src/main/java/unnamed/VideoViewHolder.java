/*
 * A RecyclerView holder for one video row. The constructor looks up each child view once by id, so
 * binding code can set the images, texts, download progress bar and delete control without
 * repeated findViewById calls. Each field's type must match the view's type in the layout, or its
 * cast throws a ClassCastException. An id that is missing from the inflated view leaves its field
 * null.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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
     * Unlike the other fields, this one is not final, so it can be reassigned after construction.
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
        // Main video thumbnail.
        videoImage = (ImageView) view.findViewById(R.id.videoImage);

        // Author avatar, username, title and sport icon, shown in the row's header.
        videoAuthorAvatar = (ImageView) view.findViewById(R.id.videoAuthorAvatar);
        videoAuthorUsername = (TextView) view.findViewById(R.id.videoAuthorUsername);
        videoTitle = (TextView) view.findViewById(R.id.videoTitle);
        videoSportIcon = (ImageView) view.findViewById(R.id.videoSportIcon);

        // Country, coaching language and the statistics rows. The duration fields come in two
        // parallel sets, plain and coaching, each with its own unit view.
        videoStartCountry = (ImageView) view.findViewById(R.id.videoStartCountry);
        videoCoachingLanguage = (TextView) view.findViewById(R.id.videoCoachingLanguage);
        distance = (TextView) view.findViewById(R.id.distance);
        distanceUnit = (TextView) view.findViewById(R.id.distanceUnit);
        duration = (TextView) view.findViewById(R.id.duration);
        videoCoachingStatisticsDuration = (TextView) view.findViewById(R.id.videoCoachingStatisticsDuration);
        durationUnit = (TextView) view.findViewById(R.id.durationUnit);
        videoCoachingStatisticsDurationUnit = (TextView) view.findViewById(R.id.videoCoachingStatisticsDurationUnit);
        elevationAscent = (TextView) view.findViewById(R.id.elevationAscent);
        elevationUnit = (TextView) view.findViewById(R.id.elevationUnit);
        averageInfoData = (TextView) view.findViewById(R.id.averageInfoData);
        averageInfoUnit = (TextView) view.findViewById(R.id.averageInfoUnit);
        averageInfoIcon = (ImageView) view.findViewById(R.id.averageInfoIcon);

        // Rating images for difficulty and quality.
        difficulty = (ImageView) view.findViewById(R.id.difficulty);
        quality = (ImageView) view.findViewById(R.id.quality);

        // Download section: title, progress bar, delete action, download date and file size.
        downloadTitleTextView = (TextView) view.findViewById(R.id.downloadTitleTextView);
        downloadVideoProgressBar = (ProgressBar) view.findViewById(R.id.downloadVideoProgressBar);
        deleteTextView = (TextView) view.findViewById(R.id.deleteTextView);
        downloadDateTextView = (TextView) view.findViewById(R.id.downloadDateTextView);
        fileSizeTextView = (TextView) view.findViewById(R.id.fileSizeTextView);
    }
}
