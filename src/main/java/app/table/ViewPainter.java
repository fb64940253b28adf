package app.table;

import app.graph.EdgeCursor;
import app.graph.Node;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Point2D;

/**
 * Each pass walks the edges from edges() in order and calls paint or paintSloppy on each edge's view.
 */
final class ViewPainter extends Graph2D implements Drawable
{
  ViewPainter() 
  {
    setDefaultNodeView(new NodeView());
    setDefaultEdgeView(new EdgeView());
  }

  public void paint(Graphics2D gfx)
  {
    for (EdgeCursor ec = edges(); ec.ok(); ec.next())
    {
      getEdgeView(ec.edge()).paint(gfx);
    }
  }

  public void paintSloppy(Graphics2D gfx)
  {
    for (EdgeCursor ec = edges(); ec.ok(); ec.next())
    {
      getEdgeView(ec.edge()).paintSloppy(gfx);
    }
  }

  public java.awt.Rectangle getBounds()
  {
    return getBoundingBox();
  }

  Node findNodeAt(Point2D p)
  {
    return nodeAt(p.getX(), p.getY());
  }
}
