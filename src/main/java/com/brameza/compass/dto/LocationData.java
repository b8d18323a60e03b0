/*
 * Immutable position record holding lat, lng, altitude and a declination value, each stored
 * exactly as passed with no range checks.
 */
package com.brameza.compass.dto;

public class LocationData {

    public final double lat;
    public final double lng;
    public final double altitude;
    public final double declination;

    public LocationData(double lat, double lng, double altitude, double declination) {
        this.lat = lat;
        this.lng = lng;
        this.altitude = altitude;
        this.declination = declination;
    }
}
