package com.bribefen.plotstuff2d;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;

/**
 * One trace on a grapher: a line through its points (style 0) or a filled marker at each point
 * (style 1).
 */
public class PlotStuff2D {

    /**
     * The coordinates: the caller's arrays themselves, so later changes to them are drawn.
     */
    protected double[] dataX = new double[0];
    protected double[] dataY = new double[0];
    /**
     * How many of the points are drawn.
     */
    protected int numPoints = 0;
    protected Color plotColor = Color.BLACK;
    /**
     * The line width in pixels, or for markers their half width.
     */
    protected int plotSize = 1;
    /**
     * 0: a line through the points; 1: a filled marker at each point.
     */
    protected int plotStyle = 0;

    public void setDataX(double[] dataX) {
        this.dataX = dataX;
    }

    public void setDataY(double[] dataY) {
        this.dataY = dataY;
    }

    public void setNumPoints(int numPoints) {
        this.numPoints = numPoints;
    }

    public void setPlotColor(Color plotColor) {
        this.plotColor = plotColor;
    }

    public void setPlotSize(int plotSize) {
        this.plotSize = plotSize;
    }

    public void setPlotStyle(int plotStyle) {
        this.plotStyle = plotStyle;
    }

    /**
     * Draws the trace with g, toPixels taking model coordinates to pixels.
     */
    public void draw(Graphics2D g, AffineTransform toPixels) {
        g.setColor(plotColor);
        g.setStroke(new BasicStroke(plotSize));
        Path2D.Double line = new Path2D.Double();
        for (int i = 0; i <= numPoints - 1; i++) {
            Point2D p = toPixels(i, toPixels);
            if (plotStyle == 1) {
                g.fillOval((int) Math.round(p.getX()) - plotSize, (int) Math.round(p.getY()) - plotSize, 2 * plotSize + 1, 2 * plotSize + 1);
            } else if (i == 0) {
                line.moveTo(p.getX(), p.getY());
            } else {
                line.lineTo(p.getX(), p.getY());
            }   // end if(marker)...else if(first point)...else
        }   // end for(i)
        g.draw(line);
    }   // end draw method

    /**
     * Returns point i in pixels.
     */
    protected Point2D toPixels(int i, AffineTransform toPixels) {
        return toPixels.transform(new Point2D.Double(dataX[i], dataY[i]), null);
    }   // end toPixels method

}   // end PlotStuff2D class
