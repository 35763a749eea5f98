package com.bribefen.convert;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Static conversions between strings, ints and doubles.
 */
public class Convert {

    /**
     * The short form of a double: at most 4 decimals and no trailing zeros.
     */
    private static final DecimalFormat SHORT_FORM = new DecimalFormat("0.####", DecimalFormatSymbols.getInstance(Locale.US));

    /**
     * Parses a whole number such as a component name "0".."7".
     */
    public static int toInt(String text) {
        return Integer.parseInt(text.trim());
    }   // end toInt method

    /**
     * Rounds to the nearest int.
     */
    public static int toRoundedInt(double value) {
        return (int) Math.round(value);
    }   // end toRoundedInt method

    public static double toDouble(int value) {
        return value;
    }   // end toDouble method

    /**
     * Writes value in the short form: 1 as "1", -2.5 as "-2.5", 1/3 as "0.3333".
     */
    public static String toShortString(double value) {
        synchronized (SHORT_FORM) {
            return SHORT_FORM.format(value);
        }
    }   // end toShortString method

}   // end Convert class
