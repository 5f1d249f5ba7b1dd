/*
 * Counts bytes instead of storing them: each write adds its length to the current request's
 * RequestProgress and to a running total. setCurrentRequest chooses the request and looks up its
 * stored progress. On the first write with none, a progress is built with the handler and stored
 * in the map, so switching back later resumes the same count.
 */
package unnamed;

import android.os.Handler;

import com.facebook.GraphRequest;

import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * An OutputStream that counts the bytes written for each request into that request's progress.
 */
public class ProgressOutputStream extends OutputStream implements RequestProgressListener {


  public final Handler handler;
  public final Map<GraphRequest, RequestProgress> progressMap = new HashMap<>();
  public GraphRequest request;
  public RequestProgress progress;
  /**
   * The compound += narrows each long size to int, so a total above 2147483647 wraps negative.
   */
  public int totalBytes;

  /**
   * Constructs a ProgressOutputStream.
   *
   * @param handler passed to the progress of each request
   */
  public ProgressOutputStream(Handler handler) {
    this.handler = handler;
  }

  @Override
  public void setCurrentRequest(GraphRequest request) {
    this.request = request;
    progress = request != null ? this.progressMap.get(request) : null;
  }



  public void addProgress(long size) {
    if (progress == null) {
      RequestProgress progress = new RequestProgress(handler, request);
      this.progress = progress;
      progressMap.put(request, progress);
    }

    this.progress.bytesWritten += size;
    totalBytes += size;
  }

  @Override
  public void write(byte[] buffer) {
    addProgress(buffer.length);
  }

  @Override
  public void write(byte[] buffer, int offset, int length) {
    addProgress(length);
  }

  @Override
  public void write(int oneByte) {
    addProgress(1);
  }

}
