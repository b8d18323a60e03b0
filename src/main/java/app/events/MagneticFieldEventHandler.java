/*
 * Triggers publishCompass for each magnetic field sample; the sample itself is dropped, since
 * publishCompass reads the magnetic bus's current value along with the other sources.
 */
package app.events;

import com.quadatia.andes.sensor.magnetic.MagneticFieldData;
import com.quadatia.epic.concurrent.EventBus;

/**
 * Handler for {@link CompassService} events.
 */
public final class MagneticFieldEventHandler implements EventBus.Listener<MagneticFieldData> {
  public final CompassService service;

  public MagneticFieldEventHandler(final CompassService service) {
    this.service = service;
  }

  @Override
  public final void handle(final MagneticFieldData event) {
    service.publishCompass();
  }
}
