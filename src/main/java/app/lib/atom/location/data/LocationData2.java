package app.lib.atom.location.data;

/**
 * One location fix as the system delivered it; the fields are fixed at construction.
 */
public class LocationData2 {

  public final double lat;
  public final double lng;
  public final double altitude;

  public LocationData2(double lat, double lng, double altitude) {
    this.lat = lat;
    this.lng = lng;
    this.altitude = altitude;
  }

}
