package app.router.edge;

import app.geom.Point;
import app.geom.Rect;
import app.graph.CellList;
import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.EdgeList;
import app.graph.EdgeMap;
import app.graph.Node;
import app.graph.NodeMap;
import app.layout.PortCandidate;
import app.layout.core.AbstractLayouter;
import app.layout.core.LayoutGraph;
import app.layout.core.Side;
import app.util.IntCompare;
import app.util.Maps;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Layout stage that routes the edges of a graph orthogonally around the node boxes. After its
 * delegate, if any, it splits the plane into grid cells and searches each edge the cheapest way
 * from the cells of its source box to those of its target box, weighing length, bends, borders
 * that other edges already cross, and the penalty terms. Port candidates of the nodes restrict the
 * sides an edge may use. Edges whose segments then overlap are routed once more, avoiding the
 * others. An edge whose search finds no way or runs out of time gets a plain path instead.
 */
public class EdgeRouter extends AbstractLayouter {
   /** Always false. */
   static final boolean FLAG = false;
   /** Edge to the router's record of it, during a run. */
   static final Object ROUTE_STATE_KEY = "app.router.edge.EdgeRouter.ROUTE_STATE_KEY";

   private static final double MARGIN = 10;
   private static final double BEND_COST = 30;
   private static final double OVERLAP_COST = 50;

   private long maxDuration = Long.MAX_VALUE;
   private double minNodeCornerDistance = 5;
   private final Penalties penalties = new Penalties();
   private Partition partition;
   private List costs;
   private Map routes = new HashMap();
   private Map usage = new HashMap();

   /**
    * The time a run may take, in milliseconds.
    */
   public long getMaxDuration () {
      return maxDuration;
   }

   public void setMaxDuration (long maxDuration) {
      this.maxDuration = maxDuration;
   }

   /**
    * How far from a corner of a node box routes should enter it.
    */
   public double getMinNodeCornerDistance () {
      return minNodeCornerDistance;
   }

   public void setMinNodeCornerDistance (double distance) {
      this.minNodeCornerDistance = distance;
   }

   public Penalties getPenalties () {
      return penalties;
   }

   Partition getPartition () {
      return partition;
   }

   Object getEdgeInfo (Edge edge) {
      return routes.get(edge);
   }

   static boolean isVertical (app.geom.Segment segment) {
      return segment.getX1() == segment.getX2();
   }

   static boolean isHorizontal (app.geom.Segment segment) {
      return segment.getY1() == segment.getY2();
   }

   /**
    * An edge may overlap itself.
    */
   static boolean isTolerated (EdgeRouter router, EdgeWrapper a, EdgeWrapper b, LayoutGraph graph) {
      return EdgeWrapper.getEdge(a) == EdgeWrapper.getEdge(b);
   }

   /**
    * An edge that has been routed again in this run keeps its route.
    */
   static boolean isFixedEdge (EdgeRouter router, Edge edge) {
      Route route = (Route) router.routes.get(edge);
      return route != null && route.fixed;
   }

   public void doLayout (LayoutGraph graph) {
      runDelegate(graph);
      RouterContext context = new RouterContext(graph, null, this);
      context.setTimestamp(System.currentTimeMillis());
      partition = new Partition(graph, MARGIN);
      costs = Arrays.asList(new RouteCost[] {new NodeCornerPenalty(), new SelfLoopBendPenalty()});
      routes = new HashMap();
      usage = new HashMap();
      NodeMap portsInfo = graph.createNodeMap();
      graph.addDataProvider(NodePortsInfo.NODE_PORTS_INFO_KEY, portsInfo);
      graph.addDataProvider(ROUTE_STATE_KEY, new StateLookup(this));
      EdgeMap routed = Maps.createEdgeMap();
      for (EdgeCursor ec = graph.edges(); ec.ok(); ec.next()) {
         route(context, ec.edge(), routed);
      }
      improve(context, graph, routed);
      for (Iterator it = costs.iterator(); it.hasNext(); ) {
         ((RouteCost) it.next()).reset();
      }
      graph.removeDataProvider(ROUTE_STATE_KEY);
      graph.removeDataProvider(NodePortsInfo.NODE_PORTS_INFO_KEY);
      graph.dispose(portsInfo);
      partition = null;
   }

   /**
    * Routes the edge, first giving up the ports and borders of its former route.
    */
   private void route (RouterContext context, Edge edge, EdgeMap routed) {
      LayoutGraph graph = context.getGraph();
      Route route = (Route) routes.get(edge);
      if (route == null) {
         route = new Route();
         routes.put(edge, route);
      }
      release(edge, route);
      LookupEntry entry = context.getLookupEntry(edge);
      List sourcePorts = entry.getPortCandidates(true);
      List targetPorts = entry.getPortCandidates(false);
      RouteGroup group = new RouteGroup(context, edge);
      for (Iterator it = costs.iterator(); it.hasNext(); ) {
         group.addCost((RouteCost) it.next());
      }
      Candidate goal = search(group, sidesOf(edge.source(), sourcePorts),
            sidesOf(edge.target(), targetPorts));
      for (Iterator it = costs.iterator(); it.hasNext(); ) {
         RouteCost cost = (RouteCost) it.next();
         if (goal != null) {
            cost.uninstall(group);
         } else {
            cost.detach(group);
         }
      }
      routed.setBool(edge, goal != null);
      if (goal == null) {
         graph.setPath(edge, simplify(plainPath(graph, edge)));
         return;
      }
      graph.setPath(edge, simplify(pathOf(goal)));
      Candidate first = goal;
      for (Candidate c = goal; c.getPrevious() != null; c = c.getPrevious()) {
         route.borders.add(borderKey(c.getPrevious().getCell(), c.getCell()));
         first = c;
      }
      for (Iterator it = route.borders.iterator(); it.hasNext(); ) {
         Object key = it.next();
         Integer used = (Integer) usage.get(key);
         usage.put(key, Integer.valueOf(used == null ? 1 : used.intValue() + 1));
      }
      route.sourcePort = acquire(edge.source(), sourcePorts, first.getSide());
      route.targetPort = acquire(edge.target(), targetPorts, goal.getSide().opposite());
   }

   private void release (Edge edge, Route route) {
      if (route.sourcePort != null) {
         NodePortsInfo.get(edge.source()).releasePort(route.sourcePort);
      }
      if (route.targetPort != null) {
         NodePortsInfo.get(edge.target()).releasePort(route.targetPort);
      }
      route.sourcePort = null;
      route.targetPort = null;
      for (Iterator it = route.borders.iterator(); it.hasNext(); ) {
         Object key = it.next();
         usage.put(key, Integer.valueOf(((Integer) usage.get(key)).intValue() - 1));
      }
      route.borders.clear();
   }

   /**
    * Takes the first of the free candidates that allows the side, if any.
    */
   private static PortCandidate acquire (Node node, List ports, Side side) {
      if (ports != null) {
         for (Iterator it = ports.iterator(); it.hasNext(); ) {
            PortCandidate candidate = (PortCandidate) it.next();
            if (sidesOf(candidate.getDirection()).contains(side)) {
               NodePortsInfo.get(node).acquirePort(candidate);
               return candidate;
            }
         }
      }
      return null;
   }

   /**
    * The sides an end may use: those of its candidates with spare capacity, or when there are
    * none, all but those of its full candidates.
    */
   private static Set sidesOf (Node node, List ports) {
      if (ports != null && !ports.isEmpty()) {
         Set sides = EnumSet.noneOf(Side.class);
         for (Iterator it = ports.iterator(); it.hasNext(); ) {
            sides.addAll(sidesOf(((PortCandidate) it.next()).getDirection()));
         }
         return sides;
      }
      Set sides = EnumSet.allOf(Side.class);
      NodePortsInfo info = NodePortsInfo.get(node);
      if (info != null) {
         for (Iterator it = info.getConnectedPorts().iterator(); it.hasNext(); ) {
            sides.removeAll(sidesOf(((PortCandidate) it.next()).getDirection()));
         }
      }
      return sides;
   }

   private static Set sidesOf (int direction) {
      switch (direction) {
         case 1:
            return EnumSet.of(Side.TOP);
         case 2:
            return EnumSet.of(Side.BOTTOM);
         case 4:
            return EnumSet.of(Side.RIGHT);
         case 8:
            return EnumSet.of(Side.LEFT);
         default:
            return EnumSet.allOf(Side.class);
      }
   }

   /**
    * Cost-ordered search from the source cells to a target cell through free cells. A cell is
    * left once per side it was entered by, for self-loops once per count of bends up to 3, as the
    * self-loop penalty depends on that. Returns the step into the target, or null when there is no
    * way or no time left.
    */
   private Candidate search (RouteGroup group, Set sourceSides, Set targetSides) {
      RouterContext context = group.getContext();
      LayoutGraph graph = context.getGraph();
      Point start = graph.getCenter(group.getEdge().source());
      Point end = graph.getCenter(group.getEdge().target());
      List first = new ArrayList();
      for (int i = 0; i < group.getSourceCellCount(); i++) {
         GraphNode cell = group.getSourceCell(i);
         Candidate origin = new Candidate(cell);
         for (Iterator it = partition.getNeighbors(cell).iterator(); it.hasNext(); ) {
            GraphNode next = (GraphNode) it.next();
            if (!group.isSourceCell(next)) {
               Candidate c = new Candidate(next);
               c.setPrevious(origin);
               c.setInterval(Corridors.sharedInterval(cell, next));
               c.setSide(Corridors.sideTowards(origin, next));
               first.add(c);
            }
         }
      }
      for (Iterator it = group.getCosts().iterator(); it.hasNext(); ) {
         ((RouteCost) it.next()).addCandidates(first);
      }
      CandidateSet open = new CandidateSet();
      for (Iterator it = first.iterator(); it.hasNext(); ) {
         Candidate c = (Candidate) it.next();
         if (!isOpen(group, c.getCell()) || !sourceSides.contains(c.getSide())
               || group.isTargetCell(c.getCell()) && !targetSides.contains(c.getSide().opposite())) {
            continue;
         }
         Point q = crossing(c.getInterval());
         double cost = distance(start, q) + stepCost(group, c.getPrevious().getCell(), c.getCell(), q, end);
         for (Iterator ct = group.getCosts().iterator(); ct.hasNext(); ) {
            cost += ((RouteCost) ct.next()).computeCandidateCost(c);
         }
         c.setCost(cost);
         open.add(c);
      }
      Set closed = new HashSet();
      while (!open.isEmpty()) {
         if (context.getRemainingTime() == 0) {
            return null;
         }
         Candidate c = open.poll();
         if (group.isTargetCell(c.getCell())) {
            return c;
         }
         int counted = group.getEdge().isSelfLoop() ? Math.min(3, countBends(c)) : 0;
         if (!closed.add(Long.valueOf((c.getCell().index * 4L + c.getSide().ordinal()) * 4 + counted))) {
            continue;
         }
         Point p = crossing(c.getInterval());
         for (Iterator it = partition.getNeighbors(c.getCell()).iterator(); it.hasNext(); ) {
            GraphNode next = (GraphNode) it.next();
            Side side = Corridors.sideTowards(c, next);
            if (!isOpen(group, next) || group.isTargetCell(next) && !targetSides.contains(side.opposite())) {
               continue;
            }
            Interval forward = Corridors.sharedInterval(c.getCell(), next);
            if (next == c.getPrevious().getCell()) {
               forward = beside(forward, p);
            } else if (group.getEdge().isSelfLoop() && crossed(c, next)) {
               continue;
            }
            List intervals = new ArrayList();
            intervals.add(forward);
            for (Iterator lt = group.getListeners().iterator(); lt.hasNext(); ) {
               ((RouteListener) lt.next()).addCornerCandidate(c, next, forward, intervals, group);
            }
            int n = intervals.size();
            Interval[] ways = (Interval[]) intervals.toArray(new Interval[n]);
            Bend[] bends = new Bend[n];
            double[] in = new double[n];
            double[] out = new double[n];
            for (int k = 0; k < n; k++) {
               Point q = crossing(ways[k]);
               bends[k] = bendOf(c, side, q);
               in[k] = c.getCost() + distance(p, q) + BEND_COST * bends[k].getCount()
                     + stepCost(group, c.getCell(), next, q, end);
            }
            for (Iterator ct = group.getCosts().iterator(); ct.hasNext(); ) {
               ((RouteCost) ct.next()).evaluate(c, next, ways, bends, in, out);
            }
            for (int k = 0; k < n; k++) {
               Candidate step = new Candidate(next);
               step.setPrevious(c);
               step.setInterval(ways[k]);
               step.setSide(side);
               step.setBend(bends[k]);
               step.setCost(in[k] + out[k]);
               open.add(step);
            }
         }
      }
      return null;
   }

   /**
    * The part of the interval on one side of p, so that a route turning back crosses it beside the
    * way it came in.
    */
   private static Interval beside (Interval interval, Point p) {
      double at = interval.isVertical() ? p.y : p.x;
      boolean after = at < interval.getMax();
      return new Interval(after ? at : interval.getMin(), after ? interval.getMax() : at, interval.getPosition(),
            interval.isVertical());
   }

   /**
    * Whether the route of the candidate already crossed the border between its cell and the next,
    * so that crossing it again would run back over the route.
    */
   private static boolean crossed (Candidate c, GraphNode next) {
      for (Candidate b = c; b.getPrevious() != null; b = b.getPrevious()) {
         GraphNode a = b.getPrevious().getCell();
         if (a == c.getCell() && b.getCell() == next || a == next && b.getCell() == c.getCell()) {
            return true;
         }
      }
      return false;
   }

   /**
    * The bends made before the candidate's cell, as the self-loop penalty counts them.
    */
   private static int countBends (Candidate candidate) {
      int count = 0;
      for (Candidate c = candidate; c.getBend() != null; c = c.getPrevious()) {
         count += c.getBend().getCount();
      }
      return count;
   }

   private static boolean isOpen (RouteGroup group, GraphNode cell) {
      return cell.getNode() == null || group.isTargetCell(cell);
   }

   /**
    * The cost of crossing from one cell to the next at q: for each edge already crossing there,
    * and on entering the target, the way left to its centre.
    */
   private double stepCost (RouteGroup group, GraphNode from, GraphNode to, Point q, Point end) {
      Integer used = (Integer) usage.get(borderKey(from, to));
      double cost = used == null ? 0 : OVERLAP_COST * used.intValue();
      return group.isTargetCell(to) ? cost + distance(q, end) : cost;
   }

   private static Long borderKey (GraphNode a, GraphNode b) {
      return Long.valueOf(Math.min(a.index, b.index) * (long) Integer.MAX_VALUE + Math.max(a.index, b.index));
   }

   /**
    * How the route runs through the candidate's cell when it leaves it to the given side at q.
    */
   private static Bend bendOf (Candidate c, Side side, Point q) {
      Side in = c.getSide();
      if (side == in) {
         Point p = crossing(c.getInterval());
         boolean inLine = side.isVertical() ? p.y == q.y : p.x == q.x;
         return new Bend(inLine ? Bend.STRAIGHT : Bend.JOG);
      }
      return new Bend(side == in.opposite() ? Bend.U_TURN : Bend.TURN);
   }

   /**
    * Where a route crosses an interval: at its middle.
    */
   private static Point crossing (Interval interval) {
      double middle = (interval.getMin() + interval.getMax()) / 2;
      return interval.isVertical() ? new Point(interval.getPosition(), middle)
            : new Point(middle, interval.getPosition());
   }

   private static double distance (Point a, Point b) {
      return Math.abs(a.x - b.x) + Math.abs(a.y - b.y);
   }

   /**
    * The points of the route that ends with the goal step: the crossings, joined inside each cell
    * by one bend where the route turns, or by two on the cell's middle line where it goes on out of
    * line or turns back.
    */
   private static List pathOf (Candidate goal) {
      LinkedList steps = new LinkedList();
      for (Candidate c = goal; c.getPrevious() != null; c = c.getPrevious()) {
         steps.addFirst(c);
      }
      List path = new ArrayList();
      Candidate before = null;
      for (Iterator it = steps.iterator(); it.hasNext(); ) {
         Candidate c = (Candidate) it.next();
         Point q = crossing(c.getInterval());
         if (before != null) {
            Point p = crossing(before.getInterval());
            GraphNode cell = before.getCell();
            boolean across = before.getSide().isVertical();
            if (c.getSide() == before.getSide() || c.getSide() == before.getSide().opposite()) {
               double x = (cell.getMinX() + cell.getMaxX()) / 2;
               double y = (cell.getMinY() + cell.getMaxY()) / 2;
               path.add(across ? new Point(x, p.y) : new Point(p.x, y));
               path.add(across ? new Point(x, q.y) : new Point(q.x, y));
            } else {
               path.add(across ? new Point(q.x, p.y) : new Point(p.x, q.y));
            }
         }
         path.add(q);
         before = c;
      }
      return path;
   }

   /**
    * A path that ignores the other nodes: a Z between the centres, across the larger distance and
    * cut at the boxes; for a self-loop, a way round the upper right corner of the box.
    */
   private static List plainPath (LayoutGraph graph, Edge edge) {
      Rect s = graph.getNodeBounds(edge.source());
      Rect t = graph.getNodeBounds(edge.target());
      List path = new ArrayList();
      if (edge.isSelfLoop()) {
         double x = s.getMaxX() + MARGIN / 2;
         double y = s.getY() - MARGIN / 2;
         path.add(new Point(s.getMaxX(), s.getCenterY()));
         path.add(new Point(x, s.getCenterY()));
         path.add(new Point(x, y));
         path.add(new Point(s.getCenterX(), y));
         path.add(new Point(s.getCenterX(), s.getY()));
         return path;
      }
      double dx = t.getCenterX() - s.getCenterX();
      double dy = t.getCenterY() - s.getCenterY();
      if (Math.abs(dx) >= Math.abs(dy)) {
         double x = s.getCenterX() + dx / 2;
         path.add(new Point(s.getCenterX() + Math.signum(dx) * s.getWidth() / 2, s.getCenterY()));
         path.add(new Point(x, s.getCenterY()));
         path.add(new Point(x, t.getCenterY()));
         path.add(new Point(t.getCenterX() - Math.signum(dx) * t.getWidth() / 2, t.getCenterY()));
      } else {
         double y = s.getCenterY() + dy / 2;
         path.add(new Point(s.getCenterX(), s.getCenterY() + Math.signum(dy) * s.getHeight() / 2));
         path.add(new Point(s.getCenterX(), y));
         path.add(new Point(t.getCenterX(), y));
         path.add(new Point(t.getCenterX(), t.getCenterY() - Math.signum(dy) * t.getHeight() / 2));
      }
      return path;
   }

   /**
    * Drops repeated points and points in line with their neighbours, keeping at least two.
    */
   private static CellList simplify (List points) {
      CellList path = new CellList();
      for (Iterator it = points.iterator(); it.hasNext(); ) {
         Point p = (Point) it.next();
         if (!path.isEmpty() && p.equals(path.last())) {
            continue;
         }
         if (path.size() > 1) {
            Point a = (Point) path.elementAt(path.size() - 2);
            Point b = (Point) path.last();
            if (a.x == b.x && b.x == p.x || a.y == b.y && b.y == p.y) {
               path.removeCell(path.lastCell());
            }
         }
         path.add(p);
      }
      if (path.size() == 1) {
         path.add(path.first());
      }
      return path;
   }

   /**
    * Routes edges again, once each, while edges overlap and time is left: those with more
    * crossings first.
    */
   private void improve (RouterContext context, LayoutGraph graph, EdgeMap routed) {
      while (context.getRemainingTime() > 0) {
         EdgeMap reroute = Maps.createEdgeMap();
         final EdgeMap weights = Maps.createEdgeMap();
         EdgeList queue = new EdgeList();
         List segments = new ArrayList();
         for (EdgeCursor ec = graph.edges(); ec.ok(); ec.next()) {
            Edge edge = ec.edge();
            weights.set(edge, new RerouteWeight());
            Point p = null;
            for (Iterator it = graph.getPath(edge).iterator(); it.hasNext(); ) {
               Point q = (Point) it.next();
               if (p != null && !p.equals(q)) {
                  segments.add(new EdgeWrapper(edge, new app.geom.Segment(p, q)));
               }
               p = q;
            }
         }
         RerouteEdgeCallback callback = new RerouteEdgeCallback(this, graph, routed, reroute, queue, weights);
         for (int i = 0; i < segments.size(); i++) {
            for (int j = i + 1; j < segments.size(); j++) {
               callback.handle(segments.get(i), segments.get(j));
            }
         }
         if (queue.isEmpty()) {
            return;
         }
         List order = new ArrayList(queue);
         Collections.sort(order, new Comparator() {
            public int compare (Object a, Object b) {
               return IntCompare.compare(((RerouteWeight) weights.get(b)).count,
                     ((RerouteWeight) weights.get(a)).count);
            }
         });
         for (Iterator it = order.iterator(); it.hasNext() && context.getRemainingTime() > 0; ) {
            Edge edge = (Edge) it.next();
            route(context, edge, routed);
            ((Route) routes.get(edge)).fixed = true;
         }
      }
   }

   /**
    * What the router keeps of one edge during a run: the ports it holds, the borders its route
    * crosses, and whether it has been routed again.
    */
   static class Route {
      PortCandidate sourcePort;
      PortCandidate targetPort;
      final List borders = new ArrayList();
      boolean fixed;
   }
}
