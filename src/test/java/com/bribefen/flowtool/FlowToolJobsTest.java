/*
 * Drives FlowTool the way a user does. start() builds the tool through init() and start(), packs
 * it into a 650 x 605 frame on the event thread and fetches the grapher. The tests then dispatch
 * mouse events, click buttons and set field text on the event thread. They read the outcome from
 * private fields by reflection and from pixels painted into images. Each test gets a fresh tool
 * and frame, and stop() disposes the frame.
 */
package com.bribefen.flowtool;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bribefen.contourgrapher2d.ContourGrapher2D;
import com.bribefen.contours2d.Contours2D;
import com.bribefen.convert.Convert;
import com.bribefen.functionfield.DoubleField;
import com.bribefen.functionfield.IntField;
import com.bribefen.numberlabel.NumberLabel;
import com.bribefen.slider.Slider;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The jobs of FlowTool, driven through the applet as init() builds it, shown in a frame as its
 * host showed it, with events dispatched to its components.
 */
class FlowToolJobsTest {

    /**
     * Opaque ARGB ints, comparable with getRGB of a TYPE_INT_RGB image.
     */
    private static final int WHITE = Color.white.getRGB();
    private static final int BLACK = Color.black.getRGB();

    private FlowTool flowTool;
    private JFrame frame;
    private ContourGrapher2D grapher;

    @BeforeEach
    void start() throws Exception {
        flowTool = new FlowTool();
        // init and start run on the test thread before the frame exists; only the showing is done
        // on the event thread.
        flowTool.init();
        flowTool.start();
        SwingUtilities.invokeAndWait(() -> {
            frame = new JFrame();
            // pack then sizes the frame so the tool gets exactly 650 x 605, which the first test
            // checks.
            flowTool.setPreferredSize(new Dimension(650, 605));
            frame.add(flowTool);
            frame.pack();
            frame.setVisible(true);
        });
        grapher = get("grapher");
    }

    @AfterEach
    void stop() throws Exception {
        SwingUtilities.invokeAndWait(() -> frame.dispose());
    }

    /**
     * Reads a private field of FlowTool by name; the cast is unchecked, so a wrong type shows up
     * only where the caller uses the value.
     */
    @SuppressWarnings("unchecked")
    private <T> T get(String name) throws ReflectiveOperationException {
        Field field = FlowTool.class.getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(flowTool);
    }

    /**
     * invokeAndWait returns only after the action has run, so the next assertion sees its effects;
     * an exception in the action comes back as InvocationTargetException.
     */
    private static void onEdt(Runnable action) throws Exception {
        SwingUtilities.invokeAndWait(action);
    }

    /**
     * Drag events carry the button-1 mask, as a real drag would, and dispatchEvent hands each
     * event straight to the component's listeners.
     */
    private static void mouse(Component target, int id, int x, int y) throws Exception {
        int modifiers = (id == MouseEvent.MOUSE_DRAGGED) ? InputEvent.BUTTON1_DOWN_MASK : 0;
        onEdt(() -> target.dispatchEvent(new MouseEvent(target, id, System.currentTimeMillis(), modifiers, x, y, 1, false, MouseEvent.BUTTON1)));
    }

    private void click(int x, int y) throws Exception {
        mouse(grapher, MouseEvent.MOUSE_CLICKED, x, y);
    }

    /**
     * Update and Remove listen for mouse clicks; the boxes and radio buttons are clicked.
     */
    private void press(String buttonName) throws Exception {
        AbstractButton button = get(buttonName);
        if (buttonName.equals("updateButton") || buttonName.equals("removeButton")) {
            mouse(button, MouseEvent.MOUSE_CLICKED, 5, 5);
        } else {
            onEdt(button::doClick);
        }
    }

    /**
     * A field name may hold an array of fields, picked by index, or a single field, where index is
     * ignored; only the text changes, and the tests press Update to apply it.
     */
    private void type(String fieldName, int index, String text) throws Exception {
        Object fields = get(fieldName);
        javax.swing.JTextField field = (javax.swing.JTextField) (fields.getClass().isArray() ? ((Object[]) fields)[index] : fields);
        onEdt(() -> field.setText(text));
    }

    /**
     * The image matches the component's current size, and painting runs on the event thread.
     */
    private BufferedImage paint(Component component) throws Exception {
        BufferedImage image = new BufferedImage(component.getWidth(), component.getHeight(), BufferedImage.TYPE_INT_RGB);
        onEdt(() -> {
            java.awt.Graphics2D g = image.createGraphics();
            component.paint(g);
            g.dispose();
        });
        return image;
    }

    private int numPoints(String contoursName) throws Exception {
        return ((Contours2D) get(contoursName)).getNumDataPoints();
    }

    /**
     * Every point of the contours lies on one of their constants, within the contour tolerance,
     * and both points of a segment on the same one.
     */
    private void assertOnContours(String contoursName, String funcName) throws Exception {
        Contours2D contours = get(contoursName);
        ContourFunc func = get(funcName);
        double[] constants = constants(contours);
        int n = contours.getNumDataPoints();
        assertTrue(n > 0, "no contour points");
        // Steps pair by pair and stops at the last whole pair, so i + 1 is always a valid point.
        for (int i = 0; i + 1 <= n - 1; i += 2) {
            double first = func.f(contours.getDataX()[i], contours.getDataY()[i]);
            double second = func.f(contours.getDataX()[i + 1], contours.getDataY()[i + 1]);
            boolean onOne = false;
            for (double c : constants) {
                // A segment passes only if one constant lies within 0.001 of both its ends; ends
                // near two different constants fail.
                onOne |= Math.abs(first - c) < 0.001 && Math.abs(second - c) < 0.001;
            }
            assertTrue(onOne, "segment " + i + " (f = " + first + ", " + second + ") is on no contour constant");
        }
    }

    /**
     * contourConstants is private; the tests compare its length with the number of lines asked
     * for.
     */
    private static double[] constants(Contours2D contours) throws ReflectiveOperationException {
        Field field = Contours2D.class.getDeclaredField("contourConstants");
        field.setAccessible(true);
        return (double[]) field.get(contours);
    }

    @Test
    void startShowsGrapherWithBoxedAxesAndSettings() throws Exception {
        // The tool fills the frame's content pane, and the grapher is a 400 x 400 square at (50,
        // 25).
        assertEquals(new Dimension(650, 605), flowTool.getContentPane().getComponent(0).getSize());
        assertEquals(new java.awt.Rectangle(50, 25, 400, 400), grapher.getBounds());
        BufferedImage image = paint(grapher);
        // Boxed axes are the default: a line at the left edge and none through the middle.
        assertNotEquals(WHITE, image.getRGB(4, 200), "frame on the left");
        assertEquals(WHITE, image.getRGB(200, 200), "no crossed axis");
        assertEquals(4, ((JComboBox<?>) get("regionChoice")).getItemCount());
        assertEquals("-5", ((DoubleField) get("xMinField")).getText());
        assertEquals("16", ((IntField) get("numFlowLinesField")).getText());
        // Remove stays hidden until there is a source or sink to remove.
        assertFalse(((Component) get("removeButton")).isVisible());
    }

    @Test
    void clickAddsSourceSinkWithFlowLinesAndNinthIsIgnored() throws Exception {
        // The first click adds source/sink 0 at the model point under the pixel, with strength 1,
        // a shown panel, 16 flow constants and a black marker.
        click(250, 150);
        double[][] dataX = get("soSinkDataX");
        double[][] dataY = get("soSinkDataY");
        assertEquals(grapher.getXVal(250), dataX[0][0], 1e-12);
        assertEquals(grapher.getYVal(150), dataY[0][0], 1e-12);
        assertTrue(((JPanel[]) get("soSinkPanels"))[0].isVisible());
        assertEquals("1", ((DoubleField[]) get("strengthFields"))[0].getText());
        assertEquals(16, constants(get("flowContours")).length);
        assertOnContours("flowContours", "flowFunc");
        assertEquals(BLACK, paint(grapher).getRGB(250, 150), "marker");
        // Eight more clicks make nine; the count stays 8, so the ninth is ignored.
        for (int i = 1; i <= 8; i++) {
            click(30 + 40 * i, 300);
        }
        assertEquals(8, (int) get("numSoSinks"));
    }

    @Test
    void regionResetsRangeSnapsToWallsAndStripTakesInfiniteSoSink() throws Exception {
        JComboBox<?> region = get("regionChoice");
        // Region 1 resets the range to y in [0, 10]; a click close to y = 0 snaps onto it.
        onEdt(() -> region.setSelectedIndex(1));
        assertEquals("0", ((DoubleField) get("yMinField")).getText());
        assertEquals("10", ((DoubleField) get("yMaxField")).getText());
        click(200, 392);    // y about 0.1: onto the wall, no mirror
        assertEquals(0.0, ((double[][]) get("soSinkDataY"))[0][0]);
        assertEquals(0, (int) get("numMirrorSoSinks"));
        // A click well above the wall gets a mirror image.
        click(200, 200);
        assertEquals(1, (int) get("numMirrorSoSinks"));
        assertNotEquals(WHITE, paint(grapher).getRGB(300, 395), "boundary line");

        // Region 3 clears all sources and sinks, sets yMax to pi and shrinks the grapher to 209
        // pixels high.
        onEdt(() -> region.setSelectedIndex(3));
        assertEquals(0, (int) get("numSoSinks"));
        assertEquals("pi", ((DoubleField) get("yMaxField")).getText());
        assertEquals(209, grapher.getHeight());
        click(200, 100);
        assertEquals(1, (int) get("numMirrorSoSinks"));
        // One click in the strip adds a mirror and sets the strip function's infinite source/sink
        // strength to -1.
        assertEquals(-1.0, ((ContourFunc) get("stripFlowFunc")).getInfiniteSoSinkStrength());
        assertOnContours("flowContours", "flowFunc");
    }

    @Test
    void boxesChooseTheLineFamilies() throws Exception {
        click(250, 150);
        // Equipotentials on, then flow lines off: two traces remain, indices 3 and 5 in the order
        // array.
        press("equipotentialBox");
        press("flowBox");
        assertOnContours("equipotentialContours", "equipotentialFunc");
        int[] order = get("orderTraces");
        int numTraces = get("numTraces");
        assertEquals(2, numTraces);
        assertEquals(3, order[0]);
        assertEquals(5, order[1]);
        BufferedImage image = paint(grapher);
        boolean blue = false;
        boolean green = false;
        // Scans every pixel for blue and for the dark green (0, 102, 51); only blue may appear.
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                blue |= image.getRGB(x, y) == Color.blue.getRGB();
                green |= image.getRGB(x, y) == new Color(0, 102, 51).getRGB();
            }
        }
        assertTrue(blue);
        assertFalse(green);
    }

    @Test
    void dragMovesSourceSinkAndWallOneSlidesAlongIt() throws Exception {
        click(250, 150);
        // Pressing one pixel off the marker still grabs it. The drag and release move it to (100,
        // 300), and the flow function, the x field and the contours follow.
        mouse(grapher, MouseEvent.MOUSE_PRESSED, 251, 151);
        mouse(grapher, MouseEvent.MOUSE_DRAGGED, 100, 300);
        mouse(grapher, MouseEvent.MOUSE_RELEASED, 100, 300);
        ContourFunc flowFunc = get("flowFunc");
        assertEquals(grapher.getXVal(100), flowFunc.getSoSinksRe(0), 1e-12);
        assertEquals(grapher.getYVal(300), flowFunc.getSoSinksIm(0), 1e-12);
        assertEquals(Convert.toShortString(grapher.getXVal(100)), ((DoubleField[]) get("locationXFields"))[0].getText());
        assertOnContours("flowContours", "flowFunc");

        JComboBox<?> region = get("regionChoice");
        onEdt(() -> region.setSelectedIndex(1));
        click(200, 392);
        // In region 1 the click at y pixel 392 lands on the wall. Pressing at 396 grabs that
        // source, and dragging up moves only its x, keeping y at 0.
        mouse(grapher, MouseEvent.MOUSE_PRESSED, 200, 396);
        mouse(grapher, MouseEvent.MOUSE_DRAGGED, 300, 200);
        assertEquals(grapher.getXVal(300), ((double[][]) get("soSinkDataX"))[0][0], 1e-12);
        assertEquals(0.0, ((double[][]) get("soSinkDataY"))[0][0]);
    }

    @Test
    void sliderDragSetsStrength() throws Exception {
        click(250, 150);
        Slider slider = ((Slider[]) get("strengthSliders"))[0];
        // The drag goes straight to the slider with no press before it. At a quarter of its width
        // the strength must come out negative but above -4, echoed in the field in short form.
        mouse(slider, MouseEvent.MOUSE_DRAGGED, slider.getWidth() / 4, 5);
        double strength = ((ContourFunc) get("flowFunc")).getStrengthSoSinks(0);
        assertTrue(strength > -4.0 && strength < 0.0, "strength " + strength);
        assertEquals(Convert.toShortString(strength), ((DoubleField[]) get("strengthFields"))[0].getText());
        assertOnContours("flowContours", "flowFunc");
    }

    @Test
    void updateAppliesEditsAndBadEntryChangesNothing() throws Exception {
        click(250, 150);
        // Three edits, each an expression, go in together, and one Update applies them all.
        type("locationXFields", 0, "-pi/2");
        type("numFlowLinesField", 0, "8");
        type("xMaxField", 0, "2*pi");
        press("updateButton");
        assertEquals(-Math.PI / 2, ((ContourFunc) get("flowFunc")).getSoSinksRe(0));
        assertEquals(2 * Math.PI, ((double[]) get("domainRange"))[1]);
        assertEquals(8, constants(get("flowContours")).length);
        assertOnContours("flowContours", "flowFunc");

        // A bad xMin blocks the whole update: the field turns yellow, and neither xMin nor the
        // valid 4 flow lines are applied.
        type("xMinField", 0, "abc");
        type("numFlowLinesField", 0, "4");
        press("updateButton");
        assertEquals(Color.YELLOW, ((DoubleField) get("xMinField")).getBackground());
        assertEquals(-5.0, ((double[]) get("domainRange"))[0]);
        assertEquals(8, (int) get("numFlowLines"));
    }

    @Test
    void removeTakesLastSourceSinkAndHidesButtonAtZero() throws Exception {
        click(250, 150);
        click(100, 300);
        // Remove takes the last one added: panel 1 hides and its marker's pixel turns white, while
        // one source/sink remains.
        press("removeButton");
        assertEquals(1, (int) get("numSoSinks"));
        assertEquals(1, ((ContourFunc) get("flowFunc")).getNumSoSinks());
        assertFalse(((JPanel[]) get("soSinkPanels"))[1].isVisible());
        assertEquals(WHITE, paint(grapher).getRGB(100, 300));
        assertTrue(((Component) get("removeButton")).isVisible());
        // Removing the last one hides the button again.
        press("removeButton");
        assertFalse(((Component) get("removeButton")).isVisible());
    }

    @Test
    void flowFuncTwoSwitchesTheFullPlaneFunctionAtOnce() throws Exception {
        click(250, 150);
        click(100, 300);
        double before = ((Contours2D) get("flowContours")).getContourConstants(0);
        // The button switches the full-plane function to number 12 and redraws at once, without
        // Update, so the first constant changes.
        press("flowFunc2Button");
        assertEquals(12, ((ContourFunc) get("fullPlaneFlowFunc")).getFuncNum());
        assertNotEquals(before, ((Contours2D) get("flowContours")).getContourConstants(0));
        assertOnContours("flowContours", "flowFunc");
    }

    @Test
    void everyPixelGivesCellCentresAndOffReturnsToGrid() throws Exception {
        click(250, 150);
        press("testEveryPixelBox");
        Contours2D contours = get("flowContours");
        assertTrue(contours.getNumDataPoints() > 100);
        for (int i = 0; i < contours.getNumDataPoints(); i++) {
            // Every x must sit on a pixel-column centre of the 400-pixel grapher over [-5, 5]: x =
            // -5 + 0.025 (c + 0.5); for example, c = 0 gives -4.9875.
            double column = (contours.getDataX()[i] + 5.0) / (10.0 / 400) - 0.5;
            assertEquals(Math.rint(column), column, 1e-6);
        }
        // Unticking returns to crossings on the contour constants.
        press("testEveryPixelBox");
        assertOnContours("flowContours", "flowFunc");
    }

    @Test
    void axesButtonsCrossOrBoxTheAxes() throws Exception {
        press("crossedAxesButton");
        BufferedImage crossed = paint(grapher);
        press("boxedAxesButton");
        BufferedImage boxed = paint(grapher);
        // Crossed axes draw x = 0 through pixel column 200 and no left frame; boxed axes do the
        // reverse.
        assertNotEquals(WHITE, crossed.getRGB(200, 100), "axis x = 0");
        assertEquals(WHITE, crossed.getRGB(4, 100));
        assertEquals(WHITE, boxed.getRGB(200, 100));
        assertNotEquals(WHITE, boxed.getRGB(4, 100));
    }

    @Test
    void readoutsFollowCursorAndMarkersGlow() throws Exception {
        click(250, 150);
        // Moving to (300, 300) fills the readouts: cursor point, function value, value less the
        // first constant, and maxJump, all in short form.
        mouse(grapher, MouseEvent.MOUSE_MOVED, 300, 300);
        double x = grapher.getXVal(300);
        double y = grapher.getYVal(300);
        double value = ((ContourFunc) get("flowFunc")).f(x, y);
        Contours2D contours = get("flowContours");
        assertEquals("(" + Convert.toShortString(x) + ", " + Convert.toShortString(y) + ")", ((NumberLabel) get("cursorLocateLabel")).getText());
        assertEquals(Convert.toShortString(value), ((NumberLabel) get("funcValLabel")).getText());
        assertEquals(Convert.toShortString(value - contours.getContourConstants(0)), ((NumberLabel) get("funcValMinusContourLabel")).getText());
        assertEquals(Convert.toShortString(contours.maxJump), ((NumberLabel) get("jumpLabel")).getText());
        JPanel panel = ((JPanel[]) get("soSinkPanels"))[0];
        assertEquals(get("panelBackgroundColor"), panel.getBackground());
        // One pixel from the marker, the pointer highlights its panel; entering the panel turns
        // the marker dark red.
        mouse(grapher, MouseEvent.MOUSE_MOVED, 251, 150);
        assertEquals(get("highlightColor"), panel.getBackground());
        mouse(panel, MouseEvent.MOUSE_ENTERED, 5, 5);
        assertEquals(new Color(204, 0, 0).getRGB(), paint(grapher).getRGB(250, 150));
    }

    @Test
    void markerIsDrawnWithBothBoxesUnticked() throws Exception {
        // Flow lines are off and equipotentials never on, yet the click still paints the black
        // marker.
        press("flowBox");
        click(250, 150);
        assertEquals(BLACK, paint(grapher).getRGB(250, 150));
    }

    @Test
    void grapherRangeFollowsUpdate() throws Exception {
        type("xMaxField", 0, "10");
        type("yMinField", 0, "0");
        press("updateButton");
        // The range set by Update is reached 4 pixels in from the right and bottom edges.
        assertEquals(10.0, grapher.getXVal(grapher.getWidth() - 4), 1e-12);
        assertEquals(0.0, grapher.getYVal(grapher.getHeight() - 4), 1e-12);
    }

    @Test
    void halfPlaneMirrorGoesToItsSlotAndLeavesWithItsOwner() throws Exception {
        JComboBox<?> region = get("regionChoice");
        onEdt(() -> region.setSelectedIndex(1));
        // The first click snaps onto the wall and takes no mirror, so the second source/sink,
        // index 1, gets mirror slot 0, with the negated imaginary part.
        click(270, 392);    // about (1, 0.1): onto the wall, no mirror
        click(180, 317);    // about (-1, 2): mirrored in slot 0
        ContourFunc flowFunc = get("flowFunc");
        assertEquals(-flowFunc.getSoSinksIm(1), flowFunc.getMirrorSoSinksIm(0), 1e-12);
        // The flow values at (2, 0) and (4, 0), both on the wall, must agree.
        assertEquals(flowFunc.f(2.0, 0.0), flowFunc.f(4.0, 0.0), 1e-9);
        // Removing the mirrored source/sink takes its mirror too, in the tool and in the function.
        press("removeButton");
        assertEquals(0, (int) get("numMirrorSoSinks"));
        assertEquals(0, flowFunc.getNumMirrorSoSinks());
    }

    @Test
    void regionFunctionTakesSourceSinkAndMirrorBeforeAnyGrow() {
        ContourFunc func = new HalfPlaneFlowFunc();
        func.setFuncNum(2);
        // The counts are set before the points, so each setter must find its slot already there.
        func.setNumSoSinks(1);
        func.setSoSinksRe(0, 1.0);
        func.setSoSinksIm(0, 1.0);
        func.setStrengthSoSinks(0, 1.0);
        func.setNumMirrorSoSinks(1);
        func.setMirrorSoSinksRe(0, 1.0);
        func.setMirrorSoSinksIm(0, -1.0);
        func.setMirrorStrengthSoSinks(0, 1.0);
        // With each term as strength times its angle over 2π, the source at 1 + i sees (2, 1) at
        // angle 0 and the mirror at 1 - i sees it at atan2(2, 1), giving the expected sum.
        assertEquals(Math.atan2(2.0, 1.0) / (2.0 * Math.PI), func.f(2.0, 1.0), 1e-12);
    }
}
