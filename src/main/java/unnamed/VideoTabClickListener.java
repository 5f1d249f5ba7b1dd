/*
 * Click listener that switches a VideoDetails2Fragment between training modes: action 0 selects
 * CHALLENGE and action 1 selects DISCOVERY. setMode is called only when the fragment is not
 * already in that mode, so clicking the current mode again does nothing. Any other action ends in
 * throw null, which raises NullPointerException.
 */
package unnamed;

import android.view.View;

import com.jalrilia.trainingapps.helper.fragment.VideoDetails2Fragment;

public final class VideoTabClickListener implements View.OnClickListener {

    public final int action;
    /**
     * Held as Object and cast on each click; it must be a VideoDetails2Fragment.
     */
    public final Object fragment;

    public VideoTabClickListener(final int action, final Object fragment){
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view){
        final int action = this.action;
        if(action != 0) {
            if(action != 1) {
                throw null;
            }
            final VideoDetails2Fragment videoDetails2Fragment = (VideoDetails2Fragment) this.fragment;
            final TrainingSession.TrainingMode2 mode = videoDetails2Fragment.mode;
            final TrainingSession.TrainingMode2 discovery = TrainingSession.TrainingMode2.DISCOVERY;
            if (mode != discovery) {
                videoDetails2Fragment.setMode(discovery);
            }
        }else{
            final VideoDetails2Fragment videoDetails2Fragment2 = (VideoDetails2Fragment) this.fragment;
            final TrainingSession.TrainingMode2 mode2 = videoDetails2Fragment2.mode;
            final TrainingSession.TrainingMode2 challenge = TrainingSession.TrainingMode2.CHALLENGE;
            if (mode2 != challenge) {
                videoDetails2Fragment2.setMode(challenge);
            }
        }
    }
}
