/*
 * Returns Σ sᵢ·Re(log(z−pᵢ)), that is Σ sᵢ·ln|z−pᵢ|, over the first numSoSinks sources and sinks,
 * divided by 2π.
 */
package com.bribefen.flowtool;

public class FullPlaneEquipotentialFunc extends ContourFunc {

    public double f(double x, double y) {
        double answer = 0;
        z.set(x,y);
        for (int i=0; i<= this.numSoSinks-1; i++) {
            answer = answer + z.sub(complexSoSinks[i]).log().mul(strengthSoSinks[i]).re();
        }    
        return answer/this.twoPi;
    }

}
