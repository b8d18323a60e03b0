package app.lib.base.timing;

import com.quadatia.epic.concurrent.EventBus;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;

/**
 * Posts the current time on tickBus each time the scheduler runs it; future is null while
 * stopped.
 */
public class TickTimer implements Runnable {

  public final ScheduledExecutorService scheduler;
  public final long initialDelay;
  public final long period;
  public final EventBus<Long> tickBus = new EventBus<>();
  public volatile ScheduledFuture future;

  public TickTimer(ScheduledExecutorService scheduler, long initialDelay, long period) {
    this.scheduler = scheduler;
    this.initialDelay = initialDelay;
    this.period = period;
  }

  @Override
  public void run() {
    tickBus.post(System.currentTimeMillis());
  }

}
