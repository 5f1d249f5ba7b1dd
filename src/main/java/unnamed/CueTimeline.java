/*
 * Stores cues side by side with their times in microseconds and answers, through lz0, which cue
 * applies at a given time, how many times exist, the time at an index, and the index found for a
 * time.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public final class CueTimeline implements lz0
{
    public final iz0[] cues;
    public final long[] timesUs;
    
    @Override
    public List<iz0> d(final long timeUs) {
        // Index -1, or a slot holding iz0.s, gives an empty list; otherwise the list holds the one
        // cue at that index.
        final int index = i41.e(this.timesUs, timeUs, true, false);
        List<iz0> cueList;
        if (index != -1 && this.cues[index] != iz0.s) {
            cueList = Collections.singletonList(this.cues[index]);
        }
        else {
            cueList = Collections.emptyList();
        }
        return cueList;
    }
    
    @Override
    public int e() {
        return this.timesUs.length;
    }
    
    @Override
    public long b(final int index) {
        mp.p(index >= 0);
        mp.p(index < this.timesUs.length);
        return this.timesUs[index];
    }
    
    @Override
    public int a(final long timeUs) {
        // An index equal to or past the array length becomes -1, so the caller gets either a valid
        // slot in timesUs or -1.
        final int index = i41.c(this.timesUs, timeUs, false, false);
        int result;
        if (index < this.timesUs.length) {
            result = index;
        }
        else {
            result = -1;
        }
        return result;
    }
    
    /**
     * Both arrays are kept as given, and cues[i] is read with the index found in timesUs, so their
     * lengths and order must match.
     */
    public CueTimeline(final iz0[] cues, final long[] timesUs) {
        this.cues = cues;
        this.timesUs = timesUs;
    }
}
