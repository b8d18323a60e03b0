/*
 * Callback contract for location fixes of type E, error messages and enabled-state changes.
 */
package app.atom.location.listener;

import app.lib.atom.location.data.LocationFix;

public interface LocationListener<E extends LocationFix> {

  void onError(String error);

  void onLocation(E location);

  void onEnabledChanged(boolean enabled);

}
