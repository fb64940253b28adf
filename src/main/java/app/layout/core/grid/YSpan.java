package app.layout.core.grid;

/**
 * A row of a routing grid: its top y and its height.
 */
public class YSpan {
   private double y;
   private double height;

   public YSpan (double y, double height) {
      this.y = y;
      this.height = height;
   }

   public double getY () {
      return y;
   }

   public void setY (double y) {
      this.y = y;
   }

   public double getHeight () {
      return height;
   }

   public void setHeight (double height) {
      this.height = height;
   }
}
