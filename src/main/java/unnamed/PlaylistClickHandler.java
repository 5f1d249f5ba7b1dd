package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PlaylistClickHandler {
   public final Function1<PlaylistModel, Unit> clickListener;

   public PlaylistClickHandler(Function1<? super PlaylistModel, Unit> clickListener) {
      // Narrowing the wildcard works here because invoke is only ever given a PlaylistModel.
      this.clickListener = (Function1<PlaylistModel, Unit>) clickListener;
   }

   public final void handlePlaylistClick(PlaylistModel playlist) {
      clickListener.invoke(playlist);
   }
}
