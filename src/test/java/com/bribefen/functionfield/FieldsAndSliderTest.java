/*
 * Checks the parse rules of DoubleField and IntField, including what an error does to the value
 * and the background, and the linear mapping of Slider between its int scale and doubles.
 */
package com.bribefen.functionfield;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bribefen.slider.Slider;

import java.awt.Color;
import java.awt.event.MouseEvent;

import org.junit.jupiter.api.Test;

/**
 * The parse rules of the fields' hasError and the slider's mapping onto doubles.
 */
class FieldsAndSliderTest {

    private static double parse(DoubleField field, String text) {
        // Asserts the text parses, naming it in any failure, and returns the value.
        field.setText(text);
        assertFalse(field.hasError(), text);
        return field.getDoubleVal();
    }

    @Test
    void doubleFieldReadsExpressionsAndKeepsOldValueOnError() {
        DoubleField field = new DoubleField();
        Color normal = field.getBackground();
        assertEquals(Math.PI, parse(field, "pi"));
        assertEquals(Math.PI / 2, parse(field, "pi/2"));
        assertEquals(-2.0 * (1.0 + Math.E), parse(field, "-2*(1 + e)"));
        assertEquals(7.0, parse(field, "1+2*3"));
        // A minus may follow ^, and ^ binds tighter than a leading minus: -2^2 is -(2²) = -4.
        assertEquals(0.5, parse(field, "2^-1"));
        assertEquals(-4.0, parse(field, "-2^2"));
        // Each bad entry, the empty one too, flags an error, turns yellow and keeps -4, the last
        // good value.
        for (String bad : new String[]{"", "abc", "1+", "(2", "2)"}) {
            field.setText(bad);
            assertTrue(field.hasError(), bad);
            assertEquals(-4.0, field.getDoubleVal());
            assertEquals(Color.YELLOW, field.getBackground());
        }
        parse(field, "1");
        assertEquals(normal, field.getBackground());
        // The text shows four decimals, while getDoubleVal keeps the exact 1/3 rather than the
        // parse of 0.3333.
        field.setDoubleText(1.0 / 3.0);
        assertEquals("0.3333", field.getText());
        assertEquals(1.0 / 3.0, field.getDoubleVal());
    }

    @Test
    void intFieldTakesWholeNumbersOnly() {
        IntField field = new IntField();
        field.setText("-3");
        assertFalse(field.hasError());
        assertEquals(-3, field.getIntVal());
        // A decimal is an error for an IntField, and the last good -3 stays.
        for (String bad : new String[]{"2.5", "abc", ""}) {
            field.setText(bad);
            assertTrue(field.hasError(), bad);
            assertEquals(-3, field.getIntVal());
        }
    }

    @Test
    void sliderMapsItsScaleOntoDoublesWithinTheirRange() {
        Slider slider = new Slider();
        slider.setMaximum(300);
        slider.setDoubleMax(4.0);
        slider.setDoubleMin(-4.0);
        slider.setDoubleVal(1.0);
        // (1 - (-4)) / 8 · 300 = 187.5, which rounds to 188.
        assertEquals(188, slider.getValue());
        // A size and a fresh UI let the drag x be read along the track; x = -50 and x = 500 lie
        // past its ends and clamp to -4 and 4.
        slider.setSize(120, 18);
        slider.updateUI();
        assertEquals(-4.0, slider.getDoubleVal(new MouseEvent(slider, MouseEvent.MOUSE_DRAGGED, 0, 0, -50, 5, 1, false)));
        assertEquals(4.0, slider.getDoubleVal(new MouseEvent(slider, MouseEvent.MOUSE_DRAGGED, 0, 0, 500, 5, 1, false)));
    }
}
