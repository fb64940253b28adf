/*
 * Wraps a delegate layouter. When the graph carries routing data and an OrthogonalEdgeRouter2 is
 * found among nested stages, it measures the bounding box of the column and row spans, adds
 * flagged dummy nodes as border strips and as small squares at span corners, and links the squares
 * with edges. It then runs the delegate with the router in mode 2 and a PartitionFilter in place
 * of the router's selection. Afterwards it deletes the flagged dummies, restores the router's mode
 * and selection, and passes each span's values back through its setters.
 */
package app.layout2;

import app.layout.core.AbstractLayouter;
import app.layout.core.Layouter;
import app.layout.core.LayoutGraph;
import app.layout.core.LayoutStage;
import app.layout.core.grid.NodeFlag;
import app.layout.core.grid.RoutingData;
import app.layout.core.grid.XSpan;
import app.layout.core.grid.YSpan;
import app.layout.core.support.Checks;
import app.util.ChangeTracker;

import java.util.HashMap;

/**
 * Stage that adds temporary dummy nodes along the outer border and along
 * the column and row boundaries before its core layouter runs, and
 * removes them afterwards.
 */
public class SweepLayout extends AbstractLayouter {

    public SweepLayout() {
        super();
    }

    public SweepLayout(Layouter delegate) {
        super(delegate);
    }


    /**
     * Without a delegate, any graph is accepted. Otherwise the check runs doLayout on the graph
     * itself, so the delegate's layout is applied, and then lets a DeferredLayout wrapped around
     * this stage give the answer.
     */
    public boolean canLayout(LayoutGraph graph) {
        if (getDelegate() == null) {
            return true;
        }
        DeferredLayout helper = new DeferredLayout(this);
        doLayout(graph);
        return helper.canLayout(graph);
    }

    /**
     * Marks the new node true in flagMap so the removal loop in doLayout deletes it, and places it
     * at the point's coordinates with size w by h.
     */
    private app.graph.Node createDummy(app.geom.Point location,
                              double w,
                              double h,
                              app.graph.NodeMap flagMap,
                              LayoutGraph graph) {
        final app.graph.Node dummy = graph.createNode();
        flagMap.setBool(dummy, true);
        graph.setSize(dummy, w, h);
        graph.setLocation(dummy, location.getX(), location.getY());
        return dummy;
    }

    /**
     * Returns the node already stored under p in corners, keeping its first size. The lookup uses
     * a HashMap, so whether two points match depends on Point's equals and hashCode.
     */
    private app.graph.Node getOrCreateDummy(app.geom.Point p,
                                   HashMap corners,
                                   double w,
                                   double h,
                                   app.graph.NodeMap flagMap,
                                   LayoutGraph graph) {
        app.graph.Node node = (app.graph.Node) corners.get(p);
        if (node != null) {
            return node;
        }
        node = graph.createNode();
        flagMap.setBool(node, true);
        graph.setSize(node, w, h);
        graph.setLocation(node, p.getX(), p.getY());
        corners.put(p, node);
        return node;
    }

   /**
    * Runs the extra steps only when the graph has routing data and an OrthogonalEdgeRouter2 stage sits in the
    * delegate chain. Otherwise it simply delegates.
    */
   public void doLayout(LayoutGraph graph) {
      OrthogonalEdgeRouter2 router = this.findRouter();
      RoutingData source = RoutingData.of(graph);
      if (source != null && router != null) {
         app.graph.NodeMap flagMap = graph.createNodeMap();
         // The minimum starts at Double.MAX_VALUE and the maximum at its negative, so the first
         // span sets both. With no spans they keep these extremes.
         double minX = Double.MAX_VALUE;
         double minY = Double.MAX_VALUE;
         double maxX = -1.7976931348623157E308D;
         double maxY = -1.7976931348623157E308D;
         app.graph.ItemCursor cursor = source.getXSpans().cursor();

         // Finds the horizontal extent of all columns. For example, columns at x=0 with width 50
         // and at x=50 with width 30 give minX 0 and maxX 80.
         while(cursor.ok()) {
            XSpan x = (XSpan)cursor.current();
            minX = Math.min(minX, x.getX());
            maxX = Math.max(maxX, x.getX() + x.getWidth());
            cursor.next();
            if (OrthogonalEdgeRouter2.DEBUG != 0) {
               break;
            }
         }

         // Same for rows, except that a nonzero DEBUG returns from doLayout at once, before any
         // dummy is created and without running the delegate.
         for(cursor = source.getYSpans().cursor(); cursor.ok(); cursor.next()) {
            YSpan span = (YSpan)cursor.current();
            minY = Math.min(minY, span.getY());
            maxY = Math.max(maxY, span.getY() + span.getHeight());
            if (OrthogonalEdgeRouter2.DEBUG != 0) {
               return;
            }
         }

         // Four strips of thickness margin frame the box from outside. With minX 0, maxX 80, minY
         // 0, maxY 100 and margin 10, the left strip sits at (-10, 0) with size 10 by 100, and the
         // top strip sits at (0, -10) with size 80 by 10.
         double margin = router.getSpacing();
         this.createDummy(new app.geom.Point(minX - margin, minY), margin, maxY - minY, flagMap, graph);
         this.createDummy(new app.geom.Point(maxX, minY), margin, maxY - minY, flagMap, graph);
         this.createDummy(new app.geom.Point(minX, minY - margin), maxX - minX, margin, flagMap, graph);
         this.createDummy(new app.geom.Point(minX, maxY), maxX - minX, margin, flagMap, graph);
         // Shared by the column pass and the row pass, so a point both passes produce, such as
         // (minX, minY), can reuse one node.
         HashMap corners = new HashMap();
         boolean connected = false;

         app.graph.Node bottomRight;
         app.graph.Node bottomLeft;
         app.graph.Node topRight;
         app.graph.Node topLeft;
         // For each column, margin-sized squares mark its left and right edges on the top and
         // bottom border. The top pair and the bottom pair get a new edge on every pass, while
         // each vertical side gets an edge only when isConnected reports false.
         for(cursor = source.getXSpans().cursor(); cursor.ok(); cursor.next()) {
            XSpan x = (XSpan)cursor.current();
            topLeft = this.getOrCreateDummy(new app.geom.Point(x.getX(), minY), corners, margin, margin, flagMap, graph);
            topRight = this.getOrCreateDummy(new app.geom.Point(x.getX() + x.getWidth(), minY), corners, margin, margin, flagMap, graph);
            bottomLeft = this.getOrCreateDummy(new app.geom.Point(x.getX(), maxY), corners, margin, margin, flagMap, graph);
            bottomRight = this.getOrCreateDummy(new app.geom.Point(x.getX() + x.getWidth(), maxY), corners, margin, margin, flagMap, graph);
            graph.connect(topLeft, topRight);
            graph.connect(bottomLeft, bottomRight);
            // This is read before the DEBUG check. A nonzero DEBUG leaves the loop after the first
            // column, which then has its horizontal edges but no vertical ones.
            connected = graph.isConnected(topLeft, bottomLeft);
            if (OrthogonalEdgeRouter2.DEBUG != 0) {
               break;
            }

            if (!connected) {
               graph.connect(topLeft, bottomLeft);
            }

            if (!graph.isConnected(topRight, bottomRight)) {
               graph.connect(topRight, bottomRight);
            }
         }

         // For each row, squares mark its top and bottom at the left and right border. All four
         // sides are linked only when isConnected reports false.
         for(cursor = source.getYSpans().cursor(); cursor.ok(); cursor.next()) {
            YSpan span = (YSpan)cursor.current();
            topLeft = this.getOrCreateDummy(new app.geom.Point(minX, span.getY()), corners, margin, margin, flagMap, graph);
            topRight = this.getOrCreateDummy(new app.geom.Point(maxX, span.getY()), corners, margin, margin, flagMap, graph);
            bottomLeft = this.getOrCreateDummy(new app.geom.Point(minX, span.getY() + span.getHeight()), corners, margin, margin, flagMap, graph);
            bottomRight = this.getOrCreateDummy(new app.geom.Point(maxX, span.getY() + span.getHeight()), corners, margin, margin, flagMap, graph);
            if (OrthogonalEdgeRouter2.DEBUG != 0) {
               return;
            }

            if (!graph.isConnected(topLeft, topRight)) {
               graph.connect(topLeft, topRight);
            }

            if (!graph.isConnected(bottomLeft, bottomRight)) {
               graph.connect(bottomLeft, bottomRight);
            }

            if (!graph.isConnected(topLeft, bottomLeft)) {
               graph.connect(topLeft, bottomLeft);
            }

            if (!graph.isConnected(topRight, bottomRight)) {
               graph.connect(topRight, bottomRight);
            }
         }

         // The tracker gets the nodes flagged under RoutingData.FLAG_KEY only when there is at
         // least one, and tracking lasts until the delegate returns.
         ChangeTracker tracker = new ChangeTracker(graph);
         app.graph.NodeList trackedNodes = this.collectFlaggedNodes(graph);
         if (!trackedNodes.isEmpty()) {
            tracker.track(trackedNodes);
         }

         Object layoutKey = router.getLayoutKey();
         app.graph.DataProvider oldSelection = graph.getDataProvider(layoutKey);
         app.graph.DataProvider selectedNodes = graph.getDataProvider(router.getSourceKey());
         byte oldMode = router.getMode();
         // The filter wraps the previous selection and mode. The delegate runs in mode 2 with
         // the filter under the temporary key, and both are restored afterwards.
         PartitionFilter filter = new PartitionFilter(this, oldMode, oldSelection, selectedNodes, flagMap);
         router.setMode((byte)2);
         graph.addDataProvider(layoutKey, filter);
         this.getDelegate().doLayout(graph);
         tracker.stop();
         app.graph.NodeCursor nodeCursor = graph.nodes();

         // remove the dummy nodes again
         boolean isDummyNode;
         // Dummies are recognised through flagMap, so nodes that were not set in it stay in the
         // graph. With DEBUG nonzero, only the first node is checked.
         for(isDummyNode = false; nodeCursor.ok(); nodeCursor.next()) {
            isDummyNode = flagMap.getBool(nodeCursor.node());
            if (OrthogonalEdgeRouter2.DEBUG != 0) {
               break;
            }

            if (isDummyNode) {
               graph.removeNode(nodeCursor.node());
            }
         }

         // The mode and selection are restored only after the dummies are gone. The filter key is
         // removed even when there was no earlier lookup to put back.
         router.setMode(oldMode);
         graph.removeDataProvider(layoutKey);
         if (oldSelection != null) {
            graph.addDataProvider(layoutKey, oldSelection);
         }

         // flagMap is freed only here, after the removal loop that reads it.
         graph.dispose(flagMap);

         // Passes each column's current x and width, and then each row's y and height, back
         // through their setters.
         for(cursor = source.getXSpans().cursor(); cursor.ok(); cursor.next()) {
            XSpan x = (XSpan)cursor.current();
            x.setX(x.getX());
            x.setWidth(x.getWidth());
         }

         cursor = source.getYSpans().cursor();
         while(cursor.ok()) {
            YSpan span = (YSpan)cursor.current();
            span.setY(span.getY());
            span.setHeight(span.getHeight());
            cursor.next();
            if (OrthogonalEdgeRouter2.DEBUG != 0) {
               break;
            }
         }
      } else {
         // Without routing data or a router, the delegate runs on the graph unchanged.
         this.getDelegate().doLayout(graph);
      }

   }

   /**
    * Returns an empty list when Checks.isEnabled is false or no provider exists under
    * RoutingData.FLAG_KEY. Otherwise the list holds, in cursor order, each node whose NodeFlag is
    * non-null and flagged. With DEBUG nonzero, the loop ends after the first node.
    */
   private app.graph.NodeList collectFlaggedNodes(LayoutGraph g) {
      int debugFlag = OrthogonalEdgeRouter2.DEBUG;
      app.graph.NodeList modifiedNodes = new app.graph.NodeList();
      app.graph.DataProvider nodeFlags = g.getDataProvider(RoutingData.FLAG_KEY);
      if (Checks.isEnabled(g) && nodeFlags != null) {
         app.graph.NodeCursor nodeCursor = g.nodes();

         do {
            if (!nodeCursor.ok()) {
               return modifiedNodes;
            }

            NodeFlag f = (NodeFlag)nodeFlags.get(nodeCursor.node());
            if (f != null && f.isFlagged()) {
               modifiedNodes.add(nodeCursor.node());
            }

            nodeCursor.next();
         } while(debugFlag == 0);
      } else {
         return modifiedNodes;
      }

      return modifiedNodes;
   }

   /**
    * Walks nested LayoutStage delegates and returns the first one that is an OrthogonalEdgeRouter2. The walk
    * stops with null at the first layouter that is not a LayoutStage, even if that layouter is a
    * OrthogonalEdgeRouter2.
    */
   OrthogonalEdgeRouter2 findRouter() {
      int debugFlag = OrthogonalEdgeRouter2.DEBUG;
      Layouter layouter = this.getDelegate();

      do {
         if (!(layouter instanceof LayoutStage)) {
            return null;
         }

         if (layouter instanceof OrthogonalEdgeRouter2) {
            return (OrthogonalEdgeRouter2)layouter;
         }

         // With DEBUG nonzero, only the direct delegate is checked, and the walk then returns
         // null.
         layouter = ((LayoutStage)layouter).getDelegate();
      } while(debugFlag == 0);

      return null;
   }
}
