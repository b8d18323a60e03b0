/*
 * Wraps one strength value, fixed by the final field at construction.
 */
package com.quadatia.andes.sensor.magnetic;

public class MagneticFieldData {
    public final double strength;

    public MagneticFieldData (double strength) {
        this.strength = strength;
    }
}
