/*
 * Extends the full-plane sum with the mirror set: Σ sᵢ·ln|z−pᵢ| over the first numSoSinks entries
 * plus the same over the first numMirrorSoSinks mirror entries, divided by 2π.
 */
package com.bribefen.flowtool;

public class HalfPlaneEquipotentialFunc extends ContourFunc {

    public double f(double x, double y) {
        double answer = 0;
        z.set(x,y);
        for (int i=0; i<= this.numSoSinks-1; i++) {
            answer = answer + z.sub(complexSoSinks[i]).log().mul(strengthSoSinks[i]).re();
        }    
        for (int i=0; i<= numMirrorSoSinks-1; i++) {
            answer = answer + z.sub(mirrorComplexSoSinks[i]).log().mul(mirrorStrengthSoSinks[i]).re();
        }        
        return answer/this.twoPi;
    }

}
