package app.layout.core;

/**
 * The original port point of a registered edge layout and the side it was rotated to.
 */
class EdgeState {
   private final PortPoint port;
   private final Side side;

   EdgeState (PortPoint port, Side side) {
      this.port = port;
      this.side = side;
   }

   static PortPoint getPort (EdgeState state) {
      return state.port;
   }

   static Side getSide (EdgeState state) {
      return state.side;
   }
}
