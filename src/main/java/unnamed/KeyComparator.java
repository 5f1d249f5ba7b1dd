package unnamed;

import java.util.Comparator;

/**
 * A {@link Comparator} that compares {@link Diagnostics.Entry} by key.
 */
public final class KeyComparator implements Comparator<Diagnostics.Entry> {
  /** A static instance of this class. */
  public static final KeyComparator INSTANCE = new KeyComparator();

  @Override
  public int compare(Diagnostics.Entry e1, Diagnostics.Entry e2) {
    return ((DiagnosticsEntry) e1).key.compareTo(((DiagnosticsEntry) e2).key);
  }
}
