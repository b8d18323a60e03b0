/*
 * On each location event it triggers publishCompass, which ignores the event and reads the latest
 * value from every source bus instead.
 */
package app.events;

import com.quadatia.epic.concurrent.EventBus;
import com.brameza.compass.dto.LocationData;

/**
 * Handler for {@link CompassService} events.
 */
public final class LocationEventHandler implements EventBus.Listener<LocationData> {
  public final CompassService service;

  public LocationEventHandler(final CompassService service) {
    this.service = service;
  }

  @Override
  public final void handle(LocationData event) {
    service.publishCompass();
  }
}
