/*
 * Converts between text and Integer, clamping parsed numbers into an inclusive range given at
 * construction. Parsing goes through BigInteger, so text far beyond the int range is still read
 * and clamped instead of overflowing. Formatting is plain toString, with null giving null.
 */
package app.table2;

import app.table.BitVectorKey;

import app.util.Converter;

import java.math.BigInteger;

final class NumberConverter implements Converter {

   static final BigInteger minValue;
   static final BigInteger maxValue;
   private final BigInteger lowerBound;
   private final BigInteger upperBound;

   static {
      minValue = new BigInteger(Integer.toString(Integer.MIN_VALUE));
      maxValue = new BigInteger(Integer.toString(Integer.MAX_VALUE));
   }

   NumberConverter (int lowerBound, int upperBound) {
      this(toBigInteger(lowerBound), toBigInteger(upperBound));
   }

   NumberConverter (BigInteger lowerBound, BigInteger upperBound) {
      this.lowerBound = lowerBound;
      this.upperBound = upperBound;
   }

   public String format (Integer value) {
      return format(value, integerClass != null ? integerClass : (integerClass = loadClass("java.lang.Integer")));
   }

   public String format (Object value, Class subjectClass) {
      return value != null ? value.toString() : null;
   }

   public Integer parse (String str) {
      return (Integer)parse(str, integerClass != null ? integerClass : (integerClass = loadClass("java.lang.Integer")));
   }

   public Object parse (String str, Class subjectClass) {
      // Null or empty text parses to null, not zero.
      if (str == null || str.length() == 0) {
         return null;
      }
      // Non-numeric text throws NumberFormatException. Example with bounds 0 and 100: "250"
      // becomes 100, "-5" becomes 0, and "99999999999999999999" becomes 100.
      BigInteger bi = new BigInteger(str);
      if (bi.compareTo(upperBound) > 0) {
         bi = upperBound;
      }
      if (bi.compareTo(lowerBound) < 0) {
         bi = lowerBound;
      }
      // intValue is exact whenever both bounds lie in the int range, as the int constructor
      // ensures.
      return new Integer(bi.intValue());
   }

   private static BigInteger toBigInteger (int i) {
      return new BigInteger(Integer.toString(i));
   }

   static Class integerClass;

   static Class loadClass (String className) {
      try {
         return Class.forName(className);
      }
      catch (ClassNotFoundException x) {
         // A missing core class can't be recovered from, so it is turned into an error.
         throw new NoClassDefFoundError(x.getMessage());
      }
   }

   private static final long seed = BitVectorKey.createKey(1731619716353018088L, 842723079696626220L, null).xorInto(51265321419982L);

}
