package app.geom;

/**
 * Direction vector in the plane; its coordinates are read as those of a {@link Point}.
 */
public class Vector2D extends Point {

   public Vector2D (double x, double y) {
      super(x, y);
   }
}
