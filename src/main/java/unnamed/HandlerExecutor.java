/*
 * Posts each submitted runnable to a handler on the given looper, so tasks run later on that
 * looper's thread in posting order.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class HandlerExecutor implements Executor {
  public final Handler handler;
  
  public HandlerExecutor(Looper looper) {
    this.handler = new com.google.android.gms.internal.base.zap(looper);
  }
  
  @Override
  public void execute(Runnable runnable) {
    this.handler.post(runnable);
  }
}
