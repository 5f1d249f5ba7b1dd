package unnamed;

import kotlin.jvm.internal.Intrinsics;
import java.util.Comparator;

/**
 * Finished mates come first, and among finished ones the earlier finish time ranks first.
 * Unfinished mates rank by greater distance at the secondKey entry.
 */
public final class MateActivityComparator<T> implements Comparator<GhostMate> {
    public final int secondKey;

    public MateActivityComparator(int i) {
        this.secondKey = i;
    }

    @Override // java.util.Comparator
    public final int compare(GhostMate ghostMate, GhostMate ghostMate2) {
        long j;
        long j2;
        GhostMate ghostMate3 = ghostMate;
        GhostMate ghostMate4 = ghostMate2;
        Intrinsics.checkParameterIsNotNull(ghostMate3, "mate");
        Intrinsics.checkParameterIsNotNull(ghostMate4, "mate2");
        if (ghostMate3.finished && !ghostMate4.finished) {
            return -1;
        }
        if (!ghostMate3.finished && ghostMate4.finished) {
            return 1;
        }
        if (ghostMate3.finished && ghostMate4.finished) {
            return ghostMate3.finishTime < ghostMate4.finishTime ? -1 : ghostMate3.finishTime > ghostMate4.finishTime ? 1 : 0;
        }
        // Comparing also stores the entry's distance in lastDistance. A mate with no non-null
        // entry is compared on its previously stored value.
        if (ghostMate3.getMateActivityDataHashMap().containsKey(Integer.valueOf(this.secondKey)) && ghostMate3.getMateActivityDataHashMap().get(Integer.valueOf(this.secondKey)) != null) {
            ghostMate3.lastDistance = ghostMate3.getMateActivityDataHashMap().get(Integer.valueOf(this.secondKey)).distance;
        }
        j = ghostMate3.lastDistance;
        if (ghostMate4.getMateActivityDataHashMap().containsKey(Integer.valueOf(this.secondKey)) && ghostMate4.getMateActivityDataHashMap().get(Integer.valueOf(this.secondKey)) != null) {
            ghostMate4.lastDistance = ghostMate4.getMateActivityDataHashMap().get(Integer.valueOf(this.secondKey)).distance;
        }
        j2 = ghostMate4.lastDistance;
        if (j > j2) {
            return -1;
        }
        return j < j2 ? 1 : 0;
    }
}
