/*
 * Stream value for the real and mirror sources and sinks together. Mode 1 sums strength-weighted
 * Math.atan2 angles from (x,y) to every point in both sets. Any other funcNum takes the imaginary
 * part of the log of the product of (z−p)^s over both sets. The result is divided by 2π.
 */
package com.bribefen.flowtool;

public class HalfPlaneFlowFunc extends ContourFunc {
    
    public double f(double x, double y) {
        double answer = 0.0;
        z.set(x, y);
        complexAnswer.set(1.0, 0.0);
        foundSingularity = false;
        // Only the real sources are tested, so a mirror position never yields NaN.
        for (int i=0; i<=this.numSoSinks-1; i++) {
            if (Math.abs(x-soSinksRe[i])<eps) foundSingularity = true;
        }
        if (foundSingularity) return nan;
        if (funcNum==1) {
            for (int i = 0; i <= this.numSoSinks - 1; i++) {
                // Math.atan2 is called directly, so branchCutFound and branchCutTol have no effect
                // here.
                answer = answer + (this.strengthSoSinks[i] * Math.atan2((y - this.soSinksIm[i]), (x - this.soSinksRe[i])));
            }
            for (int i = 0; i <= this.numMirrorSoSinks - 1; i++) {
                answer = answer + (this.mirrorStrengthSoSinks[i] * Math.atan2((y - this.mirrorSoSinksIm[i]), (x - this.mirrorSoSinksRe[i])));
            }
        } else {
            for (int i=0; i<=this.numSoSinks-1; i++) {
                complexAnswer = complexAnswer.mul(z.sub(complexSoSinks[i]).power(strengthSoSinks[i]));
            }
            for (int i=0; i<=this.numMirrorSoSinks-1; i++) {
                complexAnswer = complexAnswer.mul(z.sub(mirrorComplexSoSinks[i]).power(mirrorStrengthSoSinks[i]));
            }
            answer = complexAnswer.log().im();        
        }
        return answer / this.twoPi;
    }
}
