package com.bribefen.numberlabel;

import com.bribefen.convert.Convert;

import javax.swing.JLabel;

/**
 * A label that shows numbers in the short form of Convert.toShortString.
 */
public class NumberLabel extends JLabel {

    /**
     * Shows value, e.g. "0.3333".
     */
    public void setDoubleText(double value) {
        setText(Convert.toShortString(value));
    }   // end setDoubleText method

    /**
     * Shows a location as "(x, y)", e.g. "(1.5, -2)".
     */
    public void setCursorLocation(double x, double y) {
        setText("(" + Convert.toShortString(x) + ", " + Convert.toShortString(y) + ")");
    }   // end setCursorLocation method

}   // end NumberLabel class
