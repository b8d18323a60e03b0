package app.lib.epic.concurrent;

import com.quadatia.epic.concurrent.EventBus;

/**
 * Makes the value the bus's current one, then hands it to every subscription on that
 * subscription's executor.
 */
public class DispatchTask<E> implements Runnable {

  public final EventBus<E> bus;
  public final E value;

  public DispatchTask(EventBus<E> bus, E value) {
    this.bus = bus;
    this.value = value;
  }

  @Override
  public void run() {
    bus.value = value;
    for (final EventBus.Subscription<E> subscription : bus.subscriptions) {
      subscription.executor.execute(new Runnable() {
        @Override
        public void run() {
          subscription.listener.handle(value);
        }
      });
    }
  }

}
