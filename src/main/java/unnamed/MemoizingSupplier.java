package unnamed;

import java.io.Serializable;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

public final class MemoizingSupplier<T> implements com.google.common.base.Supplier<T>, Serializable {
   public final com.google.common.base.Supplier<T> delegate;
   @NullableDecl
   public transient T value;
   public transient volatile boolean initialized;

   public MemoizingSupplier(com.google.common.base.Supplier<T> delegate) {
      if (delegate == null) {
         throw new NullPointerException();
      }
      this.delegate = delegate;
   }

   @Override
   public final T get() {
      // The first check runs without the lock and skips locking once the value exists; the second
      // check, under the lock, lets only one thread call the delegate.
      if (!this.initialized) {
         synchronized (this) {
            if (!this.initialized) {
               T result = this.delegate.get();
               // value is written before the volatile flag, so any thread that sees initialized as
               // true also sees the value.
               this.value = result;
               this.initialized = true;
               return result;
            }
         }
      }

      return this.value;
   }

   @Override
   public final String toString() {
      Object description;
      if (this.initialized) {
         String valueText = String.valueOf(this.value);
         description = StringHelpers.concatIntThreeStrings(valueText.length() + 25, "<supplier that returned ", valueText, ">");
      } else {
         description = this.delegate;
      }

      String descriptionText = String.valueOf(description);
      return StringHelpers.concatIntThreeStrings(descriptionText.length() + 19, "Suppliers.memoize(", descriptionText, ")");
   }
}
