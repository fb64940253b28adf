/*
 * Rounds a double to a given number of decimal places through BigDecimal, using floor, ceiling or
 * half-up rounding.
 */
package app.layout2;

import java.math.BigDecimal;

class Rounding {
   private Rounding() {
   }

   static double floor(double x, int digits) {
      return scale(x, digits, 3);
   }

   static double ceil(double x, int digits) {
      return scale(x, digits, 2);
   }

   static double roundHalfUp(double x, int digits) {
      return scale(x, digits, 4);
   }

   /**
    * The mode numbers are BigDecimal's legacy constants: 2 is ceiling, 3 is floor and 4 is half
    * up. Double.toString keeps the short decimal form, so floor(2.57, 1) gives 2.5.
    */
   private static double scale(double x, int digits, int roundingMode) {
      BigDecimal bd = new BigDecimal(Double.toString(x));
      bd = bd.setScale(digits, roundingMode);
      return bd.doubleValue();
   }
}
