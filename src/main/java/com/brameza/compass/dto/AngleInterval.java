/*
 * A labelled angle range that matches treats as half-open, so a range from 0 to 45 accepts 0 but
 * not 45.
 */
package com.brameza.compass.dto;

public class AngleInterval {

    public double from;
    public double to;
    public String text;

    public AngleInterval(double from, double to, String text) {
        this.from = from;
        this.to = to;
        this.text = text;
    }

    public boolean matches(double value) {
        return (value >= from) && (value < to);
    }
}
