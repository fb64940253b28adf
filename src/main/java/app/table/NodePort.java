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

   /** The box in world coordinates; it follows the owner. */
   public Rectangle2D getBounds ()
   {
      return new Rectangle2D.Double (owner.getCenterX () + dx - width / 2, owner.getCenterY () + dy - height / 2, width, height);
   }

   public boolean isSelected ()
   {
      return selected;
   }

   public void setSelected (boolean selected)
   {
      this.selected = selected;
   }

   /** Whether the port shows as selected when painted into g; on a printer it never does. */
   public boolean isSelected (Graphics2D g)
   {
      return selected && !(g instanceof PrinterGraphics);
   }
}
