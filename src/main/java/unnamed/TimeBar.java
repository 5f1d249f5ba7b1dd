package unnamed;

/**
 * The model of a time bar used by player controls views.
 *
 * <p>A time bar can show a scrubber handle to allow a user to see or change the current playback
 * position and to seek to another position.
 */
public interface TimeBar {

  /** Listener for changes to the time bar's scrub position. */
  interface ScrubListener {
    /**
     * Called when the user starts moving the scrubber.
     *
     * @param timeBar The time bar.
     * @param position The position.
     */
    void onScrubStart(TimeBar timeBar, long position);

    /**
     * Called as the user moves the scrubber.
     *
     * @param timeBar The time bar.
     * @param position The position.
     */
    void onScrubMove(TimeBar timeBar, long position);

    /**
     * Called when the user stops moving the scrubber.
     *
     * @param timeBar The time bar.
     * @param position The position.
     * @param canceled Whether scrubbing was canceled.
     */
    void onScrubStop(TimeBar timeBar, long position, boolean canceled);
  }

  /**
   * Adds a listener for time bar scrubbing events.
   *
   * @param listener The listener to add.
   */
  void addListener(ScrubListener listener);

  /**
   * Sets the duration for the bar.
   *
   * @param duration The duration.
   */
  void setDuration(long duration);

  /**
   * Sets the position for the bar.
   *
   * @param position The position to set.
   */
  void setPosition(long position);

  /**
   * Sets the buffered position for the bar.
   *
   * @param bufferedPosition The buffered position to set.
   */
  void setBufferedPosition(long bufferedPosition);

  /**
   * Sets the times of ad groups, in milliseconds.
   *
   * @param adGroupTimesMs An array of times at which ad groups occur, in milliseconds.
   * @param playedAdGroups An array telling for each ad group whether it has already been played.
   * @param adGroupCount The number of valid ad groups in the above arrays.
   */
  void setAdGroupTimesMs(
      long[] adGroupTimesMs, boolean[] playedAdGroups, int adGroupCount);

  /** Sets whether the time bar should be enabled. */
  void setEnabled(boolean enabled);

  /**
   * Returns the preferred update delay for the time bar.
   *
   * @return The preferred delay before the next update.
   */
  long getPreferredUpdateDelay();
}
