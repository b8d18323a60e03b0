package app.lib.atom.location.data;

/**
 * One location fix as the system delivered it; the fields are fixed at construction.
 */
public class LocationFix {

  public final double lat;
  public final double lng;
  public final double altitude;

  public LocationFix(double lat, double lng, double altitude) {
    this.lat = lat;
    this.lng = lng;
    this.altitude = altitude;
  }

}
