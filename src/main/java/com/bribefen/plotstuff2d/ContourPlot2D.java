package com.bribefen.plotstuff2d;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;

/**
 * The points of a Contours2D drawn as separate segments, points 2k to 2k+1, or, without cell
 * crossings, each point as a single pixel.
 */
public class ContourPlot2D extends PlotStuff2D {

    protected boolean usingCellCrossings = true;

    public void setUsingCellCrossings(boolean usingCellCrossings) {
        this.usingCellCrossings = usingCellCrossings;
    }

    /**
     * Draws the segments or pixels with g, toPixels taking model coordinates to pixels.
     */
    public void draw(Graphics2D g, AffineTransform toPixels) {
        g.setColor(plotColor);
        g.setStroke(new BasicStroke(plotSize));
        if (usingCellCrossings) {
            for (int i = 0; i + 1 <= numPoints - 1; i += 2) {
                g.draw(new Line2D.Double(toPixels(i, toPixels), toPixels(i + 1, toPixels)));
            }   // end for(each segment)
        } else {
            for (int i = 0; i <= numPoints - 1; i++) {
                Point2D p = toPixels(i, toPixels);
                g.fillRect((int) Math.floor(p.getX()), (int) Math.floor(p.getY()), 1, 1);
            }   // end for(each point)
        }   // end if(usingCellCrossings)...else
    }   // end draw method

}   // end ContourPlot2D class
