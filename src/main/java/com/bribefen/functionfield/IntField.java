package com.bribefen.functionfield;

import com.bribefen.convert.Convert;

import java.awt.Color;

import javax.swing.JTextField;

/**
 * A text field that holds a whole number read from its text by hasError.
 */
public class IntField extends JTextField {

    /**
     * The value held, which changes only when hasError reads a good text.
     */
    private int intVal = 0;
    /**
     * The background the field had when built, put back once its text parses again.
     */
    private final Color normalBackground = getBackground();

    public int getIntVal() {
        return intVal;
    }

    /**
     * Reads the text as a whole number ("20", "-3"). When it parses, its value is held, the
     * normal background comes back and false is returned. Otherwise ("2.5", "abc", empty) the old
     * value stays, the background turns yellow and true is returned.
     */
    public boolean hasError() {
        try {
            intVal = Convert.toInt(getText());
            setBackground(normalBackground);
            return false;
        } catch (NumberFormatException ex) {
            setBackground(Color.YELLOW);
            return true;
        }   // end try...catch
    }   // end hasError method

}   // end IntField class
