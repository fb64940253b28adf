package app.table;

import java.util.ArrayList;
import java.util.List;

import app.graph.EdgeCursor;
import app.graph.Node;

/**
 * Collects the elements of a graph that a hit test looks at, topmost first.
 */
public class HitCandidates
{
   /** Type mask bits: nodes, bends. */
   public static final int NODES = 1, BENDS = 2;

   /** The bends of all edge views (they are drawn on top), then the nodes from last to first. */
   public List collect (Graph2D graph, int typeMask)
   {
      List list = new ArrayList ();
      if ((typeMask & BENDS) != 0)
         for (EdgeCursor ec = graph.edges (); ec.ok (); ec.next ())
            list.addAll (graph.getEdgeView (ec.edge ()).bends ());
      if ((typeMask & NODES) != 0)
      {
         Node[] nodes = graph.nodeArray ();
         for (int i = nodes.length - 1; i >= 0; i--)
            list.add (nodes[i]);
      }
      return list;
   }
}
