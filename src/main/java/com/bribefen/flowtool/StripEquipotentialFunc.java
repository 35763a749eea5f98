/*
 * Maps (x,y) to exp(x+iy) and sums sᵢ·ln|w−pᵢ| over the sources and mirror sources. It adds
 * infiniteSoSinkStrength·x and divides everything by 2π.
 */
package com.bribefen.flowtool;

public class StripEquipotentialFunc extends ContourFunc {

    public double f(double x, double y) {
        double answer = 0;
        // e^x·(cos y, sin y); for example (0, π/2) gives (0,1).
        z.set(Math.exp(x)*Math.cos(y),Math.exp(x)*Math.sin(y));
        for (int i=0; i<= this.numSoSinks-1; i++) {
            answer = answer + z.sub(complexSoSinks[i]).log().mul(strengthSoSinks[i]).re();
        }    
        for (int i=0; i<= numMirrorSoSinks-1; i++) {
            answer = answer + z.sub(mirrorComplexSoSinks[i]).log().mul(mirrorStrengthSoSinks[i]).re();
        }   
        // This term uses the unmapped x, so it grows linearly along the strip.
        answer = answer + this.infiniteSoSinkStrength*x;
        return answer/this.twoPi;
    }

}
