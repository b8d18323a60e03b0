/*
 * Builds namespaced keys for a location id and an entering flag, and wraps angles in degrees onto
 * one full turn.
 */
package app.atom.location.listener;

import app.atom.common.AndesUtils;

public class LocationKeys {

  public static final String KEY_ID          = AndesUtils.andesKey("id");
  public static final String KEY_ENTERING    = AndesUtils.andesKey("entering");

  public static double normalizeDegrees(double degrees) {
    // Adding 360 before the remainder keeps the result in [0, 360) for inputs of -360 or more; for
    // example, -90 gives 270 and 450 gives 90.
    return (degrees + 360.0) % 360.0;
  }

}
