/*
 * Steps from first to last inclusive by step, counting up when step is positive and down
 * otherwise. Iteration ends only when next lands exactly on last, so last must be reachable from
 * first by whole steps: first 5, last 1, step -2 yields 5, 3, 1.
 */
package unnamed;

import kotlin.collections.IntIterator;
import java.util.NoSuchElementException;

public final class ReverseIntIterator extends IntIterator {
   public final int step;
   public final int last;
   public boolean hasMore;
   public int next;

   public ReverseIntIterator(int first, int last, int step) {
      this.step = step;
      this.last = last;
      boolean hasMore = true;
      // A positive step over first > last, or a zero or negative step over first < last, gives an
      // empty range.
      if (step > 0) {
         if (first > last) {
            hasMore = false;
         }
      } else if (first < last) {
         hasMore = false;
      }

      this.hasMore = hasMore;
      this.next = this.hasMore ? first : this.last;
   }

   @Override
   public int nextInt() {
      int value = this.next;
      // Reaching last returns it once and clears hasMore; a further call throws
      // NoSuchElementException.
      if (value == this.last) {
         if (this.hasMore) {
            this.hasMore = false;
         } else {
            throw new NoSuchElementException();
         }
      } else {
         this.next = this.step + value;
      }

      return value;
   }

   @Override
   public boolean hasNext() {
      return this.hasMore;
   }
}
