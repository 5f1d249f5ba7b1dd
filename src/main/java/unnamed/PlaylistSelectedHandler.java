package unnamed;

import kotlin.jvm.internal.Intrinsics;
import com.jalrilia.trainingapps.helper.fragment.browse.coaching.BrowseAllCoaching;

public final class PlaylistSelectedHandler extends ox4 implements Transformer3<PlaylistModel, uu4>
{
	public final BrowseAllCoaching coaching;

	public PlaylistSelectedHandler(BrowseAllCoaching browseAllCoaching)
	{
		super(1);
		this.coaching = browseAllCoaching;
	}

	@Override
	public Object apply3(Object obj)
	{
		// Throws ClassCastException unless the argument is a PlaylistModel; the playlist goes to
		// BrowseAllCoaching.onPlaylistSelected with the stored instance.
		PlaylistModel playlist = (PlaylistModel) obj;
		Intrinsics.checkParameterIsNotNull(playlist, "playlist");
		BrowseAllCoaching.onPlaylistSelected(this.coaching, playlist);
		return uu4.a;
	}
}
