package app.graph;

import java.util.HashMap;
import java.util.Map;

/**
 * Directed graph with ordered node and edge lists and ordered in/out edges per node. Hidden
 * elements leave the lists but keep their objects, so they can be put back. Node indices stay
 * dense: they are renumbered when a node leaves.
 */
public class Graph implements GraphInterface
{
   protected CellList nodeList = new CellList ();
   protected CellList edgeList = new CellList ();
   protected Map providers = new HashMap ();

   public Graph ()
   {
   }

   public int nodeCount ()
   {
      return nodeList.size ();
   }

   public int edgeCount ()
   {
      return edgeList.size ();
   }

   public boolean isEmpty ()
   {
      return nodeList.isEmpty ();
   }

   public Node[] nodeArray ()
   {
      return (Node[]) nodeList.toArray (new Node[nodeList.size ()]);
   }

   /** Cursor on the live node list. */
   public NodeCursor nodes ()
   {
      return new CellList.Walker (nodeList);
   }

   /** Cursor on the live edge list. */
   public EdgeCursor edges ()
   {
      return new CellList.Walker (edgeList);
   }

   public Node createNode ()
   {
      Node n = new Node (this);
      reinsertNode (n);
      return n;
   }

   public Edge createEdge (Node source, Node target)
   {
      Edge e = new Edge (this, source, target);
      reinsertEdge (e);
      return e;
   }

   /** Creates an edge from a to b. */
   public void connect (Node a, Node b)
   {
      createEdge (a, b);
   }

   /** Whether an edge runs between a and b in either direction. */
   public boolean isConnected (Node a, Node b)
   {
      return a.getEdgeTo (b) != null || b.getEdgeTo (a) != null;
   }

   public boolean containsNode (Node n)
   {
      return n.graph == this && n.cell != null;
   }

   public boolean containsEdge (Edge e)
   {
      return e.graph == this && e.cell != null;
   }

   public void removeNode (Node n)
   {
      hideNode (n);
      n.detached = null;
   }

   public void removeEdge (Edge e)
   {
      hideEdge (e);
   }

   /** Takes the edge out of the graph and its ends' edge lists; reinsertEdge puts it back. */
   public void hideEdge (Edge e)
   {
      if (e.cell == null)
         return;
      edgeList.removeCell (e.cell);
      e.cell = null;
      Node s = e.source, t = e.target;
      if (e.prevOut == null)
         s.firstOut = e.nextOut;
      else
         e.prevOut.nextOut = e.nextOut;
      if (e.nextOut == null)
         s.lastOut = e.prevOut;
      else
         e.nextOut.prevOut = e.prevOut;
      if (e.prevIn == null)
         t.firstIn = e.nextIn;
      else
         e.prevIn.nextIn = e.nextIn;
      if (e.nextIn == null)
         t.lastIn = e.prevIn;
      else
         e.nextIn.prevIn = e.prevIn;
      e.nextOut = e.prevOut = e.nextIn = e.prevIn = null;
      s.outDegree--;
      t.inDegree--;
   }

   /** Puts a hidden or removed edge back, last in the edge lists of the graph and of its ends. */
   public void reinsertEdge (Edge e)
   {
      if (e.cell != null)
         return;
      e.cell = edgeList.addCell (e);
      Node s = e.source, t = e.target;
      e.prevOut = s.lastOut;
      if (s.lastOut == null)
         s.firstOut = e;
      else
         s.lastOut.nextOut = e;
      s.lastOut = e;
      e.prevIn = t.lastIn;
      if (t.lastIn == null)
         t.firstIn = e;
      else
         t.lastIn.nextIn = e;
      t.lastIn = e;
      s.outDegree++;
      t.inDegree++;
   }

   /** Hides the node together with its edges, which it remembers for restoreNode. */
   public void hideNode (Node n)
   {
      if (n.cell == null)
         return;
      n.detached = edgesOf (n);
      for (Object e : n.detached)
         hideEdge ((Edge) e);
      nodeList.removeCell (n.cell);
      for (ListCell c = n.cell.succ; c != null; c = c.succ)
         ((Node) c.info).index--;
      n.cell = null;
   }

   /** Puts a hidden node back, last in the node list, without its edges. */
   public void reinsertNode (Node n)
   {
      if (n.cell != null)
         return;
      n.index = nodeList.size ();
      n.cell = nodeList.addCell (n);
   }

   /**
    * Puts a hidden node back with the edges hidden along with it. An edge whose other end is still
    * hidden comes back when that end is restored.
    */
   public void restoreNode (Node n)
   {
      reinsertNode (n);
      if (n.detached != null) {
         for (Object o : n.detached) {
            Edge e = (Edge) o;
            Node m = e.opposite (n);
            if (containsNode (m))
               reinsertEdge (e);
            else if (m.detached != null)
               m.detached.add (e);
         }
         n.detached = null;
      }
   }

   /** Gives the edge new ends; a hidden edge stays hidden. */
   public void changeEdge (Edge e, Node source, Node target)
   {
      boolean in = e.cell != null;
      if (in)
         hideEdge (e);
      e.source = source;
      e.target = target;
      if (in)
         reinsertEdge (e);
   }

   /** The edges at n, outgoing ones first. */
   public CellList edgesOf (Node n)
   {
      return n.edgeList ();
   }

   /** Hides all edges at n. */
   public void disconnect (Node n)
   {
      for (Object e : edgesOf (n))
         hideEdge ((Edge) e);
   }

   /** Puts the given edges back at n in the order of the list. */
   public void attach (Node n, CellList edges)
   {
      for (Object e : edges)
         reinsertEdge ((Edge) e);
   }

   public NodeMap createNodeMap ()
   {
      return new ElementMap ();
   }

   public EdgeMap createEdgeMap ()
   {
      return new ElementMap ();
   }

   /** Releases the values of a map made by this graph. */
   public void dispose (DataMap map)
   {
      if (map instanceof ElementMap)
         ((ElementMap) map).values.clear ();
   }

   public DataProvider getDataProvider (Object key)
   {
      return (DataProvider) providers.get (key);
   }

   public void addDataProvider (Object key, DataProvider provider)
   {
      providers.put (key, provider);
   }

   public void removeDataProvider (Object key)
   {
      providers.remove (key);
   }

   /** The box of a node, read by {@link Node#getBox}; a plain graph has none. */
   public Object boxOf (Node n)
   {
      return null;
   }
}
