/*
 * Value key pairing a class with a boolean flag; equals and hashCode both use these two fields.
 */
package unnamed;

public class TypeFlagKey {
  public final Class<?> type;
  public final boolean flag;

  public TypeFlagKey(Class type, boolean flag, ClassRegistry classRegistry) {
    this.type = type;
    this.flag = flag;
  }

  @Override
  public boolean equals(Object object) {
    if (!(object instanceof TypeFlagKey)) {
      return false;
    }
    TypeFlagKey other = (TypeFlagKey) object;
    return other.type.equals(this.type) && other.flag == this.flag;
  }

  @Override
  public int hashCode() {
    // The flag enters the hash through Boolean.hashCode, 1231 for true and 1237 for false, so keys
    // differing only in flag hash differently.
    return ((this.type.hashCode() ^ 1000003) * 1000003) ^ Boolean.valueOf(this.flag).hashCode();
  }
}
