/*
 * Immutable snapshot of one compass reading: rotation, location and magnetic field data, the true
 * azimuth and two more azimuth values. Three flags say whether the true azimuth, the location and
 * the field were set. Every field is final and assigned once in the constructor.
 */
package com.brameza.compass.dto;

import com.quadatia.andes.sensor.magnetic.MagneticFieldData;
import com.quadatia.andes.sensor.rotation.RotationData;

public class CompassDto {

    public final RotationData rotation;
    public final LocationData location;
    public final MagneticFieldData magneticField;
    public final double azimuthTrue;
    public final double azimuthLp;
    public final double azimuthTrueLp;
    public final boolean isAzimuthTrueSet;
    public final boolean isLocationSet;
    public final boolean isMagneticFieldSet;

    public CompassDto(RotationData rotation,
                      LocationData location,
                      MagneticFieldData magneticField,
                      double azimuthTrue,
                      double azimuthLp,
                      double azimuthTrueLp,
                      boolean isAzimuthTrueSet,
                      boolean isLocationSet,
                      boolean isMagneticFieldSet) {
        this.rotation = rotation;
        this.location = location;
        this.magneticField = magneticField;
        this.azimuthTrue = azimuthTrue;
        this.azimuthLp = azimuthLp;
        this.azimuthTrueLp = azimuthTrueLp;
        // The constructor stores each argument as given, with no check that a flag agrees with its
        // value.
        this.isAzimuthTrueSet = isAzimuthTrueSet;
        this.isLocationSet = isLocationSet;
        this.isMagneticFieldSet = isMagneticFieldSet;
    }
}
