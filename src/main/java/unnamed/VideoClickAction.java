package unnamed;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import com.jalrilia.trainingapps.helper.fragment.browse.section.BrowseVideoSectionFragment;

/**
 * Hands a clicked video of a section over to its fragment.
 */
public final class VideoClickAction extends Lambda<Unit> implements Function1<VideoItem, Unit> {
    /**
     * Forwards the clicked video to the fragment held since construction, then returns Unit.INSTANCE as
     * the result.
     */
    @Override
    public Unit invoke(VideoItem video) {
        Intrinsics.checkParameterIsNotNull(video, "video");
        BrowseVideoSectionFragment.onVideoSelected(this.fragment, video);
        return Unit.INSTANCE;
    }

    public final BrowseVideoSectionFragment fragment;

    public VideoClickAction(BrowseVideoSectionFragment browseVideoSectionFragment) {
        super(1);
        this.fragment = browseVideoSectionFragment;
    }
}
