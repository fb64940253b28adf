/*
 * Temporarily installs its own node maps under GraphKeys.FIXED_KEY and GraphKeys.GROUP_KEY and
 * reverses the edge order of grouped nodes, then undoes both. assignLabels must run before
 * restoreLabels or swapValues, because it creates the maps and the visited list those methods use.
 * restoreLabels puts the earlier providers back and frees the maps.
 */
package app.layout2;

import app.layout.core.GraphKeys;
import app.layout.core.LayoutGraph;
import app.util.LabelFactory;

import java.util.HashMap;
import java.util.Map;

class SweepPass {
   LayoutGraph context;
   app.graph.DataProvider labels;
   app.graph.DataProvider fixedLabels;
   /**
    * Nodes whose edge order assignLabels reversed; restoreLabels and swapValues act on these nodes
    * only.
    */
   app.graph.NodeList visited;
   app.graph.DataMap labelMap;
   app.graph.DataMap otherLabelMap;

   SweepPass(LayoutGraph context) {
      this.context = context;
   }

   void assignLabels() {
      this.visited = new app.graph.NodeList();
      // The earlier providers are saved before the new maps replace them under the same keys, so
      // restoreLabels can put them back.
      this.fixedLabels = this.context.getDataProvider(GraphKeys.FIXED_KEY);
      this.labels = this.context.getDataProvider(GraphKeys.GROUP_KEY);
      this.labelMap = this.context.createNodeMap();
      // otherLabelMap is registered under GROUP_KEY but gets no values in this method.
      this.otherLabelMap = this.context.createNodeMap();
      this.context.addDataProvider(GraphKeys.FIXED_KEY, this.labelMap);
      this.context.addDataProvider(GraphKeys.GROUP_KEY, this.otherLabelMap);
      Map labelFixingMap = new HashMap();
      int labelCount = 0;
      app.graph.NodeCursor nodeCursor = this.context.nodes();

      while(nodeCursor.ok()) {
         app.graph.Node n = nodeCursor.node();
         // A node with a fixed value keeps that value and its edges stay as they are. A node with
         // a group gets its group's label, which is created the first time the group appears, with
         // counter string "0" for the first group and "1" for the second. Its adjacency list is
         // then reversed by detaching the node and reattaching it in reverse order.
         if (this.fixedLabels != null && this.fixedLabels.get(n) != null) {
            this.labelMap.set(n, this.fixedLabels.get(n));
         } else {
            Object group = this.labels != null ? this.labels.get(n) : null;
            if (group != null) {
               Object label = labelFixingMap.get(group);
               if (label == null) {
                  label = LabelFactory.create(group, "" + labelCount++);
                  labelFixingMap.put(group, label);
               }

               this.labelMap.set(n, label);
               app.graph.CellList adj = this.context.edgesOf(n);
               adj.reverse();
               this.context.disconnect(n);
               this.context.attach(n, adj);
               this.visited.add(n);
            }
         }

         nodeCursor.next();
         if (OrthogonalEdgeRouter2.DEBUG != 0) {
            break;
         }
      }

   }

   /**
    * Reversing the same nodes' adjacency lists a second time returns them to the order they had
    * before assignLabels. The saved providers are reinstated only when they were non-null.
    */
   void restoreLabels() {
      app.graph.NodeCursor nodeCursor = this.visited.nodes();

      while(nodeCursor.ok()) {
         app.graph.Node n = nodeCursor.node();
         app.graph.CellList adj = this.context.edgesOf(n);
         adj.reverse();
         this.context.disconnect(n);
         this.context.attach(n, adj);
         nodeCursor.next();
         if (OrthogonalEdgeRouter2.DEBUG != 0) {
            break;
         }
      }

      this.context.removeDataProvider(GraphKeys.GROUP_KEY);
      this.context.removeDataProvider(GraphKeys.FIXED_KEY);
      if (this.labels != null) {
         this.context.addDataProvider(GraphKeys.GROUP_KEY, this.labels);
      }

      if (this.fixedLabels != null) {
         this.context.addDataProvider(GraphKeys.FIXED_KEY, this.fixedLabels);
      }

      this.context.dispose(this.otherLabelMap);
      this.context.dispose(this.labelMap);
   }

   /**
    * Exchanges the two maps' values for visited nodes only. If mapA holds x and mapB holds y for a
    * node, afterwards mapA holds y and mapB holds x.
    */
   public void swapValues(app.graph.DataMap mapA, app.graph.DataMap mapB) {
      app.graph.NodeCursor nodeCursor = this.visited.nodes();

      while(nodeCursor.ok()) {
         app.graph.Node n = nodeCursor.node();
         Object objA = mapA.get(n);
         mapA.set(n, mapB.get(n));
         mapB.set(n, objA);
         nodeCursor.next();
         if (OrthogonalEdgeRouter2.DEBUG != 0) {
            break;
         }
      }

   }
}
