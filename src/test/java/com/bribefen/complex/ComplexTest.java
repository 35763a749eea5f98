/*
 * Checks Complex against worked values: log and fractional and whole powers off the real axis,
 * then a chain of sub and mul, and that sub leaves its operand z unchanged.
 */
package com.bribefen.complex;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/**
 * The rules the flow and equipotential functions rest on.
 */
class ComplexTest {

    @Test
    void logAndPowerOffTheRealAxisAndSubKeepsItsOperands() {
        Complex z = new Complex(-1.0, 1.0);
        Complex log = z.log();
        assertEquals(Math.log(Math.sqrt(2.0)), log.re(), 1e-15);
        assertEquals(3.0 * Math.PI / 4.0, log.im(), 1e-15);

        // (1 + i)² = 2i, so the square root of 2i is 1 + i.
        Complex root = new Complex(0.0, 2.0).power(0.5);
        assertEquals(1.0, root.re(), 1e-15);
        assertEquals(1.0, root.im(), 1e-15);
        Complex square = z.power(2.0);
        assertEquals(0.0, square.re(), 1e-15);
        assertEquals(-2.0, square.im(), 1e-15);

        // (-1 + i) - (2 + 3i) = -3 - 2i; times i gives 2 - 3i; times 2 gives 4 - 6i.
        Complex difference = z.sub(new Complex(2.0, 3.0)).mul(new Complex(0.0, 1.0)).mul(2.0);
        assertEquals(4.0, difference.re(), 1e-15);
        assertEquals(-6.0, difference.im(), 1e-15);
        assertEquals(-1.0, z.re());
        assertEquals(1.0, z.im());
    }
}
