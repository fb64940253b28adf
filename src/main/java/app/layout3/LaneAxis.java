package app.layout3;

/**
 * The lanes of a layered layout, by index from left to right.
 */
class LaneAxis {
   private final Lane[] lanes;

   LaneAxis (int count) {
      lanes = new Lane[count];
      for (int i = 0; i < count; i++) {
         lanes[i] = new Lane(i);
      }
   }

   /**
    * The lane with this index, or null if there is none.
    */
   Lane getLane (int index) {
      return index >= 0 && index < lanes.length ? lanes[index] : null;
   }
}
