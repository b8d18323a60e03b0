/*
 * Immutable set of five display strings for a reading: heading, true heading, position, altitude
 * and magnetic field, each assigned once in the constructor.
 */
package com.brameza.compass.dto;

public class CompassTxt {

    public final String heading;
    public final String headingTrue;
    public final String latLng;
    public final String alt;
    public final String magneticField;

    public CompassTxt(String heading,
                      String headingTrue,
                      String latLng,
                      String alt,
                      String magneticField) {
        this.heading = heading;
        this.headingTrue = headingTrue;
        this.latLng = latLng;
        this.alt = alt;
        this.magneticField = magneticField;
    }
}
