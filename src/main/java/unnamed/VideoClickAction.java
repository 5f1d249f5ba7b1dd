package unnamed;

import kotlin.jvm.internal.Intrinsics;
import com.jalrilia.trainingapps.helper.fragment.browse.section.BrowseVideoSectionFragment;

/**
 * Hands a clicked video of a section over to its fragment.
 */
public final class VideoClickAction extends ox4 implements tw4<VideoItem, uu4> {
    /**
     * Forwards the clicked video to the fragment held since construction, then returns uu4.a as
     * the result.
     */
    @Override
    public uu4 d(VideoItem video) {
        Intrinsics.checkParameterIsNotNull(video, "video");
        BrowseVideoSectionFragment.onVideoSelected(this.fragment, video);
        return uu4.a;
    }

    public final BrowseVideoSectionFragment fragment;

    public VideoClickAction(BrowseVideoSectionFragment browseVideoSectionFragment) {
        super(1);
        this.fragment = browseVideoSectionFragment;
    }
}
