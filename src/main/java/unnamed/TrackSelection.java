/*
 * Interface for a selection of tracks within a TrackGroup. Definition is the value that describes
 * one: the group, the chosen track indices, a type and optional data.
 */
package unnamed;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.TrackGroup;

public interface TrackSelection{

    final public static class Definition{

        public final TrackGroup group;
        public final Object data;
        public final int type;
        public final int[] tracks;

        /**
         * Varargs form with type 0 and data null; the tracks array is stored as passed, not
         * copied.
         */
        public Definition(final TrackGroup group, final int... tracks) {
            this.group = group;
            this.tracks = tracks;
            this.type = 0;
            this.data = null;
        }

        public Definition(final TrackGroup group, final int[] tracks, final int type, final Object data) {
            this.group = group;
            this.tracks = tracks;
            this.type = type;
            this.data = data;
        }
    }

    interface Listener{}

    TrackGroup getTrackGroup();
    int getIndexInTrackGroup(int index);
    Format getFormat(int index);
    int length();
    int getSelectedIndexInTrackGroup();
    Format getSelectedFormat();
    void onPlaybackChanged();
    void setPlaybackSpeed(float speed);
    void enable();
    void disable();
}
