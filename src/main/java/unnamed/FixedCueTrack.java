package unnamed;

import java.util.Collections;
import java.util.List;

/**
 * A cue track with one event at time 0: the whole cue list applies from time 0 on, and nothing
 * applies before it.
 */
public final class FixedCueTrack implements lz0 {
    public final List<iz0> cues;

    public FixedCueTrack(List<iz0> list) {
        // The list is a read-only view, so later changes to the caller's list still show through.
        this.cues = Collections.unmodifiableList(list);
    }

    @Override
    public int a(long timeUs) {
        // Gives 0 for negative times and -1 from time 0 on. For example, a(-5) is 0 and a(0) is
        // -1.
        return timeUs < 0 ? 0 : -1;
    }

    @Override
    public long b(int index) {
        boolean valid = true;
        if (index != 0) {
            valid = false;
        }
        // Only index 0 passes true to mp.p; every valid index maps to time 0.
        mp.p(valid);
        return 0;
    }

    @Override
    public int e() {
        return 1;
    }

    @Override
    public List<iz0> d(long timeUs) {
        return timeUs >= 0 ? this.cues : Collections.emptyList();
    }
}
