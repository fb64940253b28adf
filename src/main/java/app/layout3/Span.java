package app.layout3;

/**
 * The number of layers an edge spans.
 */
final class Span {
   /** The span of an edge between neighbouring layers. */
   static final Span DEFAULT = new Span(1);

   private final int length;

   Span (int length) {
      this.length = length;
   }

   int getLength () {
      return length;
   }
}
