package app.table;

import java.util.HashMap;
import java.util.Map;

import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.EdgeMap;
import app.graph.Graph;
import app.graph.Node;
import app.graph.NodeCursor;
import app.graph.NodeList;
import app.graph.NodeMap;

/**
 * Copies nodes of a graph, with the edges among them, into another graph, and keeps for each
 * target graph which copy belongs to which original.
 */
public class GraphCopier
{
   private final Map nodeMaps = new HashMap ();
   private final Map edgeMaps = new HashMap ();

   /**
    * Copies the nodes into target, with the edges of source whose ends are both among them, and
    * returns the copies of the nodes in their order.
    */
   public NodeList copy (Graph source, NodeCursor nodes, Graph target)
   {
      NodeRefresher nodePart = new NodeRefresher (this, source);
      for (; nodes.ok (); nodes.next ())
         nodePart.nodeList.add (nodes.node ());
      ConnectionUpdater edgePart = new ConnectionUpdater (this, source);
      for (EdgeCursor ec = source.edges (); ec.ok (); ec.next ())
         edgePart.add (ec.edge ());
      NodeList copies = ((NodeSubset) nodePart.createChild (target)).nodeList;
      edgePart.copyTo (target);
      return copies;
   }

   /** Original node to copy, for the copies in target. */
   static NodeMap nodeMap (GraphCopier gc, Graph target)
   {
      NodeMap m = (NodeMap) gc.nodeMaps.get (target);
      if (m == null)
         gc.nodeMaps.put (target, m = target.createNodeMap ());
      return m;
   }

   /** Original edge to copy, for the copies in target. */
   static EdgeMap edgeMap (GraphCopier gc, Graph target)
   {
      EdgeMap m = (EdgeMap) gc.edgeMaps.get (target);
      if (m == null)
         gc.edgeMaps.put (target, m = target.createEdgeMap ());
      return m;
   }

   /** The copy in target of the node of source, or null. */
   static Node mapNode (GraphCopier gc, Graph source, Node n, Graph target)
   {
      return (Node) nodeMap (gc, target).get (n);
   }

   /** The copy in target of the edge of source, or null. */
   static Edge mapEdge (GraphCopier gc, Graph source, Edge e, Graph target)
   {
      return (Edge) edgeMap (gc, target).get (e);
   }
}
