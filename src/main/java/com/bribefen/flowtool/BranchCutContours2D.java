/*
 * Before the inherited initial-cell test runs, marks the shared ContourFunc as having a branch
 * cut, with tolerance 0.25, when some source or sink has imaginary part strictly between
 * localCell[2] and localCell[3] and real part above localCell[0].
 */
package com.bribefen.flowtool;

import com.bribefen.contours2d.Contours2D;

public class BranchCutContours2D extends Contours2D {
   
   protected void testInitialCell(double[] localCell) {
      ContourFunc func = (ContourFunc) contourFunc;
      // The flag is cleared first, so a cell with no source or sink in range undoes the cut set
      // for an earlier cell.
      func.setBranchCutFound(false);
      for (int i=0; i<=func.getNumSoSinks()-1; i++) { 
         if ( ((localCell[2]-(func.getSoSinksIm(i)))<0) &&
            ((localCell[3]-(func.getSoSinksIm(i)))>0) && 
             (localCell[0]-(func.getSoSinksRe(i))<0) ) {
            func.setBranchCutFound(true);
            func.setBranchCutTol(0.25);
         }
      }
      super.testInitialCell(localCell);
   }

}
