/*
 * Subtitle whose cues never change: one event at time 0, the same list at every time, and no next
 * event index (-1).
 */
package unnamed;

import java.util.List;

public final class FixedSubtitle implements Subtitle {
    public final List<Cue> cues;

    @Override // unnamed.Subtitle
    public int getNextEventTimeIndex(long j) {
        return -1;
    }

    public FixedSubtitle(List<Cue> list) {
        this.cues = list;
    }

    @Override // unnamed.Subtitle
    public List<Cue> getCues(long j) {
        return this.cues;
    }

    @Override // unnamed.Subtitle
    public long getEventTime(int i) {
        return 0;
    }

    @Override // unnamed.Subtitle
    public int getEventTimeCount() {
        return 1;
    }
}
