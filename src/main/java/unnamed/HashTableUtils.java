/*
 * Provides helpers for a compact hash table whose bucket array is a byte[], short[] or int[]
 * chosen by capacity, with collisions chained through an int array. Buckets and chain links hold
 * 1-based entry indices, where 0 means empty or end of chain. Each link word also carries the hash
 * bits that lie outside the mask. findEntry walks one bucket's chain, unlinks the first matching
 * entry and returns its 0-based index, using readEntry, writeEntry and replaceMaskedBits to do so.
 */
package unnamed;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

public final class HashTableUtils {

  public static int readEntry(Object array_of_bytes, int where) {
    // Values are read unsigned, so a byte table holds 0..255 and a short table holds 0..65535.
    if (array_of_bytes instanceof byte[])
      return ((byte[]) array_of_bytes)[where] & 0xFF;
    else
      if (array_of_bytes instanceof short[])
        return ((short[])array_of_bytes)[where] & 0xFFFF;
      else
        return ((int[])array_of_bytes)[where];
  }

  public static int findEntry(@NullableDecl Object hashobj, @NullableDecl Object value, int seconds, Object gtv, int[] nextDataByte, Object[] hashes, @NullableDecl Object[] gottables) {
    int hashCode = ObjectHelpers.hashOf(hashobj);
    // seconds serves as the bucket mask; for example, mask 15 and hash 0x53 select bucket 3.
    int y = seconds & hashCode;
    int entry = readEntry(gtv, y);
    if(entry == 0)
      return -1;

    int invertedSecondsBits = ~seconds;
    // Only the hash bits above the mask are compared against each chain word, which is a cheap
    // filter before the equality check.
    int maskedValueHashBits = hashCode & invertedSecondsBits;
    int previousIndexMinusOne = -1;
    while(true) {
      int indexMinusOne = entry - 1;
      int nextIndexHash = nextDataByte[indexMinusOne];
      if(((nextIndexHash) & (invertedSecondsBits)) == maskedValueHashBits) {
        Object next = hashes[indexMinusOne];
        if(ObjectHelpers.equal(hashobj, next)) {
          // When gottables is null, only keys are matched; otherwise the stored value must also be
          // equal.
          if(gottables == null || ObjectHelpers.equal(value, gottables[indexMinusOne])) {
            int nextIndex = (nextIndexHash) & (seconds);
            // The match is cut out of the chain, either from the bucket if it came first or from
            // the link bits of the previous entry.
            if (previousIndexMinusOne == -1) {
              writeEntry(gtv, y, nextIndex);
            } else {
              nextDataByte[previousIndexMinusOne] = replaceMaskedBits(nextDataByte[previousIndexMinusOne], nextIndex, seconds);
            }
            return indexMinusOne;
          }
        }
      }
      int index = (nextIndexHash) & (seconds);
      if (index == 0)
        return -1;
      previousIndexMinusOne = indexMinusOne;
      entry = index;
    }
  }

  public static Object newTable(int cap) {
    // For example, cap 300 is rejected because highestOneBit(300) is 256, and cap 512 yields a
    // short[].
    if (cap < 2 || cap > 1073741824 || Integer.highestOneBit(cap) != cap) {
      throw new IllegalArgumentException(StringHelpers.concatIntStringInt(52, "must be power of 2 between 2^1 and 2^30: ", cap));
    }
    if (cap <= 256) {
      return new byte[cap];
    } else if (cap <= 65536) {
      return new short[cap];
    } else {
      return new int[cap];
    }
  }

  public static void writeEntry(Object metas, int a2, int a3) {
      if (metas instanceof byte[])
          ((byte[])metas)[a2] = ((byte)a3);
      else
        if (metas instanceof short[])
          ((short[])metas)[a2] = ((short)a3);
        else
          ((int[])metas)[a2] = a3;
  }

  // Keeps the bits of nextIndex outside mask i and takes the bits inside it from next.
  public static int replaceMaskedBits(int nextIndex, int next, int i) {
    return (nextIndex & ~i | (next) & (i));
  }

}
