package unnamed;

public final class SuppressingThrowableStrategy extends ThrowableStrategy {
   @Override
   public final void suppress(Throwable throwable, Throwable suppressed) {
      // Throws if suppressed is null or is the same object as throwable.
      throwable.addSuppressed(suppressed);
   }
}
