/*
 * Callback interface for a stream, receiving start, header, data, progress and finish events.
 */
package unnamed;

public interface StreamListener {

  void onData(AmfInput amfInput) throws ParseException2;

  void onStart();
  
  void onFinish();

  void onHeaders(OutputSink output, PayloadReader.StreamHeaders headers);
  
  void onProgress(long position, int x);

}
