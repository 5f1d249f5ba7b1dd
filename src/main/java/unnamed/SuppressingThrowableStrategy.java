/*
 * Kotlin platform hook that attaches suppressed exceptions using Java's Throwable.addSuppressed.
 */
package unnamed;

public final class SuppressingThrowableStrategy extends kotlin.internal.PlatformImplementations {
   @Override
   public final void addSuppressed(Throwable throwable, Throwable suppressed) {
      throwable.addSuppressed(suppressed);
   }
}
