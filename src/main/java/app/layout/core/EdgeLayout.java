package app.layout.core;

import app.geom.OrientedBox;
import app.layout.PortConstraint;

/**
 * A box that belongs to an edge: its bounds, its oriented path box and the port point at which
 * the edge meets its node. Such layouts are stored per edge or node under the
 * {@link ElementLayoutKeys}.
 */
public class EdgeLayout {
   private double x;
   private double y;
   private final double width;
   private final double height;
   private OrientedBox path;
   private PortPoint portPoint;
   private PortConstraint portConstraint;

   public EdgeLayout (double x, double y, double width, double height) {
      this.x = x;
      this.y = y;
      this.width = width;
      this.height = height;
   }

   public double getX () {
      return x;
   }

   public double getY () {
      return y;
   }

   public double getWidth () {
      return width;
   }

   public double getHeight () {
      return height;
   }

   public void setLocation (double x, double y) {
      this.x = x;
      this.y = y;
   }

   public OrientedBox getPath () {
      return path;
   }

   public void setPath (OrientedBox path) {
      this.path = path;
   }

   public PortPoint getPortPoint () {
      return portPoint;
   }

   public void setPortPoint (PortPoint portPoint) {
      this.portPoint = portPoint;
   }

   /**
    * The side at which the edge must meet its node, or null.
    */
   public PortConstraint getPortConstraint () {
      return portConstraint;
   }

   public void setPortConstraint (PortConstraint portConstraint) {
      this.portConstraint = portConstraint;
   }
}
