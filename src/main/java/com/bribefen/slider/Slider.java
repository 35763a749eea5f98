package com.bribefen.slider;

import java.awt.event.MouseEvent;

import javax.swing.JSlider;
import javax.swing.plaf.basic.BasicSliderUI;

/**
 * A JSlider whose int scale 0..getMaximum() maps linearly onto the doubles [doubleMin, doubleMax].
 */
public class Slider extends JSlider {

    /**
     * The double at the left end of the slider.
     */
    private double doubleMin = 0.0;
    /**
     * The double at the right end of the slider.
     */
    private double doubleMax = 1.0;

    public void setDoubleMin(double doubleMin) {
        this.doubleMin = doubleMin;
    }

    public void setDoubleMax(double doubleMax) {
        this.doubleMax = doubleMax;
    }

    /**
     * Moves the knob to the int nearest value: on 0..300 over [-4, 4], 1.0 goes to 188.
     */
    public void setDoubleVal(double value) {
        setValue((int) Math.round((value - doubleMin) / (doubleMax - doubleMin) * getMaximum()));
    }   // end setDoubleVal method

    /**
     * Returns the double under the pointer of a drag event, read from its x along the track, or
     * from the knob where the UI is no BasicSliderUI. It stays within [doubleMin, doubleMax].
     */
    public double getDoubleVal(MouseEvent evt) {
        int intVal = getValue();
        if (getUI() instanceof BasicSliderUI) {
            intVal = ((BasicSliderUI) getUI()).valueForXPosition(evt.getX());
        }   // end if(getUI() instanceof BasicSliderUI)
        double value = doubleMin + (doubleMax - doubleMin) * intVal / getMaximum();
        return Math.max(doubleMin, Math.min(doubleMax, value));
    }   // end getDoubleVal method

}   // end Slider class
