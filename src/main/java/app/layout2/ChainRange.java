package app.layout2;

/**
 * The room a chain node takes (length) and how far its chain may reach up to its end (limit).
 */
class ChainRange {
   final int length;
   final int limit;

   ChainRange (int length, int limit) {
      this.length = length;
      this.limit = limit;
   }
}
