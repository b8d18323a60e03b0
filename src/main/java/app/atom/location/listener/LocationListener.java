package app.atom.location.listener;

import app.lib.atom.location.data.LocationData2;

/**
 * Callbacks for location fixes, errors and enabled-state changes.
 */
public interface LocationListener<E extends LocationData2> {

  void onError(String error);

  void onLocation(E location);

  void onEnabledChanged(boolean enabled);

}
