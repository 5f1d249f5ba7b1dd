/*
 * Orders int arrays ascending by element 0 only; arrays with equal first elements compare as
 * equal.
 */
package unnamed;

import java.util.Comparator;

public class IntArrayComparator implements Comparator<int[]> {
    public IntArrayComparator(IntArraySorter owner)
    {
    }

   @Override
   public int compare(int[] first, int[] second) 
    {
         return first[0] - second[0];
   }

}
