package unnamed;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import com.jalrilia.trainingapps.helper.fragment.browse.coaching.BrowsePlayListCoachingFragment;

/**
 * Hands a playlist tapped in the recommended list (recyclerViewPlaylistRecommended) of the coaching playlists page over to its fragment.
 */
public final class BrowsePlaylistRecommendedClickListener extends Lambda<Unit> implements Function1<PlaylistModel, Unit> {
    public final BrowsePlayListCoachingFragment fragment;

    public BrowsePlaylistRecommendedClickListener(BrowsePlayListCoachingFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Unit invoke(PlaylistModel playlist) {
        BrowsePlayListCoachingFragment.onPlaylistRecommendedClicked(this.fragment, playlist);
        return Unit.INSTANCE;
    }
}
