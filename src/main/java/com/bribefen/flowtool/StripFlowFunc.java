/*
 * Stream value after mapping (x,y) to exp(x+iy). Mode 1 sums strength-weighted Math.atan2 angles
 * from the mapped point to every source, sink and mirror point. Any other funcNum takes the
 * imaginary part of the log of the product of (z−p)^s. infiniteSoSinkStrength·y is then added and
 * the total divided by 2π.
 */
package com.bribefen.flowtool;

public class StripFlowFunc extends ContourFunc {
    public double f(double x, double y) {
        double answer = 0.0;
        z.set(Math.exp(x)*Math.cos(y),Math.exp(x)*Math.sin(y));
        complexAnswer.set(1.0, 0.0);
        foundSingularity = false;
        for (int i=0; i<=this.numSoSinks-1; i++) {
            if (Math.abs(x-soSinksRe[i])<eps) foundSingularity = true;
        }
        // The flag is cleared right after the loop, so the NaN return below is never taken and
        // every point gets a value.
        foundSingularity = false;
        if (foundSingularity) return nan;
        if (funcNum==1) {
            for (int i = 0; i <= this.numSoSinks - 1; i++) {
                // Angles are measured from the mapped point, so moving y by 2π returns the same
                // angle terms.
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
        // Uses the unmapped y and is added before the division, so it contributes
        // infiniteSoSinkStrength·y/2π.
        answer = answer + this.infiniteSoSinkStrength*y;
        return answer/this.twoPi;
    }
}
