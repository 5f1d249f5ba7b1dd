/*
 * Holds a Configuration and a ByteString3, each possibly null, with volatile fields and
 * double-checked locking for the lazy writes. getCount and getResolved read the bytes first and
 * fall back to the Configuration, and equals turns each side into a comparable form before
 * comparing. The class initializer obtains ExtensionRegistry.getInstance() once.
 */
package unnamed;

public class LazyValue {
  static {
    ExtensionRegistry.getInstance();
  }

  public volatile Configuration primary;
  public volatile ByteString3 resolved;

  public final int getCount() {
    ByteString3 bytes = this.resolved;
    int count;
    if (bytes != null) {
      // Bytes already set win; otherwise the Configuration's serialized size is used, and with
      // neither the count is 0.
      count = bytes.size();
    } else {
      Configuration value = this.primary;
      if (value != null) {
        count = value.getSerializedSize();
      } else {
        count = 0;
      }
    }

    return count;
  }

  public final Configuration initWith(Configuration configuration) {
    if (this.primary == null) {
      // Checked again inside the lock, so two racing threads set primary only once; later calls
      // return the first Configuration given.
      synchronized (this) {
        if (this.primary == null) {
          try {
            if (false) {
              throw (ErrorMessages) null;
            }

            this.primary = configuration;
            this.resolved = ByteString3.EMPTY;
          } catch (ErrorMessages e) {
            this.primary = configuration;
            this.resolved = ByteString3.EMPTY;
          }
        }
      }
    }

    return this.primary;
  }

  public final ByteString3 getResolved() {
    ByteString3 value = this.resolved;
    if (value != null) {
      return value;
    } else {
      synchronized (this) {
        value = this.resolved;
        if (value != null) {
          return value;
        }

        // With no Configuration the bytes become ByteString3.EMPTY, so getResolved never returns
        // null.
        if (this.primary == null) {
          this.resolved = ByteString3.EMPTY;
        } else {
          this.resolved = this.primary.toByteString();
        }

        value = this.resolved;
      }

      return value;
    }
  }

  @Override
  public boolean equals(Object o) {
    boolean result;
    if (o == this) {
      result = true;
    } else {
      if (!(o instanceof LazyValue)) {
        return false;
      }

      LazyValue other = (LazyValue) o;
      StateSource mine = this.primary;
      StateSource theirs = other.primary;
      // With neither side holding a Configuration, the bytes are compared; if only one side has
      // one, the other side is given the first side's getState() before the comparison.
      if (mine == null && theirs == null) {
        result = this.getResolved().equals(other.getResolved());
      } else if (mine != null && theirs != null) {
        result = mine.equals(theirs);
      } else if (mine != null) {
        result = mine.equals(other.initWith(mine.getState()));
      } else {
        result = this.initWith(theirs.getState()).equals(theirs);
      }
    }

    return result;
  }

  @Override
  public int hashCode() {
    // A constant hash keeps equal values on equal hashes, whichever form each side holds.
    return 1;
  }
}
