package app.layout.grouping;

import app.graph.DataProvider;
import app.graph.Graph;
import app.graph.Node;
import app.graph.NodeCursor;
import app.layout.core.support.LayoutKeys;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The group tree of a graph, read from its providers: {@link LayoutKeys#GROUP_NODE_KEY} marks the group
 * nodes and {@link LayoutKeys#PARENT_KEY} gives each node its parent group node. The children
 * are collected from the nodes present when the tree is made.
 */
public class Hierarchy {
   private final DataProvider groups;
   private final DataProvider parents;
   private final Map children = new HashMap();

   public Hierarchy (Graph graph) {
      groups = graph.getDataProvider(LayoutKeys.GROUP_NODE_KEY);
      parents = graph.getDataProvider(LayoutKeys.PARENT_KEY);
      for (NodeCursor nc = graph.nodes(); nc.ok(); nc.next()) {
         Node parent = getParent(nc.node());
         if (parent != null) {
            Collection c = (Collection) children.get(parent);
            if (c == null) {
               c = new ArrayList();
               children.put(parent, c);
            }
            c.add(nc.node());
         }
      }
   }

   /**
    * Whether the graph has no group nodes to consider, that is, no provider marks them.
    */
   public static boolean isFlat (Graph graph) {
      return graph.getDataProvider(LayoutKeys.GROUP_NODE_KEY) == null;
   }

   public boolean isGroupNode (Node n) {
      return groups != null && groups.getBool(n);
   }

   /**
    * The group node that holds n, or null at the top level.
    */
   public Node getParent (Node n) {
      return parents == null ? null : (Node) parents.get(n);
   }

   /**
    * The nodes whose parent is n.
    */
   public Collection getChildren (Node n) {
      Collection c = (Collection) children.get(n);
      return c == null ? Collections.EMPTY_LIST : c;
   }

   public void dispose () {
      children.clear();
   }
}
