/*
 * Stores primitive longs in a growable array and exposes them through GuardedList's boxed list
 * interface, with unboxed getLong and addLong alongside. Every mutator calls ensureMutable first.
 * Structural changes bump modCount, while set only overwrites a slot. Only the first size slots of
 * array hold elements.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collection;
import java.util.RandomAccess;

public final class LongArrayList extends GuardedList implements CopyableList, RandomAccess {

   /**
    * Backing storage whose length is the capacity; slots at size and beyond may hold stale values.
    */
   public long[] array;
   public int size;

   @Override
   public final Object get(int i) {
      this.checkIndex(i);
      // Boxes the element to Long; getLong returns the same value without boxing.
      return this.array[i];
   }

   public static final LongArrayList EMPTY_LIST;

   static {
      // A shared empty instance with mutable cleared, so its ensureMutable checks see it as
      // immutable.
      LongArrayList emptyList = new LongArrayList();
      emptyList.mutable = false;
      EMPTY_LIST = emptyList;
   }
   public LongArrayList() {
      long[] initialArray = new long[10];
      this.array = initialArray;
      this.size = 0;
   }

   @Override
   public final void add(int index, Object value) {
      this.addLong(index, (Long)value);
   }

   @Override
   public final boolean addAll(Collection collection) {
      ensureMutable();
      ByteUtils.requireNonNull(collection);
      if (!(collection instanceof LongArrayList)) {
         return super.addAll(collection);
      } else {
         LongArrayList other = (LongArrayList)collection;
         int otherSize = other.size;
         if (otherSize == 0) {
            // Adding an empty LongArrayList changes nothing and reports false without touching
            // modCount.
            return false;
         } else {
            int currentSize = this.size;
            // Guards the int sum: with size 10 and another list of Integer.MAX_VALUE - 5 elements,
            // the check fails and OutOfMemoryError is thrown instead of producing a negative size.
            if (Integer.MAX_VALUE - currentSize >= otherSize) {
               int newSize = otherSize + currentSize;
               long[] currentArray = this.array;
               if (newSize > currentArray.length) {
                  this.array = Arrays.copyOf(currentArray, newSize);
               }

               System.arraycopy(other.array, 0, this.array, this.size, other.size);
               this.size = newSize;
               super.modCount = super.modCount + 1;
               return true;
            } else {
               throw new OutOfMemoryError();
            }
         }
      }
   }


   public final long getLong(int index) {
      this.checkIndex(index);
      return this.array[index];
   }

   public final void checkIndex(int index) {
      boolean inRange;
      // Valid indexes run from 0 to size - 1; for size 3, index 3 is rejected even if the array
      // has room.
      if (index >= 0 && index < this.size) {
         inRange = true;
      } else {
         inRange = false;
      }
      if (!inRange) {
         throw new IndexOutOfBoundsException(this.makeOutOfBoundsMessage(index));
      }
   }

   public final String makeOutOfBoundsMessage(int index) {
      return StringHelpers.concatFiveParts(35, "Index:", index, ", Size:", this.size);
   }

   @Override
   public final boolean equals(Object otherObject) {
      if (this == otherObject) {
         return true;
      } else if (!(otherObject instanceof LongArrayList)) {
         return super.equals(otherObject);
      } else {
         LongArrayList other = (LongArrayList)otherObject;
         if (this.size != other.size) {
            return false;
         } else {
            long[] otherArray = other.array;

            // Only the first size slots are compared, so lists with different capacities but the
            // same contents are equal.
            for(int i = 0; i < this.size; ++i) {
               if (this.array[i] != otherArray[i]) {
                  return false;
               }
            }

            return true;
         }
      }
   }

   public final void addLong(int index, long value) {
      ensureMutable();
      // The index may equal size, which appends at the end.
      if (index >= 0 && index <= this.size) {
         int currentSize = this.size;
         long[] currentArray = this.array;
         if (currentSize < currentArray.length) {
            // With spare capacity, the tail moves one slot right in place to open the gap.
            System.arraycopy(currentArray, index, currentArray, index + 1, currentSize - index);
         } else {
            // When the array is full, a larger one is allocated and the two parts are copied
            // around the gap at index.
            long[] grownArray = new long[StringHelpers.scaleDivideOffsetInt(currentSize, 3, 2, 1)];
            System.arraycopy(currentArray, 0, grownArray, 0, index);
            System.arraycopy(this.array, index, grownArray, index + 1, this.size - index);
            this.array = grownArray;
         }

         this.array[index] = value;
         this.size = this.size + 1;
         super.modCount = super.modCount + 1;
      } else {
         throw new IndexOutOfBoundsException(this.makeOutOfBoundsMessage(index));
      }
   }

   @Override
   public final int hashCode() {
      int result = 1;

      for(int i = 0; i < this.size; ++i) {
         long element = this.array[i];
         // Folds each element's hashLong value with the usual 31 multiplier, starting from 1, so
         // an empty list hashes to 1.
         result = result * 31 + ByteUtils.hashLong(element);
      }

      return result;
   }

   @Override
   public final Object remove(int index) {
      ensureMutable();
      this.checkIndex(index);
      long removed = this.array[index];
      int currentSize = this.size;
      // Removing the last element needs no shift; its old value stays in the now-stale slot.
      if (index < currentSize - 1) {
         System.arraycopy(this.array, index + 1, this.array, index, currentSize - index - 1);
      }

      this.size = this.size - 1;
      this.modCount = this.modCount + 1;
      return removed;
   }

   @Override
   public final boolean remove(Object value) {
      ensureMutable();

      for(int i = 0; i < this.size; ++i) {
         // The array element is boxed to Long before equals, so only a Long of the same value
         // matches; an Integer 5 does not, and a null value throws.
         if (value.equals(this.array[i])) {
            long[] currentArray = this.array;
            System.arraycopy(currentArray, i + 1, currentArray, i, this.size - i - 1);
            this.size = this.size - 1;
            this.modCount = this.modCount + 1;
            return true;
         }
      }

      return false;
   }

   @Override
   public final void removeRange(int fromIndex, int toIndex) {
      ensureMutable();
      if (toIndex >= fromIndex) {
         long[] currentArray = this.array;
         // Example: with size 6, removeRange(1, 3) copies elements 3..5 down to 1..3 and drops
         // size to 4.
         System.arraycopy(currentArray, toIndex, currentArray, fromIndex, this.size - toIndex);
         this.size -= toIndex - fromIndex;
         super.modCount = super.modCount + 1;
      } else {
         throw new IndexOutOfBoundsException("toIndex < fromIndex");
      }
   }

   @Override
   public final Object set(int index, Object value) {
      long newValue = (Long)value;
      ensureMutable();
      this.checkIndex(index);
      long[] currentArray = this.array;
      long previous = currentArray[index];
      currentArray[index] = newValue;
      return previous;
   }

   @Override
   public final int size() {
      return this.size;
   }

   @Override
   public final CopyableList copyWithCapacity(int capacity) {
      // The requested capacity must cover the current size; the copy is a new array, so the two
      // lists change independently.
      if (capacity >= this.size) {
         long[] copiedArray = Arrays.copyOf(this.array, capacity);
         return new LongArrayList(copiedArray, this.size);
      } else {
         throw new IllegalArgumentException();
      }
   }

   /**
    * Uses the given array directly as storage, so the caller must not keep modifying it, and size
    * must not exceed its length.
    */
   public LongArrayList(long[] array, int size) {
      this.array = array;
      this.size = size;
   }
}
