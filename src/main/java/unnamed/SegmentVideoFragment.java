package unnamed;

import com.jalrilia.trainingapps.api.Video;

import unnamed.drawer.VideoRowsFragment;

/**
 * The segments of a video (the bundle's video or "videoId"): the videos cut from it.
 */
public class SegmentVideoFragment extends VideoRowsFragment {

    @Override
    protected String path() {
        Video video = getArguments() != null ? (Video) getArguments().getParcelable("com.jalrilia.trainingapps.api.Video") : null;
        String videoId = video != null ? video.id : getArguments() != null ? getArguments().getString("videoId") : null;
        return videoId == null ? null : "videos/" + videoId + "/segments";
    }
}
