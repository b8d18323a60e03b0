package app.lib.base.timing;

/**
 * One tick of a SensorTimer: republishes the compass, so the screen has a value before the first
 * sensor event.
 */
public class TickTask implements Runnable {

  public final SensorTimer timer;

  public TickTask(SensorTimer timer) {
    this.timer = timer;
  }

  @Override
  public void run() {
    timer.serviceRef.service.publishCompass();
  }

}
