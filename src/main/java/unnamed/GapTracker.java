package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The user's distance second by second in this session: what the ghosts are measured against. */
public class GapTracker {
    public static GapTracker instance;
    public final List<int[]> points = new ArrayList<>();

    public static GapTracker getInstance() {
        if (instance == null) {
            instance = new GapTracker();
        }
        return instance;
    }

    public void addPoint(int time, int distance) {
        points.add(new int[] {time, distance});
    }

    /** The user's distance at a second of the ride, -1 before the first. */
    public int distanceAt(int time) {
        int distance = -1;
        for (int[] point : points) {
            if (point[0] <= time) {
                distance = point[1];
            }
        }
        return distance;
    }
}
