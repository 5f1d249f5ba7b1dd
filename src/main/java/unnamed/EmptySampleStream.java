/*
 * A sample source that is always ready and skips nothing; every read sets flag 4 on the sample
 * buffer and returns -4.
 */
package unnamed;

public final class EmptySampleStream implements SampleReader {

  @Override
  public boolean isReady() {
    return true;
  }

  @Override
  public int readData(MediaBuffer buffer, SampleBuffer sampleBuffer, boolean formatRequired) {
    // always reports end of stream
    sampleBuffer.setFlags(4);
    return -4;
  }

  @Override
  public int skipData(long positionUs) {
    return 0;
  }

  @Override
  public void reset() {}

}
