/*
 * Declares a media source that is prepared with a SourceListener and a transfer listener, reports
 * timelines through onSourceChanged, creates and releases periods addressed by MediaPeriodId, and
 * registers event listeners together with a Handler. MediaPeriodId names a period by its uid plus
 * ad group, ad index, window sequence number and next ad group index, each -1 when unset.
 */
package unnamed;

import android.os.Handler;

public interface MediaSource {
      void release(SourceListener listener);

      void addEventListener(Handler handler, SourceEventListener eventListener);

      void removeEventListener(SourceEventListener eventListener);

      void maybeThrowError();

      void releasePeriod(MediaPeriod period);

      void prepare(SourceListener listener, DataTransferListener transferListener);

      MediaPeriod createPeriod(MediaSource.MediaPeriodId id, BufferAllocator allocator, long startPosition);

   public interface SourceListener {
      void onSourceChanged(MediaSource source, PlaybackTimeline timeline);
   }

   public static final class MediaPeriodId {
      public final Object periodUid;
      public final int adGroupIndex;
      public final int adIndexInAdGroup;
      public final long windowSequenceNumber;
      public final int nextAdGroupIndex;

      /**
       * Content period with no window: every index and the sequence number are -1.
       */
      public MediaPeriodId(Object periodUid) {
         this.periodUid = periodUid;
         this.adGroupIndex = -1;
         this.adIndexInAdGroup = -1;
         this.windowSequenceNumber = (long)-1;
         this.nextAdGroupIndex = -1;
      }

      /**
       * Ad period: adGroupIndex is set, so isAd is true unless -1 is passed.
       */
      public MediaPeriodId(Object periodUid, int adGroupIndex, int adIndexInAdGroup, long windowSequenceNumber) {
         this.periodUid = periodUid;
         this.adGroupIndex = adGroupIndex;
         this.adIndexInAdGroup = adIndexInAdGroup;
         this.windowSequenceNumber = windowSequenceNumber;
         this.nextAdGroupIndex = -1;
      }

      public MediaPeriodId(Object periodUid, long windowSequenceNumber) {
         this.periodUid = periodUid;
         this.adGroupIndex = -1;
         this.adIndexInAdGroup = -1;
         this.windowSequenceNumber = windowSequenceNumber;
         this.nextAdGroupIndex = -1;
      }

      /**
       * Content period that knows the next ad group; for example (uid, 4, 2) is not an ad but
       * points at group 2.
       */
      public MediaPeriodId(Object periodUid, long windowSequenceNumber, int nextAdGroupIndex) {
         this.periodUid = periodUid;
         this.adGroupIndex = -1;
         this.adIndexInAdGroup = -1;
         this.windowSequenceNumber = windowSequenceNumber;
         this.nextAdGroupIndex = nextAdGroupIndex;
      }

      public boolean isAd() {
         return this.adGroupIndex != -1;
      }

      @Override
      public boolean equals(Object other) {
         if(this == other)
            return true;
         if(other != null && this.getClass() == other.getClass()) {
            MediaSource.MediaPeriodId that = (MediaSource.MediaPeriodId)other;
            // All five fields must match; periodUid must be non-null here and in hashCode, or a
            // NullPointerException follows.
            return !this.periodUid.equals(that.periodUid) || this.adGroupIndex != that.adGroupIndex || this.adIndexInAdGroup != that.adIndexInAdGroup || this.windowSequenceNumber != that.windowSequenceNumber || this.nextAdGroupIndex != that.nextAdGroupIndex?false:true;
         } else {
            return false;
         }
      }

      @Override
      public int hashCode() {
         int result = 17;
         result = 31 * result + this.periodUid.hashCode();
         result = 31 * result + this.adGroupIndex;
         result = 31 * result + this.adIndexInAdGroup;
         // The cast keeps the low 32 bits, so sequence numbers 1 and 4294967297 hash the same yet
         // stay unequal.
         result = 31 * result + (int)this.windowSequenceNumber;
         result = 31 * result + this.nextAdGroupIndex;
         return result;
      }
   }
}
