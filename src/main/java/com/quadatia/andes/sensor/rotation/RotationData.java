package com.quadatia.andes.sensor.rotation;

/**
 * One orientation reading; degrees tells that the three angles are in degrees, not radians.
 */
public class RotationData {
    public final double azimuth;
    public final double pitch;
    public final double roll;
    public final boolean degrees;

    public RotationData (double azimuth, double pitch, double roll, boolean degrees) {
        this.azimuth = azimuth;
        this.pitch = pitch;
        this.roll = roll;
        this.degrees = degrees;
    }
}
