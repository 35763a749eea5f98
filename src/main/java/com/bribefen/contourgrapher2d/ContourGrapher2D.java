package com.bribefen.contourgrapher2d;

import com.bribefen.plotstuff2d.PlotStuff2D;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;

import javax.swing.JPanel;

/**
 * A canvas that draws axes and traces over the model range [xMin, xMax] x [yMin, yMax], mapped
 * onto the component less its pads with y growing upward.
 */
public class ContourGrapher2D extends JPanel {

    private double xMin = -1.0;
    private double xMax = 1.0;
    private double yMin = -1.0;
    private double yMax = 1.0;
    private int leftPad = 0;
    private int rightPad = 0;
    private int topPad = 0;
    private int bottomPad = 0;
    /**
     * 1: crossed axes through the origin; 2: boxed axes framing the plot area.
     */
    private int axesStyle = 2;
    private Color axesColor = Color.lightGray;
    private int ticLength = 3;
    private String xAxisTitle = "";
    private String yAxisTitle = "";
    private Color xAxisTitleColor = Color.lightGray;
    private Color yAxisTitleColor = Color.lightGray;
    /**
     * The traces and their drawing order: the caller's arrays themselves; order[0..numTraces-1]
     * index data.
     */
    private int[] order = null;
    private PlotStuff2D[] data = null;
    private int numTraces = 0;

    public ContourGrapher2D() {
        setBackground(Color.white);
    }   // end ContourGrapher2D constructor

    public void setXMin(double xMin) {
        this.xMin = xMin;
    }

    public void setXMax(double xMax) {
        this.xMax = xMax;
    }

    public void setYMin(double yMin) {
        this.yMin = yMin;
    }

    public void setYMax(double yMax) {
        this.yMax = yMax;
    }

    public void setLeftPad(int leftPad) {
        this.leftPad = leftPad;
    }

    public void setRightPad(int rightPad) {
        this.rightPad = rightPad;
    }

    public void setTopPad(int topPad) {
        this.topPad = topPad;
    }

    public void setBottomPad(int bottomPad) {
        this.bottomPad = bottomPad;
    }

    public void setAxesStyle(int axesStyle) {
        this.axesStyle = axesStyle;
    }

    public void setAxesColor(Color axesColor) {
        this.axesColor = axesColor;
    }

    public void setTicLength(int ticLength) {
        this.ticLength = ticLength;
    }

    public void setXAxisTitle(String xAxisTitle) {
        this.xAxisTitle = xAxisTitle;
    }

    public void setYAxisTitle(String yAxisTitle) {
        this.yAxisTitle = yAxisTitle;
    }

    public void setXAxisTitleColor(Color xAxisTitleColor) {
        this.xAxisTitleColor = xAxisTitleColor;
    }

    public void setYAxisTitleColor(Color yAxisTitleColor) {
        this.yAxisTitleColor = yAxisTitleColor;
    }

    /**
     * Only order[0..numTraces-1] are drawn.
     */
    public void setNumTraces(int numTraces) {
        this.numTraces = numTraces;
    }

    /**
     * Keeps both arrays, not copies, and repaints.
     */
    public void plotData(int[] order, PlotStuff2D[] data) {
        this.order = order;
        this.data = data;
        repaint();
    }   // end plotData method

    /**
     * Repaints with the traces held.
     */
    public void plotData() {
        repaint();
    }   // end plotData method

    /**
     * The model x under pixel column pixelX.
     */
    public double getXVal(int pixelX) {
        return xMin + (pixelX - leftPad) * (xMax - xMin) / (getWidth() - leftPad - rightPad);
    }   // end getXVal method

    /**
     * The model y under pixel row pixelY.
     */
    public double getYVal(int pixelY) {
        return yMax - (pixelY - topPad) * (yMax - yMin) / (getHeight() - topPad - bottomPad);
    }   // end getYVal method

    /**
     * The inverse of getXVal and getYVal: model coordinates to pixels at the current size.
     */
    private AffineTransform toPixels() {
        double scaleX = (getWidth() - leftPad - rightPad) / (xMax - xMin);
        double scaleY = (getHeight() - topPad - bottomPad) / (yMax - yMin);
        return new AffineTransform(scaleX, 0.0, 0.0, -scaleY, leftPad - xMin * scaleX, topPad + yMax * scaleY);
    }   // end toPixels method

    /**
     * Draws the axes, their titles and the traces in order.
     */
    protected void paintComponent(Graphics graphics) {
        super.paintComponent(graphics);
        Graphics2D g = (Graphics2D) graphics.create();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        AffineTransform toPixels = toPixels();
        int left = leftPad;
        int right = getWidth() - rightPad;
        int top = topPad;
        int bottom = getHeight() - bottomPad;
        // Boxed axes lie on the frame; crossed axes through the origin, or along the frame where
        // the origin is out of range.
        int axisX = left;
        int axisY = bottom;
        g.setColor(axesColor);
        if (axesStyle == 1) {
            if (xMin <= 0.0 && 0.0 <= xMax) {
                axisX = (int) Math.round(toPixels.getTranslateX());
                g.drawLine(axisX, top, axisX, bottom);
            }   // end if(x = 0 in range)
            if (yMin <= 0.0 && 0.0 <= yMax) {
                axisY = (int) Math.round(toPixels.getTranslateY());
                g.drawLine(left, axisY, right, axisY);
            }   // end if(y = 0 in range)
        } else {
            g.drawRect(left, top, right - left, bottom - top);
        }   // end if(crossed)...else
        double xStep = ticStep(xMax - xMin);
        for (double x = Math.ceil(xMin / xStep) * xStep; xStep > 0.0 && x <= xMax; x += xStep) {
            int px = (int) Math.round(toPixels.getScaleX() * x + toPixels.getTranslateX());
            g.drawLine(px, axisY - ticLength, px, axisY + ticLength);
        }   // end for(x tics)
        double yStep = ticStep(yMax - yMin);
        for (double y = Math.ceil(yMin / yStep) * yStep; yStep > 0.0 && y <= yMax; y += yStep) {
            int py = (int) Math.round(toPixels.getScaleY() * y + toPixels.getTranslateY());
            g.drawLine(axisX - ticLength, py, axisX + ticLength, py);
        }   // end for(y tics)
        g.setColor(xAxisTitleColor);
        g.drawString(xAxisTitle, right - g.getFontMetrics().stringWidth(xAxisTitle) - 3, axisY - ticLength - 2);
        g.setColor(yAxisTitleColor);
        g.drawString(yAxisTitle, axisX + ticLength + 2, top + g.getFontMetrics().getAscent());
        if (order != null && data != null) {
            for (int k = 0; k <= numTraces - 1; k++) {
                data[order[k]].draw(g, toPixels);
            }   // end for(k)
        }   // end if(traces held)
        g.dispose();
    }   // end paintComponent method

    /**
     * A step of 1, 2 or 5 times a power of ten giving at most about ten tics over range.
     */
    private static double ticStep(double range) {
        double power = Math.pow(10.0, Math.floor(Math.log10(range / 10.0)));
        for (double step : new double[]{1.0, 2.0, 5.0}) {
            if (step * power >= range / 10.0) {
                return step * power;
            }   // end if(step wide enough)
        }   // end for(step)
        return 10.0 * power;
    }   // end ticStep method

}   // end ContourGrapher2D class
