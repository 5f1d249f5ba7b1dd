/*
 * Options value for a Google Play services Api, holding four booleans, three strings and two Long
 * values. The only constructor sets every field to false or null, so every instance equals the
 * shared INSTANCE. equals and hashCode cover the same nine fields in the same order.
 */
package unnamed;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.internal.Objects;

import java.util.Arrays;

public final class SyncFlags implements Api.ApiOptions.Optional {
  public final boolean flagOne;
  public final boolean flagTwo;
  public final String label;
  public final boolean flagThree;
  public final boolean flagFour;
  public final String nameOne;
  public final String nameTwo;
  public final Long timestampOne;
  public final Long timestampTwo;

  /**
   * Shared default options object, built once at class load.
   */
  public static final SyncFlags INSTANCE = new SyncFlags();

  public SyncFlags() {
    this.flagOne = false;
    this.flagTwo = false;
    this.label = null;
    this.flagThree = false;
    this.flagFour = false;
    this.nameOne = null;
    this.nameTwo = null;
    this.timestampOne = null;
    this.timestampTwo = null;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) {
      return true;
    }
    if (!(other instanceof SyncFlags)) {
      return false;
    }
    SyncFlags that = (SyncFlags) other;
    // Booleans compare with ==; the string and Long fields go through Objects.equal.
    return (this.flagOne == that.flagOne)
         && (this.flagTwo == that.flagTwo)
         && Objects.equal(this.label, that.label)
         && (this.flagThree == that.flagThree)
         && (this.flagFour == that.flagFour)
         && Objects.equal(this.nameOne, that.nameOne)
         && Objects.equal(this.nameTwo, that.nameTwo)
         && Objects.equal(this.timestampOne, that.timestampOne)
         && Objects.equal(this.timestampTwo, that.timestampTwo);
  }

  @Override
  public int hashCode() {
    // Booleans are boxed so Arrays.hashCode can mix them with the nullable fields; a null entry
    // counts as 0, so equal objects always hash alike.
    return Arrays.hashCode(new Object[]{Boolean.valueOf(this.flagOne), Boolean.valueOf(this.flagTwo), this.label,
        Boolean.valueOf(this.flagThree), Boolean.valueOf(this.flagFour), this.nameOne, this.nameTwo,
        this.timestampOne, this.timestampTwo});
  }
}
