/*
 * Drives selection mouse modes on a 200x200 canvas with synthetic mouse events in world
 * coordinates. It covers rectangle selection by dragging over empty space, and bend dragging that
 * sets an edge's source port side.
 */
package app.table;

import static app.table.ViewTestSupport.*;
import static java.awt.event.MouseEvent.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Rectangle;

import org.junit.jupiter.api.Test;

import app.graph.DataMap;
import app.graph.Edge;
import app.graph.Node;
import app.layout.core.PortSide;

class SelectionModeTest
{
   final Graph2D graph = new Graph2D ();
   final GraphCanvas canvas = canvas (graph);

   @Test
   void dragOverEmptySpaceSelectsTheNodesInside ()
   {
      Node near = node (graph, 30, 40), inside = node (graph, 60, 80), across = node (graph, 100, 50),
            outside = node (graph, -60, 60);
      graph.setSelected (outside, true);
      canvas.addMouseMode (new MoveSelectionMode ());
      mouse (canvas, MOUSE_PRESSED, -10, -10, 1);
      // The rectangle from (-10, -10) to (50, 60) already holds near at (30, 40) during the drag,
      // but not inside at (60, 80).
      mouse (canvas, MOUSE_DRAGGED, 50, 60, 1);
      assertTrue (graph.getNodeView (near).isSelected ());
      assertFalse (graph.getNodeView (inside).isSelected ());
      mouse (canvas, MOUSE_DRAGGED, 100, 110, 1);
      mouse (canvas, MOUSE_RELEASED, 100, 110, 1);
      assertTrue (graph.getNodeView (near).isSelected ());
      assertTrue (graph.getNodeView (inside).isSelected ());
      // across, centred on the final right edge x = 100, stays unselected, and the earlier
      // selection of outside is dropped. No node is moved.
      assertFalse (graph.getNodeView (across).isSelected ());
      assertFalse (graph.getNodeView (outside).isSelected ());
      assertEquals (60, graph.getNodeView (inside).getCenterX ());
   }

   @Test
   void arrowsFollowTheBendInAOneStepDrag ()
   {
      Node node = node (graph, 0, 0);
      Edge edge = graph.createEdge (node, node (graph, 200, 200));
      Bend first = graph.getEdgeView (edge).addBend (0, 60);
      graph.getEdgeView (edge).addBend (200, 60);
      DataMap sources = graph.createEdgeMap ();
      canvas.addMouseMode (new PortCandidateHandler (sources, null));
      mouse (canvas, MOUSE_PRESSED, 0, 60, 1);
      mouse (canvas, MOUSE_DRAGGED, 80, 0, 1);
      Rectangle arrow = ((Drawable) canvas.drawables ().get (0)).getBounds ();
      // During the single drag, the arrow drawable lies right of x 15 and near y 0, following the
      // bend to (80, 0).
      assertTrue (arrow.getMinX () > 15 && Math.abs (arrow.getCenterY ()) < 10, arrow.toString ());
      mouse (canvas, MOUSE_RELEASED, 80, 0, 1);
      assertEquals (80, first.getX ());
      // The dragged bend takes x 80 and side code 4 is stored for the source. The null target map
      // is accepted.
      assertEquals (PortSide.of ((byte) 4), sources.get (edge));
   }
}
