package app.router.edge;

import app.graph.Edge;

import java.util.ArrayList;
import java.util.List;

/**
 * The search state of one edge: its source and target cells, its costs and the listeners told of
 * each step.
 */
class RouteGroup {
   private final RouterContext context;
   private final Edge edge;
   private final List sourceCells;
   private final List costs = new ArrayList();
   private final List listeners = new ArrayList();

   RouteGroup (RouterContext context, Edge edge) {
      this.context = context;
      this.edge = edge;
      this.sourceCells = context.getOwner().getPartition().getCells(edge.source());
   }

   RouterContext getContext () {
      return context;
   }

   Edge getEdge () {
      return edge;
   }

   /**
    * The settings the route is made with: those of the router.
    */
   EdgeRouter getConfiguration () {
      return context.getOwner();
   }

   List getListeners () {
      return listeners;
   }

   List getCosts () {
      return costs;
   }

   /**
    * Hands the group and its context to the cost and installs it.
    */
   void addCost (RouteCost cost) {
      cost.group = this;
      cost.context = context;
      costs.add(cost);
      cost.install(this);
   }

   boolean isSourceCell (GraphNode cell) {
      return cell.getNode() == edge.source();
   }

   boolean isTargetCell (GraphNode cell) {
      return cell.getNode() == edge.target();
   }

   int getSourceCellCount () {
      return sourceCells.size();
   }

   GraphNode getSourceCell (int i) {
      return (GraphNode) sourceCells.get(i);
   }
}
