/*
 * Holds one smoothed reading and its weight alpha; TrigSmoother applies the blending.
 */
package app.filter;

/**
 * Exponentially smoothed value.
 */
public class SmoothedValue {

    public volatile double value;
    public final double alpha;

    public SmoothedValue(double initialValue, double alpha) {
        this.value = initialValue;
        this.alpha = alpha;
    }

}
