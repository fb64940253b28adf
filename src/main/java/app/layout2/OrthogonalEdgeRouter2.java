package app.layout2;

import app.geom.Point;
import app.graph.CellList;
import app.graph.DataProvider;
import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.EdgeList;
import app.graph.EdgeMap;
import app.graph.ItemCursor;
import app.graph.Node;
import app.graph.NodeList;
import app.layout.core.AbstractLayouter;
import app.layout.core.BoundsUtil;
import app.layout.core.EdgeCost;
import app.layout.core.EdgeEntry;
import app.layout.core.EdgeSet;
import app.layout.core.EdgeSide;
import app.layout.core.LayoutGraph;
import app.layout.core.Layouter;
import app.layout.core.NodeBounds;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The orthogonal edge router: a layout stage that runs its delegate, if it has one, and then
 * routes edges as paths of horizontal and vertical segments from the box of their source node to
 * the box of their target node. The mode picks the edges: 2 those that the provider under the
 * layout key accepts (none without one), 4 those with an end node that the provider under the
 * selected-nodes key accepts (all without one), any other mode all edges.
 * <p>
 * An edge leaves its source on the side that faces the target box ({@link SideUtil}) and enters
 * the target on the opposite side; boxes that overlap get a path between their centres. The ends
 * on one side of a node are spread over the ticks of that side ({@link TickGenerator}) in the
 * order of their first turns ({@link EndpointComparator}), and the middle segments of the paths
 * keep the spacing from each other in a {@link Channel}.
 */
public class OrthogonalEdgeRouter2 extends AbstractLayouter {

   /** The debug guard of this package; 0 keeps the guarded branches off. */
   static final int DEBUG = 0;

   private static final byte ALL_SIDES = 15;

   private byte mode;
   private Object layoutKey = "OrthogonalEdgeRouter2#SELECTED_EDGES";
   private final Object sourceKey = "OrthogonalEdgeRouter2#SELECTED_NODES";
   private double spacing = 10;

   /** Per routed edge: the side at its source end in the low four bits, at its target above. */
   private EdgeMap sides;

   public OrthogonalEdgeRouter2 () {
   }

   public OrthogonalEdgeRouter2 (Layouter core) {
      super(core);
   }

   public byte getMode () {
      return mode;
   }

   public void setMode (byte mode) {
      this.mode = mode;
   }

   /** The key of the per-edge provider that selects the edges in mode 2. */
   public Object getLayoutKey () {
      return layoutKey;
   }

   public void setLayoutKey (Object key) {
      layoutKey = key;
   }

   /** The key of the per-node provider that selects the nodes in mode 4. */
   public Object getSourceKey () {
      return sourceKey;
   }

   /** The distance kept between edge ends on a node side and between parallel segments. */
   public double getSpacing () {
      return spacing;
   }

   public void setSpacing (double spacing) {
      this.spacing = spacing;
   }

   /** The side of its node at the source end (or target end) of an edge, 15 if it has none. */
   static byte sideOf (OrthogonalEdgeRouter2 router, Edge edge, boolean source) {
      if (router.sides == null || router.sides.get(edge) == null) {
         return ALL_SIDES;
      }
      int s = router.sides.getInt(edge);
      return (byte) (source ? s & 15 : s >> 4);
   }

   public void doLayout (LayoutGraph graph) {
      runDelegate(graph);
      EdgeList edges = selectEdges(graph);
      if (edges.isEmpty()) {
         return;
      }
      sides = graph.createEdgeMap();
      DataProvider near = graph.getDataProvider(EdgeSide.NEAR_KEY);
      DataProvider far = graph.getDataProvider(EdgeSide.FAR_KEY);
      graph.addDataProvider(EdgeSide.NEAR_KEY, new ContourValue(this));
      graph.addDataProvider(EdgeSide.FAR_KEY, new NodeLookup(this));
      route(graph, edges);
      restore(graph, EdgeSide.NEAR_KEY, near);
      restore(graph, EdgeSide.FAR_KEY, far);
      graph.dispose(sides);
      sides = null;
   }

   private static void restore (LayoutGraph graph, Object key, DataProvider old) {
      if (old != null) {
         graph.addDataProvider(key, old);
      } else {
         graph.removeDataProvider(key);
      }
   }

   private EdgeList selectEdges (LayoutGraph graph) {
      DataProvider filter;
      if (mode == 2) {
         filter = graph.getDataProvider(layoutKey);
      } else if (mode == 4) {
         filter = new SelectedEdgeFilter2(this, graph.getDataProvider(sourceKey));
      } else {
         filter = new NodeFilter(this);
      }
      EdgeList edges = new EdgeList();
      for (EdgeCursor ec = graph.edges(); ec.ok(); ec.next()) {
         if (filter != null && filter.getBool(ec.edge())) {
            edges.add(ec.edge());
         }
      }
      return edges;
   }

   private void route (LayoutGraph graph, EdgeList edges) {
      int space = (int) Math.max(1, Math.round(spacing));
      // the ends per node, and the ticks of their sides taken from the paths as they come in
      Map ends = new HashMap();
      NodeList nodes = new NodeList();
      for (EdgeCursor ec = edges.edges(); ec.ok(); ec.next()) {
         Edge e = ec.edge();
         sides.setInt(e, chooseSides(graph, e));
         addEnd(ends, nodes, e.source(), e);
         if (!e.isSelfLoop()) {
            addEnd(ends, nodes, e.target(), e);
         }
      }
      TickContext ticks = new TickContext(graph, nodes, ends);
      new TickGenerator(new GeometryUtil(space, space, 0, new Point(0, 0))).generateTicks(ticks);

      // first pass: all ends at the middle of their sides, to find the turns of the paths
      EdgeMap sourcePorts = graph.createEdgeMap();
      EdgeMap targetPorts = graph.createEdgeMap();
      for (EdgeCursor ec = edges.edges(); ec.ok(); ec.next()) {
         Edge e = ec.edge();
         sourcePorts.set(e, sideMiddle(graph, e.source(), sideOf(this, e, true)));
         targetPorts.set(e, sideMiddle(graph, e.target(), sideOf(this, e, false)));
         graph.setPath(e, path(graph, e, sourcePorts, targetPorts, null, null));
      }

      // the ends on each side, ordered by their turns, take the ticks in ascending order
      for (ItemCursor nc = nodes.nodes(); nc.ok(); nc.next()) {
         Node n = (Node) nc.current();
         for (int side = 1; side <= 8; side <<= 1) {
            List atSide = new ArrayList();
            for (Iterator it = ((List) ends.get(n)).iterator(); it.hasNext(); ) {
               Edge e = (Edge) it.next();
               if (sideOf(this, e, e.source() == n) == side) {
                  atSide.add(e);
               }
            }
            if (!atSide.isEmpty()) {
               Collections.sort(atSide, new SidePenaltyComparator(graph, n));
               Collections.sort(atSide, new EndpointComparator(graph, n));
               placeEnds(graph, n, side, atSide, ticks.get(n), sourcePorts, targetPorts);
            }
         }
      }

      // second pass: the final paths, with the middle segments spread in the channels
      Rectangle2D area = BoundsUtil.computeNodeBounds(graph, graph.nodes());
      double m = 2 * spacing + 1;
      Channel vertical = new Channel(area.getMinX() - m, area.getMaxX() + m, area.getMinY() - m,
            area.getMaxY() + m, false);
      Channel horizontal = new Channel(area.getMinY() - m, area.getMaxY() + m,
            area.getMinX() - m, area.getMaxX() + m, true);
      for (EdgeCursor ec = edges.edges(); ec.ok(); ec.next()) {
         Edge e = ec.edge();
         EdgeRoutingInfo info = new EdgeRoutingInfo(e);
         info.readPoints(path(graph, e, sourcePorts, targetPorts, vertical, horizontal).cursor());
         CellList points = new CellList();
         for (ItemCursor pc = info.getPointCursor(); pc.ok(); pc.next()) {
            points.add(pc.current());
         }
         graph.setPath(e, points);
      }
      graph.dispose(sourcePorts);
      graph.dispose(targetPorts);
   }

   private static void addEnd (Map ends, NodeList nodes, Node n, Edge e) {
      List list = (List) ends.get(n);
      if (list == null) {
         list = new ArrayList();
         ends.put(n, list);
         nodes.add(n);
      }
      list.add(e);
   }

   /**
    * The side of the source facing the target box, or else the first side of the other axis
    * that has the whole target box beyond it, and its opposite at the target. A self-loop runs
    * from the east side to the north side; overlapping boxes get 15 at both ends.
    */
   private static int chooseSides (LayoutGraph graph, Edge e) {
      Node s = e.source();
      Node t = e.target();
      if (s == t) {
         return 4 | 1 << 4;
      }
      Point tc = graph.getCenter(t);
      NodeList target = new NodeList();
      target.add(t);
      byte[] tries = {SideUtil.getSideOfPoint(graph, s, tc),
            (byte) (tc.y < graph.getCenterY(s) ? 1 : 2),
            (byte) (tc.x < graph.getCenterX(s) ? 8 : 4)};
      for (int i = 0; i < tries.length; i++) {
         if (tries[i] != ALL_SIDES
               && !SideUtil.selectNodesOnSide(graph, s, target, tries[i], 0).isEmpty()) {
            return tries[i] | SideUtil.oppositeSide(tries[i]) << 4;
         }
      }
      return ALL_SIDES | ALL_SIDES << 4;
   }

   private static Point sideMiddle (LayoutGraph graph, Node n, int side) {
      return sidePoint(graph, n, side, side == 1 || side == 2 ? graph.getCenterX(n)
            : graph.getCenterY(n));
   }

   /** The point on the given side at the given coordinate along it; the centre for side 15. */
   private static Point sidePoint (LayoutGraph graph, Node n, int side, double along) {
      NodeBounds b = graph.getNodeBounds(n);
      switch (side) {
      case 1:
         return new Point(along, b.getY());
      case 2:
         return new Point(along, b.getMaxY());
      case 4:
         return new Point(b.getMaxX(), along);
      case 8:
         return new Point(b.getX(), along);
      default:
         return graph.getCenter(n);
      }
   }

   /**
    * Gives the ordered ends on one side the cheapest ticks of that side in ascending order, or
    * spreads them evenly over the side when there are too few ticks.
    */
   private void placeEnds (LayoutGraph graph, Node n, int side, List atSide, EdgeSet ticks,
         EdgeMap sourcePorts, EdgeMap targetPorts) {
      boolean alongX = side == 1 || side == 2;
      List costs = new ArrayList();
      for (Iterator it = ticks == null ? Collections.emptyIterator() : ticks.entries();
            it.hasNext(); ) {
         EdgeCost cost = ((EdgeEntry) it.next()).getCost();
         if (cost.getMask() == side) {
            costs.add(cost);
         }
      }
      int k = atSide.size();
      double[] coords = new double[k];
      if (costs.size() >= k) {
         costs.sort((c1, c2) -> Double.compare(((EdgeCost) c1).getCost(),
               ((EdgeCost) c2).getCost()));
         for (int i = 0; i < k; i++) {
            EdgeCost cost = (EdgeCost) costs.get(i);
            coords[i] = alongX ? graph.getCenterX(n) + cost.getX()
                  : graph.getCenterY(n) + cost.getY();
         }
         Arrays.sort(coords);
      } else {
         double from = alongX ? graph.getX(n) : graph.getY(n);
         double length = alongX ? graph.getWidth(n) : graph.getHeight(n);
         for (int i = 0; i < k; i++) {
            coords[i] = from + length * (i + 1) / (k + 1);
         }
      }
      for (int i = 0; i < k; i++) {
         Edge e = (Edge) atSide.get(i);
         Point p = sidePoint(graph, n, side, coords[i]);
         if (e.source() == n && sideOf(this, e, true) == side) {
            sourcePorts.set(e, p);
         } else {
            targetPorts.set(e, p);
         }
      }
   }

   /**
    * The path between the ports of the edge: straight when they line up, else with a middle
    * segment half way between them, or at the first place in the channel that keeps the spacing
    * to the segments already there.
    */
   private CellList path (LayoutGraph graph, Edge e, EdgeMap sourcePorts, EdgeMap targetPorts,
         Channel vertical, Channel horizontal) {
      Point ps = (Point) sourcePorts.get(e);
      Point pt = (Point) targetPorts.get(e);
      int side = sideOf(this, e, true);
      CellList points = new CellList();
      points.add(ps);
      if (e.isSelfLoop()) {
         double x = graph.getNodeBounds(e.source()).getMaxX() + spacing;
         double y = graph.getY(e.source()) - spacing;
         points.add(new Point(x, ps.y));
         points.add(new Point(x, y));
         points.add(new Point(pt.x, y));
      } else if (side == ALL_SIDES) {
         if (ps.x != pt.x && ps.y != pt.y) {
            points.add(new Point(pt.x, ps.y));
         }
      } else if (side == 4 || side == 8) {
         if (ps.y != pt.y) {
            double x = middle(vertical, e, ps.x, pt.x, ps.y, pt.y);
            points.add(new Point(x, ps.y));
            points.add(new Point(x, pt.y));
         }
      } else if (ps.x != pt.x) {
         double y = middle(horizontal, e, ps.y, pt.y, ps.x, pt.x);
         points.add(new Point(ps.x, y));
         points.add(new Point(pt.x, y));
      }
      points.add(pt);
      return points;
   }

   // a coordinate between c1 and c2 for a segment spanning a1..a2
   private double middle (Channel channel, Edge e, double c1, double c2, double a1, double a2) {
      double c0 = (c1 + c2) / 2;
      if (channel == null) {
         return c0;
      }
      double lo = Math.min(c1, c2);
      double hi = Math.max(c1, c2);
      double from = Math.min(a1, a2);
      double to = Math.max(a1, a2);
      double c = c0;
      for (int i = 1; c > lo && c < hi; i++) {
         if (isFree(channel, e, c, from, to)) {
            channel.addSegment(e, c, from, to);
            return c;
         }
         c = c0 + (i % 2 == 1 ? 1 : -1) * ((i + 1) / 2) * spacing;
      }
      channel.addSegment(e, c0, from, to);
      return c0;
   }

   private boolean isFree (Channel channel, Edge e, double c, double from, double to) {
      ItemCursor it = channel.segmentIterator();
      for (; it != null && it.ok(); it.next()) {
         ChannelSegment seg = (ChannelSegment) it.current();
         if (seg.edge != e && Math.abs(seg.coordinate - c) < spacing && seg.start <= to
               && from <= seg.end) {
            return false;
         }
      }
      return true;
   }
}
