package app.layout.core.grid;

/**
 * A column of a routing grid: its left x and its width.
 */
public class XSpan {
   private double x;
   private double width;

   public XSpan (double x, double width) {
      this.x = x;
      this.width = width;
   }

   public double getX () {
      return x;
   }

   public void setX (double x) {
      this.x = x;
   }

   public double getWidth () {
      return width;
   }

   public void setWidth (double width) {
      this.width = width;
   }
}
