package com.bribefen.contours2d;

/**
 * A function of two variables whose level curves Contours2D finds.
 */
public interface ContourFuncInterface {

    /**
     * Returns the value at (x, y); NaN or an infinity where it is not defined.
     */
    double f(double x, double y);

}   // end ContourFuncInterface interface
