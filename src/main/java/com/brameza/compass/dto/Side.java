/*
 * Immutable holder for two line segments, each given by a start and a stop point; the fields with
 * a 2 suffix form the second segment. All eight values are final, so a Side cannot change once
 * built.
 */
package com.brameza.compass.dto;

public class Side {

    public final double startX;
    public final double startY;
    public final double stopX;
    public final double stopY;
    public final double startX2;
    public final double startY2;
    public final double stopX2;
    public final double stopY2;

    public Side(double startX, double startY, double stopX, double stopY,
                double startX2, double startY2, double stopX2, double stopY2) {
        this.startX = startX;
        this.startY = startY;
        this.stopX = stopX;
        this.stopY = stopY;
        this.startX2 = startX2;
        this.startY2 = startY2;
        this.stopX2 = stopX2;
        this.stopY2 = stopY2;
    }
}
