/*
 * Shifts a wrapped subtitle's timeline by timeOffsetUs. Incoming times have the offset subtracted,
 * and returned times have it added. For example, with an offset of 1000, a query at 5000 asks the
 * wrapped subtitle about 4000. The event count passes through unchanged.
 */
package unnamed;

import java.util.List;

public abstract class OffsetTimeline extends SubtitleBufferBase implements TimedSubtitle {

  public TimedSubtitle wrapped;
  public long timeOffsetUs;

  @Override
  public int getIndexForTime(long timeUs) {
    Checks.checkNotNull(wrapped);
    return ((TimedSubtitle)wrapped).getIndexForTime(timeUs - timeOffsetUs);
  }

  @Override
  public long getTimeForIndex(int index) {
    Checks.checkNotNull(wrapped);
    return ((TimedSubtitle)wrapped).getTimeForIndex(index) + timeOffsetUs;
  }

  @Override
  public void clear() {
    // After clear, every query fails the non-null check until wrapped is set again.
    super.clear();
    wrapped = null;
  }

  @Override
  public List<SubtitleCue> getCuesAt(long timeUs) {
    Checks.checkNotNull(wrapped);
    return ((TimedSubtitle)wrapped).getCuesAt(timeUs - timeOffsetUs);
  }

  @Override
  public int getEventTimeCount() {
    Checks.checkNotNull(wrapped);
    return ((TimedSubtitle)wrapped).getEventTimeCount();
  }

}
