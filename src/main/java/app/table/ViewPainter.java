package app.table;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Point2D;

/**
 * Each pass walks the nodes from i() in order and calls b or h on each node's b_11 result.
 */
final class ViewPainter extends gd implements jh
{
  ViewPainter() 
  {
    a(new hp());
    a(new j_());
  }

  public void paint(Graphics2D gfx)
  {
    for (b.i.I nIt = i(); nIt.h(); nIt.e())
    {
      b_11(nIt.b_4()).b(gfx);
    }
  }

  public void a(Graphics2D gfx)
  {
    for (b.i.I nIt = i(); nIt.h(); nIt.e())
    {
      b_11(nIt.b_4()).h(gfx);
    }
  }

  public java.awt.Rectangle getBounds()
  {
    return a_5();
  }

  b.i.s findNodeAt(Point2D p)
  {
    return c(p.getX(), p.getY());
  }
}
