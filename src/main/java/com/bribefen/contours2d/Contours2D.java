package com.bribefen.contours2d;

/**
 * Finds the level curves f = c of a ContourFuncInterface over a rectangular domain. The domain is
 * cut into numXGridPoints by numYGridPoints cells; each cell that a contour constant crosses is
 * divided into four, down to maxNumCellDivisions levels, and at the finest level the crossings
 * of the cell's edges, found by bisection, are joined in pairs into segments. A cell with a
 * non-finite corner is divided too, and skipped only at the finest level. A cell whose corner
 * values spread over more than jumpTolerance contour spacings straddles a discontinuity and gives
 * no points.
 */
public class Contours2D {

    /**
     * The function being contoured.
     */
    protected ContourFuncInterface contourFunc = null;
    /**
     * {xMin, xMax, yMin, yMax}: the caller's array itself, so later changes to it are followed.
     */
    protected double[] domainRange = {-1.0, 1.0, -1.0, 1.0};
    protected int numContours = 10;
    /**
     * When true, createContours spreads the constants evenly over the sampled range of f.
     */
    protected boolean autoCalcContourConstants = true;
    protected double[] contourConstants = new double[0];
    /**
     * A crossing is located until f is within this distance of its constant.
     */
    protected double contourTolerance = 0.001;
    /**
     * The largest spread of a cell's corner values, in contour spacings, that still gives points.
     */
    protected double jumpTolerance = 6.0;
    protected int maxNumCellDivisions = 2;
    protected int numXGridPoints = 20;
    protected int numYGridPoints = 20;
    /**
     * True: segments from edge crossings. False: one point, the cell centre, per crossed cell.
     */
    protected boolean usingCellCrossings = true;
    /**
     * The largest jump, in contour spacings, seen on a crossed cell during the last createContours.
     */
    public double maxJump = 0.0;
    /**
     * The spacing between successive constants, (max - min)/(numContours + 1).
     */
    protected double contourSpacing = 0.0;
    private double[] dataX = new double[0];
    private double[] dataY = new double[0];
    private int numDataPoints = 0;

    public void setContourFunc(ContourFuncInterface contourFunc) {
        this.contourFunc = contourFunc;
    }

    /**
     * Keeps the array itself, not a copy.
     */
    public void setDomainRange(double[] domainRange) {
        this.domainRange = domainRange;
    }

    public void setNumContours(int numContours) {
        this.numContours = numContours;
    }

    public void setAutoCalcContourConstants(boolean autoCalcContourConstants) {
        this.autoCalcContourConstants = autoCalcContourConstants;
    }

    public double getContourConstants(int index) {
        return contourConstants[index];
    }

    public void setContourTolerance(double contourTolerance) {
        this.contourTolerance = contourTolerance;
    }

    public void setJumpTolerance(double jumpTolerance) {
        this.jumpTolerance = jumpTolerance;
    }

    public void setMaxNumCellDivisions(int maxNumCellDivisions) {
        this.maxNumCellDivisions = maxNumCellDivisions;
    }

    public void setNumXGridPoints(int numXGridPoints) {
        this.numXGridPoints = numXGridPoints;
    }

    public void setNumYGridPoints(int numYGridPoints) {
        this.numYGridPoints = numYGridPoints;
    }

    public void setUsingCellCrossings(boolean usingCellCrossings) {
        this.usingCellCrossings = usingCellCrossings;
    }

    /**
     * The x-coordinates found; with cell crossings, points 2k and 2k+1 are one segment.
     */
    public double[] getDataX() {
        return dataX;
    }

    public double[] getDataY() {
        return dataY;
    }

    public int getNumDataPoints() {
        return numDataPoints;
    }

    /**
     * Computes the contour constants (when automatic) and the points of every contour, cell by
     * cell through testInitialCell.
     */
    public void createContours() {
        numDataPoints = 0;
        dataX = new double[256];
        dataY = new double[256];
        maxJump = 0.0;
        double dx = (domainRange[1] - domainRange[0]) / numXGridPoints;
        double dy = (domainRange[3] - domainRange[2]) / numYGridPoints;
        double min = Double.POSITIVE_INFINITY;
        double max = Double.NEGATIVE_INFINITY;
        for (int i = 0; i <= numXGridPoints; i++) {
            for (int j = 0; j <= numYGridPoints; j++) {
                double value = contourFunc.f(domainRange[0] + i * dx, domainRange[2] + j * dy);
                if (Double.isFinite(value)) {
                    min = Math.min(min, value);
                    max = Math.max(max, value);
                }   // end if(value is finite)
            }   // end for(j)
        }   // end for(i)
        if (min > max) {
            return;     // no finite value: nothing to contour
        }   // end if(min > max)
        contourSpacing = (max - min) / (numContours + 1);
        if (autoCalcContourConstants) {
            contourConstants = new double[Math.max(numContours, 0)];
            for (int k = 0; k <= numContours - 1; k++) {
                contourConstants[k] = min + (k + 1) * contourSpacing;
            }   // end for(k)
        }   // end if(autoCalcContourConstants)
        if (contourSpacing <= 0.0) {
            return;     // f is constant: no level curves
        }   // end if(contourSpacing <= 0.0)
        for (int i = 0; i <= numXGridPoints - 1; i++) {
            for (int j = 0; j <= numYGridPoints - 1; j++) {
                double[] localCell = {domainRange[0] + i * dx, domainRange[0] + (i + 1) * dx,
                    domainRange[2] + j * dy, domainRange[2] + (j + 1) * dy};
                testInitialCell(localCell);
            }   // end for(j)
        }   // end for(i)
    }   // end createContours method

    /**
     * Contours one grid cell {xLeft, xRight, yBottom, yTop}. Subclasses may prepare the function
     * for the cell first and then call this.
     */
    protected void testInitialCell(double[] localCell) {
        testCell(localCell[0], localCell[1], localCell[2], localCell[3], usingCellCrossings ? 0 : maxNumCellDivisions);
    }   // end testInitialCell method

    /**
     * Divides a crossed cell, or one with a non-finite corner, into four until level reaches
     * maxNumCellDivisions, then records its points. At that level a cell with a non-finite corner
     * is skipped.
     */
    private void testCell(double xLeft, double xRight, double yBottom, double yTop, int level) {
        // corners in the order bottom-left, bottom-right, top-right, top-left
        double[] cornerX = {xLeft, xRight, xRight, xLeft};
        double[] cornerY = {yBottom, yBottom, yTop, yTop};
        double[] value = new double[4];
        double low = Double.POSITIVE_INFINITY;
        double high = Double.NEGATIVE_INFINITY;
        boolean finite = true;
        for (int c = 0; c <= 3; c++) {
            value[c] = contourFunc.f(cornerX[c], cornerY[c]);
            finite &= Double.isFinite(value[c]);
            low = Math.min(low, value[c]);
            high = Math.max(high, value[c]);
        }   // end for(c)
        if (!finite && level >= maxNumCellDivisions) {
            return;
        }   // end if(non-finite corner at the finest level)
        boolean crossed = !finite;
        for (double constant : contourConstants) {
            crossed |= (low < constant && constant <= high);
        }   // end for(constant)
        if (!crossed) {
            return;
        }   // end if(!crossed)
        if (level < maxNumCellDivisions) {
            double xMid = (xLeft + xRight) / 2.0;
            double yMid = (yBottom + yTop) / 2.0;
            testCell(xLeft, xMid, yBottom, yMid, level + 1);
            testCell(xMid, xRight, yBottom, yMid, level + 1);
            testCell(xLeft, xMid, yMid, yTop, level + 1);
            testCell(xMid, xRight, yMid, yTop, level + 1);
            return;
        }   // end if(level < maxNumCellDivisions)
        double jump = (high - low) / contourSpacing;
        maxJump = Math.max(maxJump, jump);
        if (jump > jumpTolerance) {
            return;     // the cell straddles a discontinuity
        }   // end if(jump > jumpTolerance)
        for (double constant : contourConstants) {
            if (!(low < constant && constant <= high)) {
                continue;
            }   // end if(constant does not cross)
            if (!usingCellCrossings) {
                addPoint((xLeft + xRight) / 2.0, (yBottom + yTop) / 2.0);
                continue;
            }   // end if(!usingCellCrossings)
            // Each edge c runs from corner c to corner c+1; crossed edges come in pairs. Where a
            // crossing is no point of the contour (f jumps across it) the cell gives none.
            double[] crossings = new double[8];
            int numCrossings = 0;
            boolean onContour = true;
            for (int c = 0; c <= 3; c++) {
                int d = (c + 1) % 4;
                if ((value[c] < constant) != (value[d] < constant)) {
                    onContour &= findCrossing(cornerX[c], cornerY[c], value[c], cornerX[d], cornerY[d], value[d], constant, crossings, numCrossings++);
                }   // end if(edge c is crossed)
            }   // end for(c)
            for (int k = 0; onContour && k <= numCrossings - 1; k++) {
                addPoint(crossings[2 * k], crossings[2 * k + 1]);
            }   // end for(k)
        }   // end for(constant)
    }   // end testCell method

    /**
     * Bisects the edge from (x1, y1), where f = value1, to (x2, y2), where f = value2, until f at
     * the midpoint is within contourTolerance of constant or the step no longer shrinks. The
     * crossing is then where the straight line between the ends of the final bracket reaches
     * constant, if f there is within contourTolerance too, else the midpoint. It is stored as
     * crossing number index of crossings. Returns whether f there is within contourTolerance.
     */
    private boolean findCrossing(double x1, double y1, double value1, double x2, double y2, double value2, double constant, double[] crossings, int index) {
        boolean firstBelow = value1 < constant;
        double xMid = (x1 + x2) / 2.0;
        double yMid = (y1 + y2) / 2.0;
        double valueMid = contourFunc.f(xMid, yMid);
        while (!(Math.abs(valueMid - constant) < contourTolerance)
                && ((xMid != x1 && xMid != x2) || (yMid != y1 && yMid != y2))) {
            if ((valueMid < constant) == firstBelow) {
                x1 = xMid;
                y1 = yMid;
                value1 = valueMid;
            } else {
                x2 = xMid;
                y2 = yMid;
                value2 = valueMid;
            }   // end if(mid on the side of the first end)...else
            xMid = (x1 + x2) / 2.0;
            yMid = (y1 + y2) / 2.0;
            valueMid = contourFunc.f(xMid, yMid);
        }   // end while(not within tolerance and still shrinking)
        double t = (constant - value1) / (value2 - value1);
        double xLine = x1 + t * (x2 - x1);
        double yLine = y1 + t * (y2 - y1);
        double valueLine = contourFunc.f(xLine, yLine);
        if (Math.abs(valueLine - constant) < contourTolerance) {
            xMid = xLine;
            yMid = yLine;
            valueMid = valueLine;
        }   // end if(the straight-line point is within tolerance)
        crossings[2 * index] = xMid;
        crossings[2 * index + 1] = yMid;
        return Math.abs(valueMid - constant) < contourTolerance;
    }   // end findCrossing method

    /**
     * Appends a point, growing the arrays as needed.
     */
    private void addPoint(double x, double y) {
        if (numDataPoints == dataX.length) {
            dataX = java.util.Arrays.copyOf(dataX, 2 * numDataPoints);
            dataY = java.util.Arrays.copyOf(dataY, 2 * numDataPoints);
        }   // end if(arrays full)
        dataX[numDataPoints] = x;
        dataY[numDataPoints] = y;
        numDataPoints++;
    }   // end addPoint method

}   // end Contours2D class
