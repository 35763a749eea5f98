/*
 * Stream value after mapping (x,y) through z², as (x²−y², 2xy). Mode 1 sums strength-weighted
 * Math.atan2 angles from the mapped point to every source, sink and mirror point. Any other
 * funcNum takes the imaginary part of the log of the product of (z−p)^s. The result is divided by
 * 2π.
 */
package com.bribefen.flowtool;

public class QuarterPlaneFlowFunc extends ContourFunc {
    public double f(double x, double y) {
        double answer = 0.0;
        z.set(x * x - y * y, 2 * x * y);
        complexAnswer.set(1.0, 0.0);
        foundSingularity = false;
        // The test compares the unmapped x with the stored real parts, while the sums below use
        // the mapped z.
        for (int i=0; i<=this.numSoSinks-1; i++) {
            if (Math.abs(x-soSinksRe[i])<eps) foundSingularity = true;
        }
        if (foundSingularity) return nan;
        if (funcNum==1) {
            for (int i = 0; i <= this.numSoSinks - 1; i++) {
                // Angles are taken in the mapped plane; for example (1,1) maps to (0,2), so a
                // source at the origin contributes s·π/2.
                answer = answer + (this.strengthSoSinks[i] * Math.atan2((z.im() - this.soSinksIm[i]), (z.re() - this.soSinksRe[i])));
            }
            for ( int i = 0; i <= this.numMirrorSoSinks - 1; i++) {
                answer = answer + (this.mirrorStrengthSoSinks[i] * Math.atan2((z.im() - this.mirrorSoSinksIm[i]), (z.re() - this.mirrorSoSinksRe[i])));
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
