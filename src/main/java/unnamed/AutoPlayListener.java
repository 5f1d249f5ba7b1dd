package unnamed;

import com.jalrilia.trainingapps.api.Video;

/**
 * What AutoPlayLoader reports: the video to play, or that it can't be had.
 */
public interface AutoPlayListener {
    void onVideoLoaded(Video video);

    void onVideoNotAvailable();
}
