/*
 * Keeps an angle as a separately smoothed sine and cosine, so readings on either side of 0/360
 * degrees blend without a jump.
 */
package app.filter;

/**
 * Smooths an angle by filtering its sine and cosine separately.
 */
public class TrigSmoother {

    public final SmoothedValue sinFilter, cosFilter;

    public TrigSmoother(double initialAngle, double alpha) {
        double[] sinCos = toSinCos(initialAngle);
        sinFilter = new SmoothedValue(sinCos[0], alpha);
        cosFilter = new SmoothedValue(sinCos[1], alpha);
    }

    public void update(double nextAngle) {
        double[] sinCos = toSinCos(nextAngle);
        double previousSin = sinFilter.value;
        // Moves each component alpha of the way toward the new reading: with alpha 0.25, old 0 and
        // new 1, the result is 0.25.
        sinFilter.value = (sinCos[0] - sinFilter.value) * sinFilter.alpha + previousSin;
        double previousCos = cosFilter.value;
        cosFilter.value = (sinCos[1] - cosFilter.value) * cosFilter.alpha + previousCos;
    }

    /**
     * Input is in degrees; returns {sin, cos}.
     */
    public static double[] toSinCos(double valueInDegrees) {
        valueInDegrees = Math.toRadians(valueInDegrees);
        return new double[]{ Math.sin(valueInDegrees), Math.cos(valueInDegrees) };
    }

}
