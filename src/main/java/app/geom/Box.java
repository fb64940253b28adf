/*
 * Rectangle tied to an owner object, read through short accessors that return the inherited
 * Rectangle2D fields and the owner.
 */
package app.geom;

/**
 * Rectangle that belongs to an owner, read through short accessors.
 */
public class Box extends Rect {
   /**
    * Fixed at construction; the constructor accepts any object, including null.
    */
   private final Object owner;

   public Box (double x, double y, double width, double height, Object owner) {
      super(x, y, width, height);
      this.owner = owner;
   }

   public double x () {
      return x;
   }

   public double y () {
      return y;
   }

   public double width () {
      return width;
   }

   public double height () {
      return height;
   }

   public Object owner () {
      return owner;
   }
}
