/*
 * Adapts an Android Handler to Executor, so each task runs on the handler's looper thread in the
 * order it was posted.
 */
package app.atom.thread;

import android.os.Handler;

import java.util.concurrent.Executor;

public class HandlerExecutor implements Executor {

  public final Handler handler;

  public HandlerExecutor(Handler handler) {
    this.handler = handler;
  }

  @Override
  public void execute(Runnable r) {
    handler.post(r);
  }

}
