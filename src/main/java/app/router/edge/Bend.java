package app.router.edge;

/**
 * How a route runs through a cell, from the side it enters to the side it leaves.
 */
class Bend {
   /** Leaves opposite where it enters, in line: no bend. */
   static final int STRAIGHT = 0;
   /** Leaves through the side it enters: two bends. */
   static final int U_TURN = 1;
   /** Leaves through a neighbouring side: one bend. */
   static final int TURN = 2;
   /** Leaves opposite where it enters, out of line: two bends. */
   static final int JOG = 3;

   private final int type;

   Bend (int type) {
      this.type = type;
   }

   int getType () {
      return type;
   }

   /**
    * The number of bends the type makes.
    */
   int getCount () {
      return type == U_TURN || type == JOG ? 2 : type == TURN ? 1 : 0;
   }
}
