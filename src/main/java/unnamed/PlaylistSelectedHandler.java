/*
 * One-argument function object that casts its argument to PlaylistModel, rejects null through the
 * Kotlin intrinsic check, and passes it with the stored BrowseAllCoaching to the static
 * onPlaylistSelected, returning Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import com.jalrilia.trainingapps.helper.fragment.browse.coaching.BrowseAllCoaching;

public final class PlaylistSelectedHandler extends Lambda implements Function1
{
	public final BrowseAllCoaching coaching;

	public PlaylistSelectedHandler(BrowseAllCoaching browseAllCoaching)
	{
		// super(1) records the function's arity as one argument.
		super(1);
		this.coaching = browseAllCoaching;
	}

	@Override
	public Object invoke(Object obj)
	{
		PlaylistModel playlist = (PlaylistModel) obj;
		Intrinsics.checkParameterIsNotNull(playlist, "playlist");
		BrowseAllCoaching.onPlaylistSelected(this.coaching, playlist);
		return Unit.INSTANCE;
	}
}
