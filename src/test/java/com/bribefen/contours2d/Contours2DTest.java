/*
 * Builds a Contours2D over [-1, 1] x [-1, 1] for closed-form functions, runs createContours and
 * checks the points by evaluating the known function at them. The point list is read as
 * consecutive pairs, one pair per segment.
 */
package com.bribefen.contours2d;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * The contouring rules: points on their constants, no points across a jump, cell centres in
 * every-pixel mode, a narrow gap beside a NaN column, crossings on the exact level lines,
 * nothing for a constant function.
 */
class Contours2DTest {

    private static Contours2D contours(ContourFuncInterface func, int numContours) {
        Contours2D contours = new Contours2D();
        contours.setContourFunc(func);
        contours.setDomainRange(new double[]{-1.0, 1.0, -1.0, 1.0});
        contours.setNumContours(numContours);
        return contours;
    }

    @Test
    void circlesLieOnTheirConstantsInSegments() {
        Contours2D contours = contours((x, y) -> x * x + y * y, 4);
        contours.createContours();
        // x² + y² spans 0..2 here, and four constants split that into five equal steps, so the
        // first constant is 0.4.
        double spacing = 2.0 / 5.0;
        assertEquals(spacing, contours.getContourConstants(0), 1e-12);
        assertTrue(contours.getNumDataPoints() > 40);
        assertEquals(0, contours.getNumDataPoints() % 2);
        for (int i = 0; i < contours.getNumDataPoints(); i += 2) {
            double first = contours.getDataX()[i] * contours.getDataX()[i] + contours.getDataY()[i] * contours.getDataY()[i];
            double second = contours.getDataX()[i + 1] * contours.getDataX()[i + 1] + contours.getDataY()[i + 1] * contours.getDataY()[i + 1];
            // The constant index comes back from the value: 1.2 / 0.4 = 3, minus 1 gives constant
            // 2.
            int k = (int) Math.round(first / spacing) - 1;
            assertEquals(contours.getContourConstants(k), first, 0.001);
            assertEquals(contours.getContourConstants(k), second, 0.001);
        }
    }

    @Test
    void stepBeyondJumpToleranceGivesNoPointsAndSetsMaxJump() {
        // y plus a rise of 50 over 0.01 at x = 0.1: each constant crosses only the rise.
        Contours2D contours = contours((x, y) -> y + 50.0 * Math.min(1.0, Math.max(0.0, (x - 0.1) * 100.0)), 10);
        contours.createContours();
        assertEquals(0, contours.getNumDataPoints());
        assertTrue(contours.maxJump > 6.0, "maxJump " + contours.maxJump);
        // Raising the tolerance to 100 lets the same crossings through.
        contours.setJumpTolerance(100.0);
        contours.createContours();
        assertTrue(contours.getNumDataPoints() > 0);
    }

    @Test
    void everyPixelModeGivesCellCentres() {
        Contours2D contours = contours((x, y) -> x, 2);
        contours.setDomainRange(new double[]{0.0, 1.0, 0.0, 1.0});
        // Ten grid points over [0, 1] give cells 0.1 wide with centres 0.05, 0.15, ..., 0.95. The
        // constants 1/3 and 2/3 fall in the cells centred at 0.35 and 0.65, ten rows each, hence
        // 20 points.
        contours.setNumXGridPoints(10);
        contours.setNumYGridPoints(10);
        contours.setUsingCellCrossings(false);
        contours.createContours();
        assertEquals(20, contours.getNumDataPoints());
        for (int i = 0; i < 20; i++) {
            assertEquals(0.15, Math.abs(contours.getDataX()[i] - 0.5), 1e-12);
            // y·10 - 0.5 must be a whole number, so each y is a row centre.
            assertEquals(Math.rint(contours.getDataY()[i] * 10.0 - 0.5), contours.getDataY()[i] * 10.0 - 0.5, 1e-9);
        }
    }

    @Test
    void nanColumnOnAGridLineCostsOnlyOneFinestCell() {
        // NaN on the grid column x = 0, like a flow function at a source typed as a whole number
        Contours2D contours = contours((x, y) -> Math.abs(x) < 1e-9 ? Double.NaN : y, 4);
        contours.createContours();
        double nearest = Double.POSITIVE_INFINITY;
        for (int i = 0; i < contours.getNumDataPoints(); i++) {
            nearest = Math.min(nearest, Math.abs(contours.getDataX()[i]));
        }
        // The nearest point must lie strictly off the NaN column, yet within 0.025, the width
        // taken here for one finest cell.
        assertTrue(nearest > 0.0 && nearest <= 0.025 + 1e-12, "nearest " + nearest);
    }

    @Test
    void slowlyVaryingLinesAreNotStaircases() {
        Contours2D contours = contours((x, y) -> 0.001 * (x + 2.0 * y), 4);
        contours.createContours();
        assertTrue(contours.getNumDataPoints() > 40);
        for (int i = 0; i < contours.getNumDataPoints(); i++) {
            double level = contours.getDataX()[i] + 2.0 * contours.getDataY()[i];
            // x + 2y spans -3..3, so in those units the constants are -1.8, -0.6, 0.6 and 1.8, and
            // (level + 3) / 1.2 - 1 gives their index; for example 0.6 gives 2.
            int k = (int) Math.round((level + 3.0) / 1.2) - 1;
            // Allowing √5·1e-9 in x + 2y allows 1e-9 of distance from the exact line, since |x +
            // 2y - L| is √5 times that distance.
            assertEquals(contours.getContourConstants(k) / 0.001, level, 1e-9 * Math.sqrt(5.0));
        }
    }

    @Test
    void constantFunctionGivesNoPoints() {
        // With no variation anywhere, even 16 contours yield no points.
        Contours2D contours = contours((x, y) -> 0.0, 16);
        contours.createContours();
        assertEquals(0, contours.getNumDataPoints());
    }
}
