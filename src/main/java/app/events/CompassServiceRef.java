package app.events;

/**
 * Holds a reference to a {@link CompassService}.
 */
public final class CompassServiceRef {
  /**
   * Lets SensorTimer in CompassService reach the owning service.
   */
  public final CompassService service;

  public CompassServiceRef(CompassService service) {
    this.service = service;
  }
}
