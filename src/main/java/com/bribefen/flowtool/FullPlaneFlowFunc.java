/*
 * Returns a stream value at (x,y). Mode 1 sums each strength times angle() to its source or sink.
 * Any other funcNum takes the imaginary part of the log of the product of (z−pᵢ)^sᵢ. The result is
 * divided by 2π.
 */
package com.bribefen.flowtool;

public class FullPlaneFlowFunc extends ContourFunc {
    public double f(double x, double y) {
        double answer = 0.0;
        z.set(x, y);
        complexAnswer.set(1.0, 0.0);
        foundSingularity = false;

        // NaN wherever x is within eps of any source's real part, so the whole vertical line
        // through a source is excluded, not just the point.
        for (int i = 0; i <= this.numSoSinks - 1; i++) {
            if (Math.abs(x - soSinksRe[i]) < eps) foundSingularity = true;
        }
        if (foundSingularity) return nan;

        if (funcNum==1) {
            for (int i=0; i<=this.numSoSinks-1; i++) {
                // This is the only flow subclass that uses angle(), so only here does the
                // branch-cut flag set by BranchCutContours2D change the result.
                answer = answer + (this.strengthSoSinks[i]*this.angle(x-this.soSinksRe[i],y-this.soSinksIm[i]));
            }
        } else {
            for (int i=0; i<=this.numSoSinks-1; i++) {
                complexAnswer = complexAnswer.mul(z.sub(complexSoSinks[i]).power(strengthSoSinks[i]));
            }
            answer = complexAnswer.log().im();
        }
        return answer/this.twoPi;
    }

}
