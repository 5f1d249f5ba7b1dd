/*
 * Defines the contract for a media period. It is prepared asynchronously, with the callback told
 * through onPrepared. It exposes track groups and maps selections to sample streams. It also
 * reports and drives buffering and loading, and handles seeks, including adjusting them with seek
 * parameters.
 */
package unnamed;

import com.google.android.exoplayer2.source.TrackGroupArray;

public interface MediaPeriod extends Attachable {

  interface MediaPeriodCallback extends Callback<MediaPeriod> {

    void onPrepared(MediaPeriod mediaPeriod);

  }

  void prepare(MediaPeriodCallback callback, long positionUs);

  void maybeThrowPrepareError() throws ParseException2;

  TrackGroupArray getTrackGroups();

  long selectTracks(TrackSelection[] selections, boolean[] mayRetainStreamFlags, SampleReader[] streams, boolean[] streamResetFlags, long positionUs);

  void discardBuffer(long positionUs, boolean toKeyframe);

  void reevaluateBuffer(long loadingPositionUs);

  long readDiscontinuity();

  long getBufferedPositionUs();

  long getNextLoadPositionUs();

  boolean continueLoading(long positionUs);

  boolean isLoading();

  long seekToUs(long positionUs);

  long getAdjustedSeekPositionUs(long positionUs, SeekParameters seekParameters);

}
