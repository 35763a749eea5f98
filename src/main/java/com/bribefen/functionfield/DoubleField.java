package com.bribefen.functionfield;

import com.bribefen.convert.Convert;

import java.awt.Color;

import javax.swing.JTextField;

/**
 * A text field that holds a double value apart from its text. The text may be a number or an
 * arithmetic expression of numbers, pi and e with + - * / ^, unary minus and parentheses, such as
 * "pi/2" or "-2*(1+e)". hasError reads the text into the value.
 */
public class DoubleField extends JTextField {

    /**
     * The value held, which changes only through setDoubleVal, setDoubleText or a good hasError.
     */
    private double doubleVal = 0.0;
    /**
     * The background the field had when built, put back once its text parses again.
     */
    private final Color normalBackground = getBackground();
    /**
     * The text being parsed by hasError and the position reached in it.
     */
    private String expression = "";
    private int position = 0;

    public double getDoubleVal() {
        return doubleVal;
    }

    /**
     * Sets the value only; the text stays as it is.
     */
    public void setDoubleVal(double doubleVal) {
        this.doubleVal = doubleVal;
    }

    /**
     * Sets the value and shows it in the short form of Convert.toShortString.
     */
    public void setDoubleText(double doubleVal) {
        this.doubleVal = doubleVal;
        setText(Convert.toShortString(doubleVal));
    }   // end setDoubleText method

    /**
     * Reads the text. When it parses, its value is held, the normal background comes back and
     * false is returned. Otherwise the old value stays, the background turns yellow and true is
     * returned.
     */
    public boolean hasError() {
        expression = getText().replace(" ", "");
        position = 0;
        try {
            double value = parseSum();
            if (position != expression.length()) {
                throw new NumberFormatException("unexpected " + expression.charAt(position));
            }   // end if(text left over)
            doubleVal = value;
            setBackground(normalBackground);
            return false;
        } catch (NumberFormatException ex) {
            setBackground(Color.YELLOW);
            return true;
        }   // end try...catch
    }   // end hasError method

    /**
     * sum := product (('+' | '-') product)*
     */
    private double parseSum() {
        double value = parseProduct();
        while (position < expression.length() && "+-".indexOf(expression.charAt(position)) >= 0) {
            char operator = expression.charAt(position++);
            double right = parseProduct();
            value = (operator == '+') ? value + right : value - right;
        }   // end while(+ or -)
        return value;
    }   // end parseSum method

    /**
     * product := unary (('*' | '/') unary)*
     */
    private double parseProduct() {
        double value = parseUnary();
        while (position < expression.length() && "*/".indexOf(expression.charAt(position)) >= 0) {
            char operator = expression.charAt(position++);
            double right = parseUnary();
            value = (operator == '*') ? value * right : value / right;
        }   // end while(* or /)
        return value;
    }   // end parseProduct method

    /**
     * unary := '-' unary | power
     */
    private double parseUnary() {
        if (position < expression.length() && expression.charAt(position) == '-') {
            position++;
            return -parseUnary();
        }   // end if(unary minus)
        return parsePower();
    }   // end parseUnary method

    /**
     * power := atom ('^' unary)?, so 2^3^2 is 2^9 and 2^-1 is 0.5.
     */
    private double parsePower() {
        double value = parseAtom();
        if (position < expression.length() && expression.charAt(position) == '^') {
            position++;
            value = Math.pow(value, parseUnary());
        }   // end if(power)
        return value;
    }   // end parsePower method

    /**
     * atom := number | 'pi' | 'e' | '(' sum ')'
     */
    private double parseAtom() {
        if (expression.startsWith("pi", position)) {
            position += 2;
            return Math.PI;
        } else if (expression.startsWith("e", position)) {
            position++;
            return Math.E;
        } else if (expression.startsWith("(", position)) {
            position++;
            double value = parseSum();
            if (!expression.startsWith(")", position)) {
                throw new NumberFormatException("missing )");
            }   // end if(no closing parenthesis)
            position++;
            return value;
        }   // end if(pi)...else if(e)...else if(parenthesis)
        int start = position;
        while (position < expression.length() && (Character.isDigit(expression.charAt(position)) || expression.charAt(position) == '.')) {
            position++;
        }   // end while(digit or point)
        // Double.parseDouble throws NumberFormatException for an empty or malformed number.
        return Double.parseDouble(expression.substring(start, position));
    }   // end parseAtom method

}   // end DoubleField class
