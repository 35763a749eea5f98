package com.bribefen.myclasses;

/**
 * The machine epsilon of double arithmetic.
 */
public class MachineEpsilon {

    /**
     * Returns the smallest e, found by halving from 1, with 1 + e > 1 (2.220446049250313E-16).
     */
    public static double getEpsilon() {
        double epsilon = 1.0;
        while (1.0 + epsilon / 2.0 > 1.0) {
            epsilon /= 2.0;
        }   // end while(1 + epsilon/2 > 1)
        return epsilon;
    }   // end getEpsilon method

}   // end MachineEpsilon class
