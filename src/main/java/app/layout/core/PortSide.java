package app.layout.core;

/**
 * The side of a node that an edge end should leave or enter, as a bit: 0 any side, 1 top (smaller
 * y), 2 bottom (greater y), 4 right (greater x), 8 left (smaller x). Equal sides are equal.
 */
public final class PortSide
{
   private final byte side;

   private PortSide (byte side)
   {
      this.side = side;
   }

   /** The side for one of the bits above. */
   public static PortSide of (byte side)
   {
      return new PortSide (side);
   }

   /** Any side. */
   public boolean isAny ()
   {
      return side == 0;
   }

   /** Top. */
   public boolean isTop ()
   {
      return side == 1;
   }

   /** Bottom. */
   public boolean isBottom ()
   {
      return side == 2;
   }

   /** Right. */
   public boolean isRight ()
   {
      return side == 4;
   }

   /** Left. */
   public boolean isLeft ()
   {
      return side == 8;
   }

   public boolean equals (Object o)
   {
      return o instanceof PortSide && ((PortSide) o).side == side;
   }

   public int hashCode ()
   {
      return side;
   }
}
