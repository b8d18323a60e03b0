package app.lib.base.timing;

import app.events.CompassServiceRef;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;

/**
 * The service's slow tick: TickTask republishes the compass through serviceRef. future is null
 * until it is scheduled.
 */
public class SensorTimer {

  public final ScheduledExecutorService executor;
  public final long initialDelay;
  public final long period;
  public final CompassServiceRef serviceRef;
  public volatile ScheduledFuture future;

  public SensorTimer(ScheduledExecutorService executor, long initialDelay, long period, CompassServiceRef serviceRef) {
    this.executor = executor;
    this.initialDelay = initialDelay;
    this.period = period;
    this.serviceRef = serviceRef;
  }

}
