/*
 * Glide cache key built from a source key and a signature: both are written into the disk-cache
 * digest, and equals and hashCode use both, so one source under two signatures gives two cache
 * entries.
 */
package unnamed;

import com.bumptech.glide.load.Key;
import java.security.MessageDigest;

public final class DataCacheKey implements Key {
   public final Key sourceKey;
   public final Key signature;

   public DataCacheKey(Key sourceKey, Key signature) {
      this.sourceKey = sourceKey;
      this.signature = signature;
   }

   @Override
   public void updateDiskCacheKey(MessageDigest messageDigest) {
      // Source first, then signature; reversing the order changes the digest and so every stored
      // key.
      this.sourceKey.updateDiskCacheKey(messageDigest);
      this.signature.updateDiskCacheKey(messageDigest);
   }

   @Override
   public boolean equals(Object o) {
      if(!(o instanceof DataCacheKey)) {
         return false;
      } else {
         DataCacheKey other = (DataCacheKey)o;
         return this.sourceKey.equals(other.sourceKey) && this.signature.equals(other.signature);
      }
   }

   @Override
   public int hashCode() {
      int result = this.sourceKey.hashCode();
      result = 31 * result + this.signature.hashCode();
      return result;
   }

   @Override
   public String toString() {
      return StringHelpers.newBuilderOf("DataCacheKey{sourceKey=").append(this.sourceKey).append(", signature=").append(this.signature).append('}').toString();
   }
}
