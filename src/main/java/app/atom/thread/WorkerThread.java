/*
 * Starts a named background thread with its own looper and a Handler bound to it, so work can be
 * posted to that thread.
 */
package app.atom.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public class WorkerThread {

  public final HandlerThread thread;
  public final Looper        looper;
  public final Handler       handler;

  public WorkerThread(String name) {
    this.thread   = new HandlerThread(name);
    // The thread starts before getLooper is called, because getLooper returns null for a thread
    // that is not running and otherwise waits until its looper is ready.
    this.thread.start();
    this.looper   = this.thread.getLooper();
    this.handler  = new Handler(this.looper);
  }

}
