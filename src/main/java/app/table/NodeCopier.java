package app.table;

import app.graph.EdgeCursor;
import app.graph.EdgeMap;
import app.graph.Graph;
import app.graph.Node;
import app.graph.NodeCursor;
import app.graph.NodeList;
import app.graph.NodeMap;

/**
 * Copies nodes into a target graph and records each copy in the node map. Every edge at a copied
 * node that has no copy yet gets one, recorded in the edge map, as a loop at the node's copy
 * until {@link ConnectionUpdater} connects it to the copies of its ends or removes it.
 */
final class NodeCopier
{
   private final GraphCopier copier;
   private final NodeMap nodeMap;
   private final EdgeMap edgeMap;

   NodeCopier (GraphCopier copier, NodeMap nodeMap, EdgeMap edgeMap)
   {
      this.copier = copier;
      this.nodeMap = nodeMap;
      this.edgeMap = edgeMap;
   }

   /**
    * Copies the nodes from source into target; the copies are also added to copies unless it is
    * null. Between two {@link Graph2D}s a copy gets a copy of the original's node or edge view.
    */
   void copyNodes (Graph source, NodeCursor nodes, Graph target, NodeList copies)
   {
      boolean views = source instanceof Graph2D && target instanceof Graph2D;
      for (; nodes.ok (); nodes.next ())
      {
         Node n = nodes.node ();
         Node c = views ? ((Graph2D) target).createNode (((Graph2D) source).getNodeView (n)) : target.createNode ();
         nodeMap.set (n, c);
         if (copies != null)
            copies.add (c);
         for (EdgeCursor ec = n.edges (); ec.ok (); ec.next ())
            if (edgeMap.get (ec.edge ()) == null)
               edgeMap.set (ec.edge (), views ? ((Graph2D) target).createEdge (c, c, ((Graph2D) source).getEdgeView (ec.edge ()))
                     : target.createEdge (c, c));
      }
   }
}
