/*
 * Forwards each video click to the Kotlin function passed in.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class VideoClickHandler {
    public final Function1<VideoListModel, Unit> clickListener;

    public VideoClickHandler(Function1<? super VideoListModel, Unit> clickListener) {
        // The unchecked cast only narrows the declared type. A function accepting any supertype of
        // VideoListModel accepts the VideoListModel values passed to invoke.
        this.clickListener = (Function1<VideoListModel, Unit>) clickListener;
    }

    public final void onVideoClick(VideoListModel video) {
        this.clickListener.invoke(video);
    }


}
