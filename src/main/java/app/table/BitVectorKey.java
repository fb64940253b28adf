package app.table;

/**
 * A 64-bit key folded from two seeds; the classes that hold one keep it in a static field that
 * nothing reads.
 */
public final class BitVectorKey {

   private final long bits;

   private BitVectorKey (long bits) {
      this.bits = bits;
   }

   public static BitVectorKey createKey (long high, long low, Object owner) {
      return new BitVectorKey(high ^ Long.rotateLeft(low, 17));
   }

   public long xorInto (long value) {
      return bits ^ value;
   }
}
