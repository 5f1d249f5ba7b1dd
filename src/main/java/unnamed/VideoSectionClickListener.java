/*
 * Click listener bound to one video section. Each click passes only the section's id to the
 * adapter's onVideoClickListener, which is read at the moment of the click rather than when the
 * listener is built.
 */
package unnamed;

import android.view.View;

import com.jalrilia.api.helper.model.VideoSection;

public final class VideoSectionClickListener implements View.OnClickListener {
    public final VideoSectionAdapter owner;
    public final VideoSection section;

    public VideoSectionClickListener(VideoSectionAdapter owner, VideoSection section) {
        this.owner = owner;
        this.section = section;
    }

    @Override
    public final void onClick(View it) {
        owner.onVideoClickListener.onVideoClick(this.section.id);
    }
}
