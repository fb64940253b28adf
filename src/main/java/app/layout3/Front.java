package app.layout3;

import app.graph.CellList;
import app.graph.Edge;
import app.graph.Node;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The grouped edges of one group between two neighbouring layers, with the group node that
 * bundles them and the trunk edges around it. Fronts of one group are chained by previous and next.
 */
class Front {
   final Object groupId;
   /** The original edges of this front. */
   CellList edges = new CellList();
   /** The group node. */
   Node node;
   /** Connector from the previous front's group node, and to the next one's. */
   Edge inEdge;
   Edge outEdge;
   Front previous;
   Front next;
   /** Grouped edges not yet joined to a target group front, in order and as a set. */
   List openEdges = new ArrayList();
   Set openEdgeSet = new HashSet();
   /** Original edge to the trunk edge that carries it on from (or to) this front's group node. */
   Map replacements = new HashMap();

   Front (Object groupId) {
      this.groupId = groupId;
   }
}
