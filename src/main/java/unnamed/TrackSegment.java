/*
 * Holds an sb5 route, its start time and a ua5 source, plus current and index fields that the
 * constructor leaves unset.
 */
package unnamed;

import java.util.List;

public class TrackSegment {
    public final List<sb5> route;
    public final long startTime;
    public final ua5 source;
    public sb5 current;
    public int index;

    public TrackSegment(long startTime, List<sb5> route, ua5 source) {
        this.route = route;
        this.startTime = startTime;
        this.source = source;
    }
}
