/*
 * Relays rotation state to the service: on any StateEvent it posts the rotation source's current
 * state value, not the event itself, on the service's stateBus.
 */
package app.events;

import app.lib.atom.service.event.StateEvent;

import com.quadatia.epic.concurrent.EventBus;

/**
 * Handler for {@link CompassService} events.
 */
public final class CompassUpdateHandler implements EventBus.Listener<StateEvent> {
  public final CompassService service;

  public CompassUpdateHandler(final CompassService service) {
    this.service = service;
  }

  @Override
  public final void handle(final StateEvent event) {
    service.stateBus.post(service.rotationSource.stateBus.value);
  }
}
