package app.table;

import java.awt.Graphics2D;
import java.util.List;

import app.graph.EdgeCursor;
import app.graph.NodeCursor;

/**
 * Paints a canvas in world coordinates: the graph as the base, the drawables as the overlay.
 */
class BasePainter
{
   GraphCanvas view;

   /** The edge views, then the node views on top. */
   void paintBase (Graphics2D g)
   {
      Graph2D graph = view.getGraph2D ();
      if (graph == null)
         return;
      for (EdgeCursor ec = graph.edges (); ec.ok (); ec.next ())
         graph.getEdgeView (ec.edge ()).paint (g);
      for (NodeCursor nc = graph.nodes (); nc.ok (); nc.next ())
         graph.getNodeView (nc.node ()).paint (g);
   }

   void paintOverlay (Graphics2D g)
   {
      List drawables = view.drawables ();
      for (int i = 0; i < drawables.size (); i++)
         ((Drawable) drawables.get (i)).paint (g);
   }
}
