/*
 * Immutable pair of coordinate points, vx/vy and vx2/vy2, fixed at construction.
 */
package com.brameza.compass.dto;

public class Notch {

    public final double vx;
    public final double vy;
    public final double vx2;
    public final double vy2;

    public Notch(double vx, double vy, double vx2, double vy2) {
        this.vx = vx;
        this.vy = vy;
        this.vx2 = vx2;
        this.vy2 = vy2;
    }
}
