/*
 * Array helpers: a fixed-size list view over an array, and a copy whose offset and bounds can fall
 * back to defaults picked by mask bits.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

public class ArrayExtensions extends ArrayExtensionsBase {

   public static final <T> List<T> asList(T[] array) {
      // Arrays.asList gives a list backed by the array, so writes pass through to it and the size
      // cannot change.
      List<T> list = Arrays.asList(array);
      return list;
   }

   // Bits 2, 4 and 8 of the mask select the default offset, start and end.
   public static Object[] copyInto(Object[] source, Object[] destination, int destinationOffset, int startIndex, int endIndex, int defaultsMask) {
      if ((defaultsMask & 2) != 0) {
         destinationOffset = 0;
      }

      if ((defaultsMask & 4) != 0) {
         startIndex = 0;
      }

      if ((defaultsMask & 8) != 0) {
         endIndex = source.length;
      }

      // Copies endIndex minus startIndex elements; for example, mask 14 (2|4|8) copies the whole
      // source to index 0, so destination must be at least as long.
      System.arraycopy(source, startIndex, destination, destinationOffset, endIndex - startIndex);
      return destination;
   }
}
