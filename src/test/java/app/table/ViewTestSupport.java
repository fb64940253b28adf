/*
 * Sends mouse events to a canvas by world point, filling in the AWT event fields each event id
 * needs.
 */
package app.table;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import app.graph.Node;

/** Makes canvases and sends them mouse events at world points. */
final class ViewTestSupport
{
   /** A 200x200 canvas at zoom 1 centred on (0, 0), so world (0, 0) is at view (100, 100). */
   static GraphCanvas canvas (Graph2D g)
   {
      GraphCanvas c = new GraphCanvas (g);
      c.setSize (200, 200);
      c.doLayout ();
      return c;
   }

   static Node node (Graph2D g, double cx, double cy)
   {
      Node n = g.createNode ();
      g.getNodeView (n).setCenter (cx, cy);
      return n;
   }

   static void mouse (GraphCanvas c, int id, double x, double y, int clicks)
   {
      // Press and drag carry the button-1 down mask, while release, click and move do not.
      boolean down = id == MouseEvent.MOUSE_PRESSED || id == MouseEvent.MOUSE_DRAGGED;
      // Drag and move name no button, while press, release and click name button 1.
      int button = id == MouseEvent.MOUSE_DRAGGED || id == MouseEvent.MOUSE_MOVED ? MouseEvent.NOBUTTON : MouseEvent.BUTTON1;
      // The canvas itself converts world coordinates into view pixels, so tests can use world
      // points at any zoom.
      c.dispatchEvent (new MouseEvent (c, id, System.currentTimeMillis (), down ? InputEvent.BUTTON1_DOWN_MASK : 0,
            c.toViewX (x), c.toViewY (y), clicks, false, button));
   }

   static void click (GraphCanvas c, double x, double y)
   {
      mouse (c, MouseEvent.MOUSE_PRESSED, x, y, 1);
      mouse (c, MouseEvent.MOUSE_RELEASED, x, y, 1);
   }
}
