package unnamed;

/**
 * Passes each clicked video to the function given at construction.
 */
public final class VideoClickHandler {
    public final ClickFunction<VideoItem, Unit> clickListener;

    public VideoClickHandler(ClickFunction<? super VideoItem, Unit> clickListener) {
        this.clickListener = (ClickFunction<VideoItem, Unit>) clickListener;
    }

    public final void onVideoClick(VideoItem video) {
        this.clickListener.invoke(video);
    }


}
