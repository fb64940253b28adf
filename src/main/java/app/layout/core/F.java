package app.layout.core;

/**
 * The side of a node that an edge end should leave or enter, as a bit: 0 any side, 1 top (smaller
 * y), 2 bottom (greater y), 4 right (greater x), 8 left (smaller x). Equal sides are equal.
 */
public final class F
{
   private final byte side;

   private F (byte side)
   {
      this.side = side;
   }

   /** The side for one of the bits above. */
   public static F a (byte side)
   {
      return new F (side);
   }

   /** Any side. */
   public boolean b ()
   {
      return side == 0;
   }

   /** Top. */
   public boolean e ()
   {
      return side == 1;
   }

   /** Bottom. */
   public boolean a ()
   {
      return side == 2;
   }

   /** Right. */
   public boolean d ()
   {
      return side == 4;
   }

   /** Left. */
   public boolean c ()
   {
      return side == 8;
   }

   public boolean equals (Object o)
   {
      return o instanceof F && ((F) o).side == side;
   }

   public int hashCode ()
   {
      return side;
   }
}
