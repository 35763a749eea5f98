/*
 * Maps (x,y) through w=z², that is (x²−y², 2xy). It then sums sᵢ·ln|w−pᵢ| over the sources and
 * mirror sources, whose positions are read in w-coordinates, and divides by 2π.
 */
package com.bribefen.flowtool;

public class QuarterPlaneEquipotentialFunc extends ContourFunc {

    public double f(double x, double y) {
        double answer = 0;
        // Example: (1,2) maps to (−3,4).
        z.set(x*x-y*y,2*x*y);  
        // transform to a half plane
        for (int i=0; i<= this.numSoSinks-1; i++) {
            answer = answer + z.sub(complexSoSinks[i]).log().mul(strengthSoSinks[i]).re();
        }            
        for (int i=0; i<= numMirrorSoSinks-1; i++) {
            answer = answer + z.sub(mirrorComplexSoSinks[i]).log().mul(mirrorStrengthSoSinks[i]).re();
        }        
        return answer/this.twoPi;
    }

}
