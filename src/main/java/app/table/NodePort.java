package app.table;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.awt.print.PrinterGraphics;

/**
 * A port of a node view: a box at an offset from the view's centre, which can be selected.
 */
public class NodePort
{
   private final NodeView owner;
   private final double dx, dy, width, height;
   private boolean selected;

   public NodePort (NodeView owner, double dx, double dy, double width, double height)
   {
      this.owner = owner;
      this.dx = dx;
      this.dy = dy;
      this.width = width;
      this.height = height;
   }

   /** Whether the port is selected. */
   public boolean isSelected ()
   {
      return selected;
   }

   public void setSelected (boolean selected)
   {
      this.selected = selected;
   }

   /** The box of the port in world coordinates; it follows the owner. */
   public static Rectangle2D getBounds (NodePort port)
   {
      return new Rectangle2D.Double (port.owner.getCenterX () + port.dx - port.width / 2, port.owner.getCenterY () + port.dy - port.height / 2, port.width, port.height);
   }

   /** Whether the port shows as selected when painted into g; on a printer it never does. */
   public static boolean showsSelected (NodePort port, Graphics2D g)
   {
      return port.selected && !(g instanceof PrinterGraphics);
   }
}
