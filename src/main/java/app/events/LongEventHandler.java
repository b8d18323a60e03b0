/*
 * Runs publishCompass on every timer tick, so a fresh reading goes out at the tick rate even when
 * no sensor changes.
 */
package app.events;

import com.quadatia.epic.concurrent.EventBus;

/**
 * Handler for {@link CompassService} events.
 */
public final class LongEventHandler implements EventBus.Listener<Long> {
  public final CompassService service;

  public LongEventHandler(final CompassService service) {
    this.service = service;
  }

  @Override
  public final void handle(final Long event) {
    service.publishCompass();
  }
}
