/*
 * Checks the canvas's world-to-view mapping and hit testing, keyboard zoom and pan from the
 * overview, the zoom box text, delayed hover reports and the edge-only view painter. Each test
 * gets a new 200x200 canvas from ViewTestSupport.
 */
package app.table;

import static app.table.ViewTestSupport.*;
import static java.awt.event.MouseEvent.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.image.BufferedImage;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

import app.graph.ItemCursor;
import app.graph.Node;

class GraphCanvasTest
{
   final Graph2D graph = new Graph2D ();
   final GraphCanvas canvas = canvas (graph);

   @Test
   void visibleRectAndHitTestAreInWorldCoordinates ()
   {
      canvas.setZoom (2);
      canvas.setViewCenter (50, 0);
      // At zoom 2 the 200x200 canvas shows 100x100 world units centred on (50, 0), so x runs from
      // 0 to 100 and y from -50 to 50.
      assertEquals (new Rectangle (0, -50, 100, 100), canvas.getVisibleRect ());
      Node under = node (graph, 50, 0), over = node (graph, 60, 0);
      HitInfo hit = canvas.hitTest (55, 0, HitCandidates.NODES, false);
      // Both nodes cover (55, 0), and the one created later is reported first.
      assertSame (over, hit.getHitNode ());
      ItemCursor nodes = hit.hitNodes ();
      assertSame (over, nodes.next ());
      assertSame (under, nodes.current ());
      assertNull (canvas.hitTest (90, 0, HitCandidates.NODES, false).getHitNode ());
   }

   static void key (Overview o, int code)
   {
      // Key events go straight to the listeners, so no focus is needed.
      for (KeyListener l : o.getKeyListeners ())
         l.keyPressed (new KeyEvent (o, KeyEvent.KEY_PRESSED, 0, 0, code, KeyEvent.CHAR_UNDEFINED));
   }

   @Test
   void overviewKeysZoomAndPanOnlyWhenAllowed ()
   {
      Overview overview = new Overview (canvas);
      key (overview, KeyEvent.VK_ADD);
      assertEquals (1, canvas.getZoom ());
      overview.putClientProperty ("Overview.AllowKeyboardNavigation", Boolean.TRUE);
      key (overview, KeyEvent.VK_ADD);
      // Keys are ignored until the client property is set. After that, one plus press multiplies
      // the zoom by 1.25.
      assertEquals (1.25, canvas.getZoom ());
      key (overview, KeyEvent.VK_RIGHT);
      // The right arrow moves the view centre 80 world units at zoom 1.25.
      assertEquals (80, canvas.getViewCenter ().getX (), 1e-9);
   }

   @Test
   void zoomControlShowsZoomInTenthsOfPercent ()
   {
      ZoomControl control = new ZoomControl (canvas);
      canvas.setZoom (1.255);
      // A zoom of 1.255 shows as 125.5%, with one decimal place of percent.
      assertEquals ("125.5%", ZoomControl.getZoomBox (control).getSelectedItem ());
   }

   @Test
   void restingMouseIsReportedAfterHoverDelay () throws Exception
   {
      CountDownLatch hovered = new CountDownLatch (1);
      double[] at = new double[2];
      new HoverController (canvas, 50)
      {
         protected void mouseHovered (double x, double y)
         {
            at[0] = x;
            at[1] = y;
            hovered.countDown ();
         }
      };
      long start = System.nanoTime ();
      mouse (canvas, MOUSE_MOVED, 10, 20, 0);
      assertTrue (hovered.await (2, TimeUnit.SECONDS));
      // The move at world (10, 20) is reported no sooner than the 50 ms delay. The latch only
      // bounds the wait to 2 seconds.
      assertTrue (System.nanoTime () - start >= 50_000_000L);
      assertArrayEquals (new double[] {10, 20}, at);
   }

   @Test
   void viewPainterPaintsTheEdgesOnly ()
   {
      ViewPainter painter = new ViewPainter ();
      painter.createEdge (node (painter, 10, 10), node (painter, 90, 10));
      BufferedImage image = new BufferedImage (100, 30, BufferedImage.TYPE_INT_RGB);
      Graphics2D g = image.createGraphics ();
      g.setColor (Color.white);
      g.fillRect (0, 0, 100, 30);
      painter.paint (g);
      assertEquals (Color.black.getRGB (), image.getRGB (50, 10));
      // The edge along y = 10 darkens (50, 10), while (10, 20), below the end node at (10, 10),
      // stays white.
      assertEquals (Color.white.getRGB (), image.getRGB (10, 20));
   }
}
