/*
 * Orders ghost mates for a ranking: finished before unfinished, finished ones by earlier finish
 * time, the rest by farther distance at the activity data key given at construction. Comparing
 * updates each unfinished mate's lastDistance, so a mate without data at that key keeps its
 * previous distance.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import java.util.Comparator;

public final class MateActivityComparator<T> implements Comparator<GhostMate> {
    public final int secondKey;

    public MateActivityComparator(int secondKey) {
        this.secondKey = secondKey;
    }

    @Override // java.util.Comparator
    public final int compare(GhostMate mate, GhostMate mate2) {
        long distance;
        long distance2;
        Intrinsics.checkParameterIsNotNull(mate, "mate");
        Intrinsics.checkParameterIsNotNull(mate2, "mate2");
        // Finished mates rank ahead of unfinished ones whatever their distance.
        if (mate.finished && !mate2.finished) {
            return -1;
        }
        if (!mate.finished && mate2.finished) {
            return 1;
        }
        if (mate.finished && mate2.finished) {
            // Example: finish times 300 and 420 give -1, so the 300 mate ranks first.
            return mate.finishTime < mate2.finishTime ? -1 : mate.finishTime > mate2.finishTime ? 1 : 0;
        }
        // A missing key or null entry leaves lastDistance unchanged rather than resetting it.
        if (mate.getMateActivityDataHashMap().containsKey(Integer.valueOf(this.secondKey)) && mate.getMateActivityDataHashMap().get(Integer.valueOf(this.secondKey)) != null) {
            mate.lastDistance = mate.getMateActivityDataHashMap().get(Integer.valueOf(this.secondKey)).distance;
        }
        distance = mate.lastDistance;
        if (mate2.getMateActivityDataHashMap().containsKey(Integer.valueOf(this.secondKey)) && mate2.getMateActivityDataHashMap().get(Integer.valueOf(this.secondKey)) != null) {
            mate2.lastDistance = mate2.getMateActivityDataHashMap().get(Integer.valueOf(this.secondKey)).distance;
        }
        distance2 = mate2.lastDistance;
        // Larger distance ranks first: 1200 against 900 gives -1.
        if (distance > distance2) {
            return -1;
        }
        return distance < distance2 ? 1 : 0;
    }
}
