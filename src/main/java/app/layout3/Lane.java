package app.layout3;

/**
 * A lane of a layered layout: a column that nodes of all layers may be kept in.
 */
class Lane {
   private final int index;

   Lane (int index) {
      this.index = index;
   }

   int getIndex () {
      return index;
   }
}
