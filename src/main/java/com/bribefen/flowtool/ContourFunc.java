/*
 * Holds the sources and sinks (positions and strengths), plus a second set of mirror sources and
 * sinks, that each concrete subclass combines in f(x,y) to give a value divided by 2π. Each
 * position is kept twice: in parallel Re/Im double arrays and in a Complex array, and the Re/Im
 * setters write both. numSoSinks and numMirrorSoSinks tell the subclasses how many leading entries
 * to read, while the arrays are sized by maxNumSoSinks. angle() is atan2 with an optional shift
 * near the negative real axis, switched by branchCutFound and branchCutTol, which
 * BranchCutContours2D sets per cell.
 */
package com.bribefen.flowtool;

import com.bribefen.complex.Complex;
import com.bribefen.contours2d.ContourFuncInterface;
import com.bribefen.myclasses.MachineEpsilon;

public abstract class ContourFunc implements ContourFuncInterface {

   /**
    * Count of leading entries the subclasses' loops read; no setter checks it against the array
    * lengths, so a count above them makes f throw.
    */
   protected  int numSoSinks = 0;
   protected  double[] soSinksRe = null;
   protected  double[] soSinksIm = null;
   protected  double[] strengthSoSinks = null;   
   protected  double[] mirrorSoSinksRe = null;
   protected  double[] mirrorSoSinksIm = null;
   protected  double[] mirrorStrengthSoSinks = null;
   protected  Complex[] mirrorComplexSoSinks = null;   
   
   protected  double denominator = 0;
   protected  double infiniteSoSinkStrength = 0;
   /**
    * Divisor applied to every subclass result.
    */
   protected  double twoPi = 2*Math.PI;
   /**
    * Scratch point overwritten at the start of each f call; subclasses call sub on it, so every
    * evaluation depends on this one object.
    */
   protected  Complex z = new Complex();
   protected  Complex[] complexSoSinks = null;
   
   /**
    * Tolerance on |x − source real part| used by the flow subclasses to detect a singular point.
    */
   protected static final double eps = MachineEpsilon.getEpsilon();
   /**
    * Value the flow subclasses return at a detected singularity.
    */
   protected static final double nan = Double.NaN;
   
   
   
   
   /**
    * Running product in the flow subclasses' non-1 mode, reset to 1 at the start of each call.
    */
   protected  Complex complexAnswer = new Complex();
   
   protected boolean foundSingularity = false;
    
   /**
    * When true, angle() moves the jump of atan2 just below the negative real axis.
    */
   protected boolean branchCutFound = false;
   public boolean isBranchCutFound() {
      return branchCutFound;
   }
   public void setBranchCutFound(boolean branchCutFound) {
      this.branchCutFound = branchCutFound;
   }
    
    
   /**
    * Default 0.01; BranchCutContours2D raises it to 0.25 when it finds a cut.
    */
   protected  double branchCutTol = 0.01;
   public double getBranchCutTol() {
      return branchCutTol;
   }
   public void setBranchCutTol(double branchCutTol) {
      this.branchCutTol = branchCutTol;
   }

   protected  double angleConstant = 0;
   public double getAngleConstant() {
      return angleConstant;
   }
   public void setAngleConstant(double angleConstant) {
      this.angleConstant = angleConstant;
   }

    
   /**
    * Only points with x<0 and −branchCutTol<y<0 are changed: atan2(−y,−x)+π gives a value just
    * above π instead of just above −π. Example with tol 0.01: (−1,−0.005) gives about 3.1466
    * instead of −3.1366, so the 2π jump moves from the axis down to y=−tol.
    */
   protected double angle(double x, double y) {
      if (branchCutFound) {
         if ((x<0.0)&&(y<0)&&(Math.abs(y)<branchCutTol)) {            
            return Math.atan2(-y,-x) + Math.PI;
         }
      }
      return Math.atan2(y,x);
   }
    

    
   /**
    * Subclasses return their sum divided by twoPi, or NaN at singular points.
    */
   public abstract double f(double x, double y);

    
   /**
    * Flow subclasses treat 1 as summing weighted angles; any other value uses the log of a product
    * of complex powers.
    */
   protected int funcNum = 1;
   public int getFuncNum() {
      return funcNum;
   }
   public void setFuncNum(int funcNum) {
      this.funcNum = funcNum;
   }


   /**
    * maxNumSoSinks is already 7 here, since field initializers run before the constructor body.
    * The Complex arrays start with Complex(0,0) entries, which the Re/Im setters update.
    */
   public ContourFunc() { // initializes Sources and sinks
      soSinksRe = new double[maxNumSoSinks];
      strengthSoSinks = new double[maxNumSoSinks];
      soSinksIm = new double[maxNumSoSinks];
      complexSoSinks = new Complex[maxNumSoSinks];
      
      mirrorSoSinksRe = new double[maxNumSoSinks];
      mirrorStrengthSoSinks = new double[maxNumSoSinks];
      mirrorSoSinksIm = new double[maxNumSoSinks];
      mirrorComplexSoSinks = new Complex[maxNumSoSinks];
      for (int i=0; i<=maxNumSoSinks-1; i++) {
         complexSoSinks[i] = new Complex();
         mirrorComplexSoSinks[i] = new Complex();
      }
   }

   
   /**
    * How many leading mirror entries the half-plane, quarter-plane and strip subclasses read.
    */
   protected int numMirrorSoSinks = 0;
   public  int getNumMirrorSoSinks() {
      return numMirrorSoSinks;
   }
   public  void setNumMirrorSoSinks(int numMirrorSoSinks) {
      this.numMirrorSoSinks = numMirrorSoSinks;
   }
   /**
    * Returns the field itself, so changes by the caller alter the stored points.
    */
   public  Complex[] getMirrorComplexSoSinks() {
      return mirrorComplexSoSinks;
   }
   /**
    * Replaces the Complex array only; the mirror Re/Im arrays are not updated, so the two forms
    * can then differ.
    */
   public void setMirrorComplexSoSinks(Complex[] mirrorComplexSoSinks) {
      this.mirrorComplexSoSinks = mirrorComplexSoSinks;
   }
   public Complex getMirrorComplexSoSinks(int index) {
      return mirrorComplexSoSinks[index];
   }
   public void setMirrorComplexSoSinks(int index, Complex newMirrorComplexSoSinks) {
      mirrorComplexSoSinks[index] = newMirrorComplexSoSinks;
   }   
   
    
   public  double[] getMirrorSoSinksRe() {
      return mirrorSoSinksRe;
   }
   /**
    * Adopts the given array itself and copies each value into the matching Complex; an array
    * longer than mirrorComplexSoSinks throws partway through, after the field has already been
    * replaced.
    */
   public  void setMirrorSoSinksRe(double[] mirrorSoSinksRe) {
      this.mirrorSoSinksRe = mirrorSoSinksRe;
      for (int i=0; i<=mirrorSoSinksRe.length-1; i++) {
         mirrorComplexSoSinks[i].setRe(mirrorSoSinksRe[i]);
      }
   }
   public  double getMirrorSoSinksRe(int index) {
      return mirrorSoSinksRe[index];
   }   
   public  void setMirrorSoSinksRe(int index, double newMirrorSoSinksRe) {
      mirrorSoSinksRe[index] = newMirrorSoSinksRe;
      mirrorComplexSoSinks[index].setRe(newMirrorSoSinksRe);
   }      
    

   public  double[] getMirrorSoSinksIm() {
      return mirrorSoSinksIm;
   }
   public  void setMirrorSoSinksIm(double[] mirrorSoSinksIm) {
      this.mirrorSoSinksIm = mirrorSoSinksIm;
      for (int i=0; i<=mirrorSoSinksIm.length-1; i++) {
         mirrorComplexSoSinks[i].setIm(mirrorSoSinksIm[i]);
      }
   }
   public  double getMirrorSoSinksIm(int index) {
      return mirrorSoSinksIm[index];
   }   
   public  void setMirrorSoSinksIm(int index, double newMirrorSoSinksIm) {
      mirrorSoSinksIm[index] = newMirrorSoSinksIm;
      mirrorComplexSoSinks[index].setIm(newMirrorSoSinksIm);
   }   
    

   public  double[] getMirrorStrengthSoSinks() {
      return mirrorStrengthSoSinks;
   }
   /**
    * Strengths have no Complex counterpart, so only the array is replaced.
    */
   public  void setMirrorStrengthSoSinks(double[] mirrorStrengthSoSinks) {
      this.mirrorStrengthSoSinks = mirrorStrengthSoSinks;
   }
   public  double getMirrorStrengthSoSinks(int index) {
      return mirrorStrengthSoSinks[index];
   }
   public  void setMirrorStrengthSoSinks(int index, double newMirrorStrengthSoSinks) {
      mirrorStrengthSoSinks[index] = newMirrorStrengthSoSinks;
   }       
   
    
   public int getNumSoSinks() {
      return numSoSinks;
   }
    
   public double[] getSoSinksRe() {
      return soSinksRe;
   }
    
   public double getSoSinksRe(int index) {
      return soSinksRe[index];
   }
    
   public double[] getStrengthSoSinks() {
      return strengthSoSinks;
   }
    
   public double getStrengthSoSinks(int index) {
      return strengthSoSinks[index];
   }
    
   /**
    * No bounds check; the value must not exceed the current array lengths.
    */
   public void setNumSoSinks(int numSoSinks) {
      this.numSoSinks = numSoSinks;
   }
    
   /**
    * Same pattern as the mirror setter: the array is adopted and its values pushed into
    * complexSoSinks by index.
    */
   public void setSoSinksRe(double[] soSinksRe) {
      this.soSinksRe = soSinksRe;
      for (int i=0; i<=soSinksRe.length-1; i++) {
         complexSoSinks[i].setRe(soSinksRe[i]);
      }      
   }

   public  void setSoSinksRe(int index, double soSinksRe) {
      this.soSinksRe[index] = soSinksRe;
      complexSoSinks[index].setRe(soSinksRe);
   }

    
   public void setStrengthSoSinks(double[] strengthSoSinks) {
      this.strengthSoSinks = strengthSoSinks;
   }
    
   public void setStrengthSoSinks(int index, double strengthSoSinks) {
      this.strengthSoSinks[index] = strengthSoSinks;
   }
    

   /**
    * Initialized before the constructor body runs, so the constructor sizes all arrays to 7.
    */
   protected int maxNumSoSinks = 7;
    
    
   public int getMaxNumSoSinks() {
      return maxNumSoSinks;
   }
    
   /**
    * Only growth reallocates; a smaller value is just recorded and the arrays keep their length.
    * On growth, one temp array carries each old array into its replacement, and each loop also
    * loads the next array's values into temp. Only the first old maxNumSoSinks entries are copied,
    * and the rest are zero. Example: 7 to 10 keeps indexes 0–6 and zeroes 7–9. Both Complex arrays
    * are rebuilt as new objects from the Re/Im values, so references obtained earlier from the
    * Complex getters no longer belong to this object.
    */
   public void setMaxNumSoSinks(int maxNumSoSinks) {
      if (maxNumSoSinks>this.maxNumSoSinks) {
         double[] tempSoSinks = new double[this.maxNumSoSinks];
         double[] tempMirrorSoSinks = new double[this.maxNumSoSinks];
         for (int i=0;i<=this.maxNumSoSinks-1;i++){
            tempSoSinks[i] = soSinksRe[i];
         }
         soSinksRe = new double[maxNumSoSinks];
         for (int i=0;i<=this.maxNumSoSinks-1;i++){
            soSinksRe[i] = tempSoSinks[i];
            tempSoSinks[i] = soSinksIm[i];
         }
         soSinksIm = new double[maxNumSoSinks];
         for (int i=0;i<=this.maxNumSoSinks-1;i++){
            soSinksIm[i] = tempSoSinks[i];
            tempSoSinks[i] = strengthSoSinks[i];
         }
         strengthSoSinks = new double[maxNumSoSinks];
         for (int i=0;i<=this.maxNumSoSinks-1;i++){
            strengthSoSinks[i] = tempSoSinks[i];
         }
         complexSoSinks = new Complex[maxNumSoSinks];
         for (int i=0; i<=maxNumSoSinks-1; i++) {
            complexSoSinks[i] = new Complex(soSinksRe[i],soSinksIm[i]);
         }

         for (int i=0;i<=this.maxNumSoSinks-1;i++){
            tempMirrorSoSinks[i] = mirrorSoSinksRe[i];
         }
         mirrorSoSinksRe = new double[maxNumSoSinks];
         for (int i=0;i<=this.maxNumSoSinks-1;i++){
            mirrorSoSinksRe[i] = tempMirrorSoSinks[i];
            tempMirrorSoSinks[i] = mirrorSoSinksIm[i];
         }

         mirrorSoSinksIm = new double[maxNumSoSinks];
         for (int i=0;i<=this.maxNumSoSinks-1;i++){
            mirrorSoSinksIm[i] = tempMirrorSoSinks[i];
            tempMirrorSoSinks[i] = mirrorStrengthSoSinks[i];
         }
         mirrorStrengthSoSinks = new double[maxNumSoSinks];
         for (int i=0;i<=this.maxNumSoSinks-1;i++){
            mirrorStrengthSoSinks[i] = tempMirrorSoSinks[i];
         }
         mirrorComplexSoSinks = new Complex[maxNumSoSinks];
         for (int i=0; i<=maxNumSoSinks-1; i++) {
            mirrorComplexSoSinks[i] = new Complex(mirrorSoSinksRe[i],mirrorSoSinksIm[i]);
         }

      }
      // Assigned last because every copy loop above bounds itself by the old value.
      this.maxNumSoSinks = maxNumSoSinks;
   }
    
   public void setInfiniteSoSinkStrength(double infiniteSoSinkStrength) {
      this.infiniteSoSinkStrength = infiniteSoSinkStrength;
   }
    
   public double getInfiniteSoSinkStrength() {
      return infiniteSoSinkStrength;
   }
    
   public double getSoSinksIm(int index) {
      return soSinksIm[index];
   }
    
   public double[] getSoSinksIm() {
      return soSinksIm;
   }

   public void setSoSinksIm(int index, double soSinksIm) {
      this.soSinksIm[index] = soSinksIm;
      complexSoSinks[index].setIm(soSinksIm);
   }

   /**
    * Adopts the array and pushes each value into the matching Complex; its length must not exceed
    * complexSoSinks.
    */
   public void setSoSinksIm(double[] soSinksIm) {
      this.soSinksIm = soSinksIm;
      for (int i=0; i<=soSinksIm.length-1; i++) {
         complexSoSinks[i].setIm(soSinksIm[i]);
      }      
   }

}
