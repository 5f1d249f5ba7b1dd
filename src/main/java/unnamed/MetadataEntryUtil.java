package unnamed;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.metadata.Metadata;

public final class MetadataEntryUtil {

  /**
   * Always returns {@code null}.
   */
  public static byte[] getEntryData(Metadata.Entry entry) {
    return null;
  }

  /**
   * Always returns {@code null}.
   */
  public static Format getEntryFormat(Metadata.Entry entry) {
    return null;
  }
}
