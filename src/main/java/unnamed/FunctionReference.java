/*
 * Models a function reference with a fixed arity and a receiver, built on CallableBase, which
 * supplies the owner, name, signature and compute(). Equality and hashing are built from those
 * getters plus arity, flags and receiver, and toString falls back to fixed text when compute()
 * yields the object itself.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public class FunctionReference extends CallableBase implements CallableKind, KCallable {
  public final int arity;
  public final int flags;

  /**
   * Flags is fixed at 0 here, so instances made by this constructor differ only in arity, receiver
   * and what CallableBase reports.
   */
  public FunctionReference(int arity, Object receiver) {
    super(receiver, null, null, null, false);
    this.arity = arity;
    this.flags = 0;
  }

  @Override
  public int getArity() {
    return this.arity;
  }

  @Override
  public boolean equals(Object o) {
    boolean result = true;
    if (o == this) {
      return true;
    } else if (o instanceof FunctionReference) {
      FunctionReference other = (FunctionReference) o;
      // Owner and receiver go through Intrinsics.areEqual, which accepts nulls, while name and
      // signature are compared with equals and so must not be null.
      if (!Intrinsics.areEqual(this.getOwner(), other.getOwner()) || !this.getName().equals(other.getName())
          || !this.getSignature().equals(other.getSignature()) || this.flags != other.flags
          || this.arity != other.arity || !Intrinsics.areEqual(this.receiver, other.receiver)) {
        result = false;
      }

      return result;
    } else if (o instanceof KCallable) {
      // Any other KCallable is compared with the object compute() returns.
      return o.equals(this.compute());
    } else {
      return false;
    }
  }

  @Override
  public int hashCode() {
    int ownerHash;
    if (this.getOwner() == null) {
      ownerHash = 0;
    } else {
      ownerHash = this.getOwner().hashCode() * 31;
    }

    // Only owner, name and signature feed the hash, so equal references hash alike; with a null
    // owner, a name hash of 7 and a signature hash of 3 give 7 * 31 + 3 = 220.
    return (ownerHash + this.getName().hashCode()) * 31 + this.getSignature().hashCode();
  }

  @Override
  public KFunction asKCallable() {
    if (ReflectionFactory.instance == null) {
      throw null;
    } else {
      return this;
    }
  }

  @Override
  public KFunction getReflected() {
    return (KFunction) super.getReflected();
  }

  @Override
  public String toString() {
    // When compute() returns another object, that object's text is used; otherwise the name
    // "<init>" gets the constructor text.
    KFunction reflected = this.compute();
    if (reflected != this) {
      return reflected.toString();
    } else {
      String text;
      if ("<init>".equals(this.getName())) {
        text = "constructor (Kotlin reflection is not available)";
      } else {
        StringBuilder builder;
        builder = StringHelpers.newBuilderOf("function ");
        builder.append(this.getName());
        builder.append(" (Kotlin reflection is not available)");
        text = builder.toString();
      }

      return text;
    }
  }
}
