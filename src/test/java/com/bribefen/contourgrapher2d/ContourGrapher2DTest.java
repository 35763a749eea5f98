/*
 * Checks ContourGrapher2D by painting it into an image and reading pixels back. A marker placed at
 * getXVal/getYVal of a pixel must be drawn on that pixel, also after a resize. plotData must draw
 * only the first numTraces entries of its order array, looked up in the data array at paint time.
 */
package com.bribefen.contourgrapher2d;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.bribefen.plotstuff2d.PlotStuff2D;

import java.awt.Color;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

/**
 * The grapher's mapping between pixels and model coordinates, and what it draws.
 */
class ContourGrapher2DTest {

    private static BufferedImage paint(ContourGrapher2D grapher) {
        BufferedImage image = new BufferedImage(grapher.getWidth(), grapher.getHeight(), BufferedImage.TYPE_INT_RGB);
        grapher.paint(image.createGraphics());
        return image;
    }

    /**
     * Style 1 with size 3 fills a circle 7 pixels wide centred on the point, so the centre pixel
     * stays covered despite rounding.
     */
    private static PlotStuff2D marker(double x, double y, Color color) {
        PlotStuff2D marker = new PlotStuff2D();
        marker.setPlotStyle(1);
        marker.setPlotSize(3);
        marker.setNumPoints(1);
        marker.setPlotColor(color);
        marker.setDataX(new double[]{x});
        marker.setDataY(new double[]{y});
        return marker;
    }

    /**
     * Model box [-5, 5] x [0, 10] inside 4-pixel pads on a 300 x 150 component.
     */
    private static ContourGrapher2D grapher() {
        ContourGrapher2D grapher = new ContourGrapher2D();
        grapher.setXMin(-5.0);
        grapher.setXMax(5.0);
        grapher.setYMin(0.0);
        grapher.setYMax(10.0);
        grapher.setLeftPad(4);
        grapher.setRightPad(4);
        grapher.setTopPad(4);
        grapher.setBottomPad(4);
        grapher.setSize(300, 150);
        return grapher;
    }

    @Test
    void clickLandsWhereItsMarkerIsDrawnAlsoAfterResize() {
        ContourGrapher2D grapher = grapher();
        PlotStuff2D[] data = {marker(grapher.getXVal(60), grapher.getYVal(40), Color.red)};
        grapher.setNumTraces(1);
        grapher.plotData(new int[]{0}, data);
        assertEquals(Color.red.getRGB(), paint(grapher).getRGB(60, 40));

        // After the resize the marker is rebuilt in the same array the grapher already holds, and
        // the old pixel (60, 40) must be white again.
        grapher.setSize(200, 400);
        data[0] = marker(grapher.getXVal(150), grapher.getYVal(300), Color.red);
        BufferedImage image = paint(grapher);
        assertEquals(Color.red.getRGB(), image.getRGB(150, 300));
        assertEquals(Color.white.getRGB(), image.getRGB(60, 40));
    }

    @Test
    void orderAndNumTracesDecideWhatIsDrawn() {
        ContourGrapher2D grapher = grapher();
        PlotStuff2D[] data = {marker(-2.0, 5.0, Color.red), marker(2.0, 5.0, Color.blue)};
        int[] order = {1, 0};
        // With numTraces not yet set, the red marker's pixel stays white.
        grapher.plotData(order, data);
        assertEquals(Color.white.getRGB(), paint(grapher).getRGB(90, 75));
        grapher.setNumTraces(1);
        BufferedImage image = paint(grapher);
        assertEquals(Color.blue.getRGB(), image.getRGB(210, 75));
        assertEquals(Color.white.getRGB(), image.getRGB(90, 75));
        // Editing only the caller's order array switches the one drawn trace to red, so the array
        // is read again at each paint.
        order[0] = 0;
        assertEquals(Color.red.getRGB(), paint(grapher).getRGB(90, 75));
    }
}
