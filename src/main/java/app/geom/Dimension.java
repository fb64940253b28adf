/*
 * Immutable width and height pair; the getters return the same values as the public final fields.
 */
package app.geom;

/**
 * Width and height as doubles.
 */
public class Dimension {
   public final double width;
   public final double height;

   public Dimension (double width, double height) {
      this.width = width;
      this.height = height;
   }

   public double getWidth () {
      return width;
   }

   public double getHeight () {
      return height;
   }
}
