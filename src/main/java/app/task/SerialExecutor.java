/*
 * Queues each task and hands the tasks to the wrapped executor one after another. active is the
 * task now handed over, or null once the queue has run dry.
 */
package app.task;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/**
 * Runs the tasks one at a time, in the order given, on the wrapped executor.
 */
public class SerialExecutor implements Executor {

  public final Executor executor;
  public final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
  public Runnable active;

  public SerialExecutor(Executor executor) {
    this.executor = executor;
  }

  @Override
  public synchronized void execute(final Runnable runnable) {
    tasks.offer(new Runnable() {
      @Override
      public void run() {
        try {
          runnable.run();
        } finally {
          // Runs in finally, so a task that throws still passes the turn to the next one.
          scheduleNext();
        }
      }
    });
    // A new task starts the chain only when nothing is running; otherwise the running task's
    // finally picks it up.
    if (active == null) {
      scheduleNext();
    }
  }

  public synchronized void scheduleNext() {
    active = tasks.poll();
    if (active != null) {
      executor.execute(active);
    }
  }

}
