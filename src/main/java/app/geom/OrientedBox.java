package app.geom;

/**
 * Rectangle of a given size that may be rotated. Its anchor is the corner that lies at the lower
 * left when the box is upright; the box extends by its height along the up vector and by its width
 * along the vector a quarter turn clockwise from up. Upright means up is (0, -1).
 */
public class OrientedBox {
   private double anchorX;
   private double anchorY;
   private final double width;
   private final double height;
   private double upX;
   private double upY;

   public OrientedBox (OrientedBox box) {
      this.anchorX = box.anchorX;
      this.anchorY = box.anchorY;
      this.width = box.width;
      this.height = box.height;
      this.upX = box.upX;
      this.upY = box.upY;
   }

   /**
    * The up vector is normalized.
    */
   public OrientedBox (double anchorX, double anchorY, double width, double height, double upX, double upY) {
      this.anchorX = anchorX;
      this.anchorY = anchorY;
      this.width = width;
      this.height = height;
      setDirection(upX, upY);
   }

   public Dimension getSize () {
      return new Dimension(width, height);
   }

   public Point getCenter () {
      return new Point(anchorX + 0.5 * (-width * upY + height * upX), anchorY + 0.5 * (width * upX + height * upY));
   }

   /**
    * The axis-parallel bounds of the box.
    */
   public Rect getBoundingBox () {
      double[] c = corners();
      double minX = Math.min(Math.min(c[0], c[2]), Math.min(c[4], c[6]));
      double minY = Math.min(Math.min(c[1], c[3]), Math.min(c[5], c[7]));
      double maxX = Math.max(Math.max(c[0], c[2]), Math.max(c[4], c[6]));
      double maxY = Math.max(Math.max(c[1], c[3]), Math.max(c[5], c[7]));
      return new Rect(minX, minY, maxX - minX, maxY - minY);
   }

   /**
    * Moves the box so that its centre lies at (x, y), keeping size and direction.
    */
   public void setCenter (double x, double y) {
      anchorX = x - 0.5 * (-width * upY + height * upX);
      anchorY = y - 0.5 * (width * upX + height * upY);
   }

   public void setCenter (Point center) {
      setCenter(center.x, center.y);
   }

   /**
    * Rotates the box about its anchor so that it points along (upX, upY); the centre moves with it.
    */
   public void setDirection (double upX, double upY) {
      double length = Math.hypot(upX, upY);
      this.upX = upX / length;
      this.upY = upY / length;
   }

   /**
    * Corner coordinates in order anchor, lower right, upper right, upper left (of the upright box):
    * x values at even indices, y values at odd ones.
    */
   private double[] corners () {
      double wx = -width * upY;
      double wy = width * upX;
      double hx = height * upX;
      double hy = height * upY;
      return new double[] {
         anchorX, anchorY,
         anchorX + wx, anchorY + wy,
         anchorX + wx + hx, anchorY + wy + hy,
         anchorX + hx, anchorY + hy
      };
   }

   /**
    * Separating-axis test of the box against the rectangle. The axes are those of the rectangle
    * and those of the box; they intersect unless one axis shows them apart. Projections that
    * overlap by less than eps count as apart, so with eps 0 touching shapes intersect.
    */
   public static boolean intersects (OrientedBox box, Rect rect, double eps) {
      double[] c = box.corners();
      double[] r = {
         rect.x, rect.y, rect.x + rect.width, rect.y, rect.x + rect.width, rect.y + rect.height, rect.x, rect.y + rect.height
      };
      double[][] axes = {{1, 0}, {0, 1}, {box.upX, box.upY}, {-box.upY, box.upX}};
      for (int i = 0; i < axes.length; i++) {
         double ax = axes[i][0];
         double ay = axes[i][1];
         double min1 = Double.POSITIVE_INFINITY;
         double max1 = Double.NEGATIVE_INFINITY;
         double min2 = Double.POSITIVE_INFINITY;
         double max2 = Double.NEGATIVE_INFINITY;
         for (int j = 0; j < 8; j += 2) {
            double p = c[j] * ax + c[j + 1] * ay;
            min1 = Math.min(min1, p);
            max1 = Math.max(max1, p);
            double q = r[j] * ax + r[j + 1] * ay;
            min2 = Math.min(min2, q);
            max2 = Math.max(max2, q);
         }
         if (max1 < min2 + eps || max2 < min1 + eps) {
            return false;
         }
      }
      return true;
   }

   /**
    * True when each corner of a lies within eps of the same corner of b in both coordinates, which
    * bounds the differences of anchor, size and direction.
    */
   public static boolean equalsWithin (OrientedBox a, OrientedBox b, double eps) {
      double[] ca = a.corners();
      double[] cb = b.corners();
      for (int i = 0; i < ca.length; i++) {
         if (Math.abs(ca[i] - cb[i]) > eps) {
            return false;
         }
      }
      return true;
   }
}
