package app.layout3;

import app.geom.Point;
import app.graph.CellList;
import app.graph.DataProvider;
import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.EdgeMap;
import app.graph.Node;
import app.graph.NodeCursor;
import app.graph.NodeMap;
import app.layout.core.EdgeLayout;
import app.layout.core.ElementLayoutKeys;
import app.layout.core.LayerReversedEdgeMarker;
import app.layout.core.LayoutGraph;
import app.layout.core.Layouter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Layered layout from top to bottom. Every node gets a layer so that each edge runs down the
 * layers, except the edges that close a cycle, which run up. The nodes are placed layer by layer
 * below the nodes they come from, and each edge drops from the bottom of its source into the
 * channel below the source's layer, runs across there and drops onto the top of its target. An
 * edge over more than one layer does so once per layer, through a place of its own in each layer
 * between its ends.
 * <p>
 * Edges with a source or target group (see {@link LayeredKeys}) share one trunk per group where
 * they leave or enter a layer: the trunks run through group nodes in inserted layers, are placed
 * and routed like the other edges, and are then copied onto the grouped edges, whose steps are
 * smoothed if their descriptor has a top or bottom constraint.
 * </p>
 */
public class LayeredLayouter implements Layouter {
   private static final double LAYER_DISTANCE = 40;
   private static final double NODE_DISTANCE = 20;

   private final LayeredOptions options = new LayeredOptions();
   private final GraphLayout grouping = new GraphLayout();

   public LayeredOptions getOptions () {
      return options;
   }

   public boolean canLayout (LayoutGraph graph) {
      return true;
   }

   public void doLayout (LayoutGraph graph) {
      graph.addDataProvider(LayeredKeys.OPTIONS_KEY, key -> options);

      NodeMap layerId = graph.createNodeMap();
      int count = assignLayers(graph, layerId);
      EdgeMap reversedFlags = graph.createEdgeMap();
      LayerReversedEdgeMarker marker = new LayerReversedEdgeMarker(layerId, reversedFlags);
      List reversed = new ArrayList();
      for (EdgeCursor c = graph.edges(); c.ok(); c.next()) {
         marker.visitEdge(c.edge(), null, false);
         if (reversedFlags.getBool(c.edge())) {
            reversed.add(c.edge());
         }
      }
      // While the layout runs, every edge points down the layers.
      for (Object o : reversed) {
         Edge e = (Edge) o;
         graph.changeEdge(e, e.target(), e.source());
      }

      DataProvider lanes = options.isLaneAssignmentEnabled()
            ? graph.getDataProvider(LayeredKeys.LANE_KEY)
            : null;
      LaneAxis axis = null;
      if (lanes != null) {
         int laneCount = 0;
         for (NodeCursor c = graph.nodes(); c.ok(); c.next()) {
            laneCount = Math.max(laneCount, lanes.getInt(c.node()) + 1);
         }
         axis = new LaneAxis(laneCount);
      }

      Layers layers = new Layers();
      for (int i = 0; i < count; i++) {
         layers.insertLayer((byte) 0, i);
      }
      LayoutData data = new LayoutData();
      for (NodeCursor c = graph.nodes(); c.ok(); c.next()) {
         Layer layer = layers.getLayer(layerId.getInt(c.node()));
         layer.getNodes().add(c.node());
         MutableNodeData d = new MutableNodeData(layer);
         if (axis != null) {
            d.setLane(axis.getLane(lanes.getInt(c.node())));
         }
         data.setNodeData(c.node(), d);
      }

      DataProvider sourceGroups = graph.getDataProvider(LayeredKeys.SOURCE_GROUP_KEY);
      DataProvider targetGroups = graph.getDataProvider(LayeredKeys.TARGET_GROUP_KEY);
      DataProvider descriptors = graph.getDataProvider(LayeredKeys.DESCRIPTOR_KEY);
      EdgeMap spans = graph.createEdgeMap();
      GraphBuilder builder = new GraphBuilder(graph, data);
      boolean grouped = false;
      for (EdgeCursor c = graph.edges(); c.ok(); c.next()) {
         Edge e = c.edge();
         boolean isReversed = reversedFlags.getBool(e);
         Object sourceGroup = valueOf(sourceGroups, e);
         Object targetGroup = valueOf(targetGroups, e);
         grouped |= sourceGroup != null || targetGroup != null;
         // The groups of a reversed edge change ends with it.
         data.setEdgeData(e, new EdgeData(isReversed ? targetGroup : sourceGroup,
               isReversed ? sourceGroup : targetGroup, isReversed, (EdgeDescriptor) valueOf(descriptors, e)));
         spans.set(e, new Span(layerId.getInt(e.target()) - layerId.getInt(e.source())));
      }

      if (grouped) {
         // GraphLayout takes the stored edge boxes with a port constraint as port candidates; they
         // go into a map of their own, which also takes those of the edges it creates.
         DataProvider edgeLayouts = graph.getDataProvider(ElementLayoutKeys.EDGE_KEY);
         EdgeMap candidates = graph.createEdgeMap();
         for (EdgeCursor c = graph.edges(); edgeLayouts != null && c.ok(); c.next()) {
            EdgeLayout[] boxes = (EdgeLayout[]) edgeLayouts.get(c.edge());
            List constrained = new ArrayList();
            for (int i = 0; boxes != null && i < boxes.length; i++) {
               if (boxes[i].getPortConstraint() != null) {
                  constrained.add(boxes[i]);
               }
            }
            candidates.set(c.edge(), constrained.toArray(new EdgeLayout[0]));
         }
         grouping.setAxis(axis);
         grouping.layoutGraph(graph, layers, data, builder, candidates, candidates, spans);
      }
      Map chains = splitLongEdges(graph, layers, data, builder);
      double[] bottoms = place(graph, layers, data, axis != null);
      route(graph, data, bottoms);
      joinLongEdges(graph, chains);
      if (grouped) {
         HashSet joins = new HashSet();
         grouping.routeEdges(graph, layers, data, joins);
         grouping.smoothEdges(graph, data, joins, weight -> weight);
         grouping.reset(graph);
      }

      for (Object o : reversed) {
         Edge e = (Edge) o;
         CellList path = graph.getPath(e);
         path.reverse();
         graph.changeEdge(e, e.target(), e.source());
         graph.setPath(e, path);
      }
      graph.removeDataProvider(LayeredKeys.OPTIONS_KEY);
   }

   private static Object valueOf (DataProvider provider, Object key) {
      return provider != null ? provider.get(key) : null;
   }

   /**
    * Gives each node the lowest layer below all its neighbours that come before it in the reverse
    * finishing order of a depth-first search. In that order every edge that closes no cycle runs
    * forward, so it runs down the layers. Returns the number of layers.
    */
   private static int assignLayers (LayoutGraph graph, NodeMap layerId) {
      List order = new ArrayList();
      Set visited = new HashSet();
      for (NodeCursor c = graph.nodes(); c.ok(); c.next()) {
         visit(c.node(), visited, order);
      }
      Collections.reverse(order);
      Map position = new HashMap();
      for (int i = 0; i < order.size(); i++) {
         position.put(order.get(i), i);
      }

      int count = 0;
      for (Object o : order) {
         Node n = (Node) o;
         int layer = 0;
         for (EdgeCursor c = n.edges(); c.ok(); c.next()) {
            Node m = c.edge().opposite(n);
            if ((Integer) position.get(m) < (Integer) position.get(n)) {
               layer = Math.max(layer, layerId.getInt(m) + 1);
            }
         }
         layerId.setInt(n, layer);
         count = Math.max(count, layer + 1);
      }
      return count;
   }

   private static void visit (Node n, Set visited, List order) {
      if (visited.add(n)) {
         for (Edge e = n.firstOutEdge(); e != null; e = e.nextOutEdge()) {
            visit(e.target(), visited, order);
         }
         order.add(n);
      }
   }

   /**
    * Hides every edge that runs over more than one layer and leads it instead through a chain of
    * edges with a node of size 0 in each layer between its ends, in the lane of its source. Returns
    * the hidden edges, each mapped to its chain.
    */
   private static Map splitLongEdges (LayoutGraph graph, Layers layers, LayoutData data,
         GraphBuilder builder) {
      Map chains = new LinkedHashMap();
      List edges = new ArrayList();
      for (EdgeCursor c = graph.edges(); c.ok(); c.next()) {
         edges.add(c.edge());
      }
      for (Object o : edges) {
         Edge e = (Edge) o;
         NodeData source = data.getNodeData(e.source());
         int last = data.getNodeData(e.target()).getLayerIndex();
         if (last - source.getLayerIndex() > 1) {
            List chain = new ArrayList();
            Node from = e.source();
            for (int i = source.getLayerIndex() + 1; i < last; i++) {
               Node dummy = builder.createGroupNode(layers.getLayer(i), null);
               ((MutableNodeData) data.getNodeData(dummy)).setLane(source.getLane());
               chain.add(builder.createConnector(from, dummy, e));
               from = dummy;
            }
            chain.add(builder.createConnector(from, e.target(), e));
            graph.hideEdge(e);
            chains.put(e, chain);
         }
      }
      return chains;
   }

   /**
    * Puts the hidden edges back with the joined paths of their chains and removes the nodes in
    * between. The points at those nodes lie on the vertical lines through them and are left out.
    */
   private static void joinLongEdges (LayoutGraph graph, Map chains) {
      for (Object o : chains.entrySet()) {
         Map.Entry entry = (Map.Entry) o;
         List chain = (List) entry.getValue();
         CellList path = new CellList();
         for (int i = 0; i < chain.size(); i++) {
            Edge part = (Edge) chain.get(i);
            List points = graph.getPath(part);
            int end = i < chain.size() - 1 ? points.size() - 1 : points.size();
            path.addAll(points.subList(i > 0 ? 1 : 0, end));
            if (i > 0) {
               graph.removeNode(part.source());
            }
         }
         Edge e = (Edge) entry.getKey();
         graph.reinsertEdge(e);
         graph.setPath(e, path);
      }
   }

   /**
    * Places the layers from top to bottom and the nodes of each from left to right, ordered by
    * lane, if lanes are used, and by the mean x of the nodes they come from. A node stands below
    * that mean if its left neighbour leaves room. Returns the bottom of each layer.
    */
   private static double[] place (LayoutGraph graph, Layers layers, final LayoutData data,
         final boolean byLane) {
      double[] bottoms = new double[layers.size()];
      double y = 0;
      for (int i = 0; i < layers.size(); i++) {
         final Map means = new HashMap();
         double height = 0;
         List nodes = new ArrayList(layers.getLayer(i).getNodes());
         for (Object o : nodes) {
            Node n = (Node) o;
            means.put(n, meanSourceX(graph, n));
            height = Math.max(height, graph.getHeight(n));
         }
         Collections.sort(nodes, new Comparator() {
            public int compare (Object a, Object b) {
               if (byLane) {
                  int c = Integer.compare(laneOf(data, (Node) a), laneOf(data, (Node) b));
                  if (c != 0) {
                     return c;
                  }
               }
               return Double.compare((Double) means.get(a), (Double) means.get(b));
            }
         });

         double left = 0;
         for (Object o : nodes) {
            Node n = (Node) o;
            double halfWidth = graph.getWidth(n) / 2;
            double x = Math.max(left + halfWidth, (Double) means.get(n));
            graph.setCenter(n, new Point(x, y + height / 2));
            left = x + halfWidth + NODE_DISTANCE;
         }
         bottoms[i] = y + height;
         y += height + LAYER_DISTANCE;
      }
      return bottoms;
   }

   private static int laneOf (LayoutData data, Node n) {
      Lane lane = data.getNodeData(n).getLane();
      return lane != null ? lane.getIndex() : -1;
   }

   /**
    * The mean centre x of the sources of the node's incoming edges, or negative infinity if it has
    * none.
    */
   private static double meanSourceX (LayoutGraph graph, Node n) {
      double sum = 0;
      int count = 0;
      for (Edge e = n.firstInEdge(); e != null; e = e.nextInEdge()) {
         if (!e.isSelfLoop()) {
            sum += graph.getCenterX(e.source());
            count++;
         }
      }
      return count > 0 ? sum / count : Double.NEGATIVE_INFINITY;
   }

   /**
    * Routes every edge but the self-loops from the bottom of its source through the channel below
    * the source's layer to the top of its target.
    */
   private static void route (LayoutGraph graph, LayoutData data, double[] bottoms) {
      for (EdgeCursor c = graph.edges(); c.ok(); c.next()) {
         Edge e = c.edge();
         if (e.isSelfLoop()) {
            continue;
         }
         Node s = e.source();
         Node t = e.target();
         double sx = graph.getCenterX(s);
         double tx = graph.getCenterX(t);
         double channel = bottoms[data.getNodeData(s).getLayerIndex()] + LAYER_DISTANCE / 2;
         CellList path = new CellList();
         path.add(new Point(sx, graph.getY(s) + graph.getHeight(s)));
         if (sx != tx) {
            path.add(new Point(sx, channel));
            path.add(new Point(tx, channel));
         }
         path.add(new Point(tx, graph.getY(t)));
         graph.setPath(e, path);
      }
   }
}
