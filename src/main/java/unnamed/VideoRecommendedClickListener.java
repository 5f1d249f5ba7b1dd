package unnamed;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import com.jalrilia.trainingapps.helper.fragment.browse.coaching.BrowseVideoCoachingFragment;

/**
 * Hands a video tapped in the recommended list (recyclerViewVideosRecommended) of the coaching page over to its fragment.
 */
public final class VideoRecommendedClickListener extends Lambda<Unit> implements Function1<VideoListModel, Unit> {
    public final BrowseVideoCoachingFragment fragment;

    public VideoRecommendedClickListener(BrowseVideoCoachingFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Unit invoke(VideoListModel video) {
        BrowseVideoCoachingFragment.onVideoRecommendedClicked(this.fragment, video);
        return Unit.INSTANCE;
    }
}
