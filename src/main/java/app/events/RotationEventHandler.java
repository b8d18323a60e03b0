/*
 * Calls publishCompass whenever a rotation sample arrives, discarding the event because the
 * service reads the rotation bus's latest value itself.
 */
package app.events;

import com.quadatia.andes.sensor.rotation.RotationData;
import com.quadatia.epic.concurrent.EventBus;

/**
 * Handler for {@link CompassService} events.
 */
public final class RotationEventHandler implements EventBus.Listener<RotationData> {
  public final CompassService service;

  public RotationEventHandler(final CompassService service) {
    this.service = service;
  }

  @Override
  public final void handle(final RotationData event) {
    service.publishCompass();
  }
}
