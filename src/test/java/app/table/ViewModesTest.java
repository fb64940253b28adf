/*
 * Tests in-place node editing through a cell editor controller, the blocking click node selector,
 * port side storage from dragging a bend, and recording of a rectangle selection region. startEdit
 * stops once the field holds "new" with nothing committed, so each editing test decides how the
 * edit ends.
 */
package app.table;

import static app.table.ViewTestSupport.*;
import static java.awt.event.MouseEvent.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Rectangle;
import java.awt.geom.Ellipse2D;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultCellEditor;
import javax.swing.JComponent;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

import app.graph.DataMap;
import app.graph.Edge;
import app.graph.Node;
import app.layout.core.PortSide;

class ViewModesTest
{
   static class TextEditor extends DefaultCellEditor implements NodeEditor
   {
      TextEditor ()
      {
         super (new JTextField ());
      }

      /**
       * The delegate loads the node's value into the text field, which is then the component shown
       * over the node.
       */
      public JComponent getNodeCellEditorComponent (GraphCanvas view, NodeView cell, Object value, boolean selected)
      {
         delegate.setValue (value);
         return (JComponent) getComponent ();
      }
   }

   final Graph2D graph = new Graph2D ();
   final Node node = node (graph, 0, 0);
   final GraphCanvas canvas = canvas (graph);
   final DataMap values = graph.createNodeMap ();
   final TextEditor editor = new TextEditor ();
   /**
    * The controller reads and writes node values through values, the map the tests check after a
    * commit or a cancel.
    */
   final CellEditorController controller = new CellEditorController (editor, values);

   JTextField startEdit ()
   {
      values.set (node, "old");
      canvas.addMouseMode (controller);
      mouse (canvas, MOUSE_CLICKED, 0, 0, 1);
      assertFalse (controller.isEditing ());
      // A single click does not start editing. A double click does, adds one drawable and puts the
      // field in the glass pane.
      mouse (canvas, MOUSE_CLICKED, 0, 0, 2);
      assertSame (node, controller.getEditingNode ());
      assertEquals (1, canvas.drawables ().size ());
      JTextField field = (JTextField) canvas.getGlassPane ().getComponent (0);
      assertEquals ("old", field.getText ());
      field.setText ("new");
      return field;
   }

   @Test
   void doubleClickEditsValueInPlace ()
   {
      startEdit ();
      // stopCellEditing writes the field's text back, then removes both the field and the
      // drawable.
      assertTrue (editor.stopCellEditing ());
      assertEquals ("new", values.get (node));
      assertFalse (controller.isEditing ());
      assertEquals (0, canvas.getGlassPane ().getComponentCount ());
      assertTrue (canvas.drawables ().isEmpty ());
   }

   @Test
   void cancelledEditWritesNothing ()
   {
      startEdit ();
      editor.cancelCellEditing ();
      assertEquals ("old", values.get (node));
      assertFalse (controller.isEditing ());
      assertEquals (0, canvas.getGlassPane ().getComponentCount ());
   }

   @Test
   void pressElsewhereCommitsEdit ()
   {
      startEdit ();
      mouse (canvas, MOUSE_PRESSED, 0, 0, 1);
      // A press on the edited node keeps the edit open, and only a press away from it commits.
      assertTrue (controller.isEditing ());
      mouse (canvas, MOUSE_PRESSED, 60, 60, 1);
      assertFalse (controller.isEditing ());
      assertEquals ("new", values.get (node));
   }

   @Test
   void clickNodeSelectorWaitsForANodeClick () throws Exception
   {
      ClickNodeSelector selector = new ClickNodeSelector ();
      canvas.addMouseMode (selector);
      Node[] clicked = new Node[1];
      // getClickedNode blocks, so it runs on its own thread, which is polled until it waits.
      Thread waiter = new Thread (() -> clicked[0] = selector.getClickedNode ());
      waiter.start ();
      while (waiter.getState () != Thread.State.WAITING)
         Thread.sleep (5);
      click (canvas, 60, 60);
      mouse (canvas, MOUSE_PRESSED, 0, 0, 1);
      mouse (canvas, MOUSE_RELEASED, 5, 0, 1);
      Thread.sleep (50);
      // A click on empty space and a press-release that moves 5 units both leave the waiter
      // blocked.
      assertTrue (waiter.isAlive ());
      click (canvas, 1, 1);
      waiter.join (2000);
      assertSame (node, clicked[0]);
   }

   @Test
   void draggingFirstBendStoresSourceSide ()
   {
      Node target = node (graph, 200, 200);
      Edge edge = graph.createEdge (node, target);
      Bend first = graph.getEdgeView (edge).addBend (0, 60);
      graph.getEdgeView (edge).addBend (200, 60);
      DataMap sources = graph.createEdgeMap (), targets = graph.createEdgeMap ();
      PortCandidateHandler handler = new PortCandidateHandler (sources, targets);
      canvas.addMouseMode (handler);
      mouse (canvas, MOUSE_PRESSED, 0, 60, 1);
      assertTrue (first.isSelected ());
      mouse (canvas, MOUSE_DRAGGED, 0, 0, 1);
      mouse (canvas, MOUSE_DRAGGED, 0, -60, 1);
      assertEquals (1, canvas.drawables ().size ());
      mouse (canvas, MOUSE_RELEASED, 0, -60, 1);
      assertEquals (-60, first.getY ());
      // Dragging the bend straight above the source node stores side code 1 for the source only.
      // The arrow drawable lasts only for the drag.
      assertEquals (PortSide.of ((byte) 1), sources.get (edge));
      assertNull (targets.get (edge));
      assertTrue (canvas.drawables ().isEmpty ());
      // a bend within 20 of the centre gives any side
      mouse (canvas, MOUSE_PRESSED, 0, -60, 1);
      mouse (canvas, MOUSE_DRAGGED, 0, -10, 1);
      mouse (canvas, MOUSE_RELEASED, 10, -10, 1);
      // The release at (10, -10) is about 14.1 from the centre (0, 0), inside the limit of 20.
      assertTrue (((PortSide) sources.get (edge)).isAny ());
   }

   @Test
   void rectangleSelectionRegionIsRecordedAndReported ()
   {
      RectangleSelectionHandler handler = new RectangleSelectionHandler (null, graph,
            new DirtyAreaTracker (null, null, null, null), null, 0, null, canvas);
      List told = new ArrayList ();
      // The test sets the handler's fields directly. updateBounds then stores the region in areas,
      // reports it to the observer and takes the shape's bounding rectangle.
      handler.observer = told::add;
      handler.shape = new Ellipse2D.Double (0, 0, 100, 50);
      handler.updateBounds ();
      assertEquals (List.of (handler.region), handler.areas);
      assertEquals (handler.areas, told);
      assertEquals (new Rectangle (0, 0, 100, 50), handler.bounds);
   }
}
