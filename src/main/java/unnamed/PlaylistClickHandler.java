package unnamed;

public final class PlaylistClickHandler {
   public final UnaryFunction<PlaylistModel, VoidResult> clickListener;

   public PlaylistClickHandler(UnaryFunction<? super PlaylistModel, VoidResult> clickListener) {
      // Narrowing the wildcard works here because apply is only ever given a PlaylistModel.
      this.clickListener = (UnaryFunction<PlaylistModel, VoidResult>) clickListener;
   }

   public final void handlePlaylistClick(PlaylistModel playlist) {
      clickListener.apply(playlist);
   }
}
