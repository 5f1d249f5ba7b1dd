/*
 * Describes one byte range of a download: an id, a position, start and end byte offsets, and a
 * mutable count of bytes fetched so far. A slice counts as complete when start plus downloaded
 * lands exactly on end. Equality and hashing cover all five fields, so a slice's hash changes
 * whenever downloaded changes.
 */
package unnamed;

public final class FileSlice{
    public final int id;
    public final int position;
    public final long startBytes;
    public final long endBytes;
    /**
     * The only non-final field: bytes already received for this range, counted from startBytes.
     */
    public long downloaded;

    public final int getId() {
        return this.id;
    }

    public final int getPosition() {
        return this.position;
    }

    public final long getStartBytes() {
        return this.startBytes;
    }

    public final long getEndBytes() {
        return this.endBytes;
    }

    public final long getDownloaded() {
        return this.downloaded;
    }
   
    /**
     * Exact equality, not >=: with start 100 and end 200 it is true only at downloaded 100, and
     * false at 99 or at 101.
     */
    public final boolean isComplete() {
      return this.startBytes + this.downloaded == this.endBytes;
   }

    public FileSlice(int id, int position, long startBytes, long endBytes, long downloaded) {
        this.id = id;
        this.position = position;
        this.startBytes = startBytes;
        this.endBytes = endBytes;
        this.downloaded = downloaded;
    }

   /**
    * All-zero slice; with start, end and downloaded all 0, isComplete reports true.
    */
   public FileSlice() {
        this(0, 0, 0L, 0L, 0L);
   }

   @Override
   public boolean equals(Object other) {
      if(this != other) {
         if(other instanceof FileSlice) {
            FileSlice slice = (FileSlice)other;
            if(this.id == slice.id && this.position == slice.position && this.startBytes == slice.startBytes && this.endBytes == slice.endBytes && this.downloaded == slice.downloaded) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }

   @Override
   public int hashCode() {
      // Standard 31-multiplier combination in field order; each long is folded to an int by xoring
      // its high and low 32 bits.
      int result = (this.id * 31 + this.position) * 31;
      long value = this.startBytes;
      result = (result + (int)(value ^ value >>> 32)) * 31;
      value = this.endBytes;
      result = (result + (int)(value ^ value >>> 32)) * 31;
      value = this.downloaded;
      return result + (int)(value ^ value >>> 32);
   }

   @Override
   public String toString() {
      return "FileSlice(id=" + this.id + ", position=" + this.position + ", startBytes=" + this.startBytes + ", endBytes=" + this.endBytes + ", downloaded=" + this.downloaded + ')';
   }
}
