package unnamed;

import kotlin.jvm.internal.Intrinsics;

public abstract class PropertyReferenceBase extends CallableBase implements ReflectiveProperty {

  public PropertyReferenceBase() {
  }

  /**
   * @param receiver The receiver of this property.
   * @param owner The class that owns the property.
   * @param name The name of the property.
   * @param signature The signature of the property.
   * @param flags Only the lowest bit is used; it is passed on to the superclass as a boolean.
   */
  public PropertyReferenceBase(
      Object receiver,
      Class owner,
      String name,
      String signature,
      int flags) {
    // Only bit 0 decides the flag. For example, flags 3 gives true and flags 2 gives false.
    super(receiver, owner, name, signature, (flags & 1) == 1);
  }

  @Override
  public ReflectiveProperty reflect() {
    return (ReflectiveProperty) super.reflect();
  }

  /**
   * Two references are equal when owner, name, signature and receiver all match. Any other
   * ReflectiveProperty is compared with the computed reflected form.
   */
  @Override
  public boolean equals(Object obj) {
    if (obj == this) {
      return true;
    } else if (obj instanceof PropertyReferenceBase) {
      final PropertyReferenceBase that = (PropertyReferenceBase) obj;
      return getOwner().equals(that.getOwner()) && name.equals(that.name)
          && signature.equals(that.signature) && Intrinsics.areEqual(receiver, that.receiver);
    } else if (obj instanceof ReflectiveProperty) {
      return obj.equals(compute());
    } else {
      return false;
    }
  }

  /**
   * The receiver is left out of the hash. This keeps equal objects consistent, since they always
   * share owner, name and signature.
   */
  @Override
  public int hashCode() {
    int result = getOwner().hashCode() * 31;
    result = StringHelper.hashStep(name, result, 31);
    result = signature.hashCode() + result;
    return result;
  }

  @Override
  public String toString() {
    // When compute returns this object, reflection is unavailable and a fixed fallback text is
    // used.
    ReflectiveCallable reflected = compute();
    return reflected != this ? reflected.toString()
        : StringHelper.appendAndBuild(StringHelper.builderOf("property "), name, " (Kotlin reflection is not available)");
  }
}
