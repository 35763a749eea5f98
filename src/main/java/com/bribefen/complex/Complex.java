package com.bribefen.complex;

/**
 * A complex number re + i im. set, setRe and setIm change this number; sub, mul, log and power
 * return a new Complex and leave this one unchanged.
 */
public class Complex {

    /**
     * The real part.
     */
    private double re = 0.0;
    /**
     * The imaginary part.
     */
    private double im = 0.0;

    /**
     * Creates 0 + 0i.
     */
    public Complex() {
    }   // end Complex constructor

    /**
     * Creates re + i im.
     */
    public Complex(double re, double im) {
        this.re = re;
        this.im = im;
    }   // end Complex constructor

    /**
     * Sets both parts of this number.
     */
    public void set(double re, double im) {
        this.re = re;
        this.im = im;
    }   // end set method

    public void setRe(double re) {
        this.re = re;
    }

    public void setIm(double im) {
        this.im = im;
    }

    public double re() {
        return re;
    }

    public double im() {
        return im;
    }

    /**
     * Returns this - other.
     */
    public Complex sub(Complex other) {
        return new Complex(re - other.re, im - other.im);
    }   // end sub method

    /**
     * Returns this times the real number factor.
     */
    public Complex mul(double factor) {
        return new Complex(re * factor, im * factor);
    }   // end mul method

    /**
     * Returns this times other.
     */
    public Complex mul(Complex other) {
        return new Complex(re * other.re - im * other.im, re * other.im + im * other.re);
    }   // end mul method

    /**
     * Returns the principal logarithm ln|z| + i arg z, with arg z = atan2(im, re) in (-pi, pi].
     * At 0 the real part is -Infinity, as Math.log gives.
     */
    public Complex log() {
        return new Complex(Math.log(Math.hypot(re, im)), Math.atan2(im, re));
    }   // end log method

    /**
     * Returns the principal power |z|^p (cos p theta + i sin p theta), theta = arg z.
     */
    public Complex power(double p) {
        double modulus = Math.pow(Math.hypot(re, im), p);
        double theta = p * Math.atan2(im, re);
        return new Complex(modulus * Math.cos(theta), modulus * Math.sin(theta));
    }   // end power method

}   // end Complex class
