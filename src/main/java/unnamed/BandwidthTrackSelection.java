/*
 * Defines a track selection that keeps only its track group and tracks (passed to the superclass)
 * and its config factory, leaves enable and setPlaybackSpeed empty, and always reports index 0 as
 * selected. The static fillTotals writes per-stream bitrates and their sum into a shared
 * three-dimensional matrix, and Config holds fixed default tuning values.
 */
package unnamed;

import com.google.android.exoplayer2.source.TrackGroup;

public class BandwidthTrackSelection extends BaseTrackSelection {

  public static interface ConfigFactory {


  }

  public static final class Factory implements ConfigFactory {
    public Factory(BandwidthMeter bandwidthProvider, float maxBandwidthFraction,
        long minTimeBetweenBufferReevaluationMs) {

    }

  }

  /**
   * Slot indices on the last axis of each matrix[i][index] entry: slot 0 receives the total across
   * all streams and slot 1 the stream's own bitrate.
   */
  private static final int CELL_INDEX = 0;
  private static final int BAND_INDEX = 1;
  public final ConfigFactory config;

  public BandwidthTrackSelection(
      TrackGroup group,
      int[] tracks,
      ConfigFactory config,
      long minDurationForQualityIncreaseMs,
      long maxDurationForQualityDecreaseMs,
      long minDurationToRetainAfterDiscardMs,
      float bandwidthFraction,
      long minTimeBetweenBufferReevaluationMs,
      Clock clock,
      Options options) {
    super(group, tracks);
      this.config = config;
  }

  /**
   * Stores each stream's chosen-track bitrate and then writes the same total into every stream's
   * row. Example: bitrates {{100,200},{50,80}} and track {1,0} give rows [250,200] and [250,50].
   * bitrates and track need at least matrix.length entries, and each matrix[i][index] needs at
   * least two.
   */
  public static void fillTotals(long[][][] matrix, int index, long[][] bitrates, int[] track) {
    long sum = 0;
    for (int i = 0; i < matrix.length; i++) {
      matrix[i][index][BAND_INDEX] = bitrates[i][track[i]];
      sum += matrix[i][index][BAND_INDEX];
    }
    for (final long[][] longs : matrix) {
      longs[index][CELL_INDEX] = sum;
    }
  }

  @Override
  public void enable() {

  }

  @Override
  public void setPlaybackSpeed(float playbackSpeed) {

  }

  @Override
  public int getSelectedIndexInTrackGroup() {
    return 0;
  }

  public static class Config implements TrackSelectionContract.Listener {
    public final BandwidthMeter bandwidthMeter;
    public final int minDurationForQualityIncreaseMs;
    public final int maxDurationForQualityDecreaseMs;
    public final int minDurationToRetainAfterDiscardMs;
    public final float bandwidthFraction;
    public final float bufferedFractionToSwitch;

    public final long minTimeBetweenSwitchMs;
    public final Clock clock;

    /**
     * Fixed defaults in milliseconds and fractions, such as 10000 ms, a 0.7 bandwidth fraction and
     * 2000 ms between switches; bandwidthMeter stays null.
     */
    public Config() {
      this.clock = Clock.DEFAULT;
      this.bandwidthMeter = null;
      this.minDurationForQualityIncreaseMs = 10000;
      this.maxDurationForQualityDecreaseMs = 25000;
      this.minDurationToRetainAfterDiscardMs = 25000;
      this.bandwidthFraction = (float) 0.7;
      this.bufferedFractionToSwitch = (float) 0.75;
      this.minTimeBetweenSwitchMs = 2000;
    }
  }
}
