package app.layout2;

import app.algo.Hider;
import app.util.IntCompare;
import app.algo.IterationTracker;
import app.algo.NodeMapFactory;
import app.algo.ValueConverter;
import app.geom.Point;
import app.graph.ItemCursor;
import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.EdgeMap;
import app.graph.EdgeList;
import app.graph.Node;
import app.graph.NodeCursor;
import app.graph.NodeList;
import app.graph.NodeMap;
import app.graph.DataProvider;
import app.layout.core.AbstractLayouter;
import app.layout.core.BoundsUtil;
import app.layout.core.LayoutGraph;
import app.layout.core.LayoutStage;
import app.layout.core.Layouter;
import app.layout.core.NodeBounds;
import app.progress.ProgressTracker;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Layout stage that splits the graph into ranks and runs the core layouter rank by rank,
 * restricting an {@link OrthogonalEdgeRouter2} in the core layouter to the edges between
 * different ranks.
 * 
 * @see OrthogonalEdgeRouter2
 */
public class OrthogonalLayouter2 extends AbstractLayouter {

  private static final boolean verbose = false;

  private int spacing = 1000;

  public OrthogonalLayouter2(Layouter coreLayouter) {
    setDelegate(coreLayouter);
  }

  @Override
  public boolean canLayout(LayoutGraph graph) {
    return getDelegate().canLayout(graph);
  }

  public void setSpacing(int s) {
    spacing = s;
  }

  public int getSpacing() {
    return spacing;
  }

  @Override
  public void doLayout(final LayoutGraph graph) {
    OrthogonalEdgeRouter2 edgeRouter = findEdgeRouter();
    if (edgeRouter == null) {
      throw new IllegalStateException("No OrthogonalEdgeRouter in coreLayouter");
    }
    if (!canUseOrthogonalRouting(graph, edgeRouter)) {
      getDelegate().doLayout(graph);
      return;
    }

    // Phase 1a: compute rank assignment
    NodeMap ranks = graph.createNodeMap();
    int bestCellCount = Integer.MAX_VALUE;
    int minRankDist = Math.min(getSpacing() / 4, 200);
    int bestRankDist = minRankDist;
    ProgressTracker progress = ProgressTracker.of(graph);
    int rankDist = minRankDist;
    // The rank distance doubles from minRankDist while it stays at most max(minRankDist, 2000).
    // With the default spacing of 1000, minRankDist is 200 and the tried values are 200, 400, 800
    // and 1600. A candidate wins only with a non-null grid and strictly fewer cells, so on ties
    // the smaller distance stays.
    while (rankDist <= Math.max(minRankDist, 2000)) {
      progress.reset();
      int trackCount = assignTracks(graph, ranks, rankDist);
      // assignTracks returns at least 1 even for an empty graph, so this division never has a zero
      // divisor.
      int nodesPerTrack = graph.nodeCount() / trackCount;
      Set nodeGrid = buildRouteGrid(graph, ranks);
      if (nodeGrid != null && nodeGrid.size() < bestCellCount && nodesPerTrack < bestCellCount) {
        bestCellCount = nodeGrid.size();
        bestRankDist = rankDist;
      }
      rankDist = (int) (rankDist * 2.0);
    }
    // The search loop leaves ranks from the last tried distance, so ranks and grid are rebuilt
    // with the chosen one.
    int trackCount = assignTracks(graph, ranks, bestRankDist);
    Set nodeGrid = buildRouteGrid(graph, ranks);

    // Phase 1b: mark edges between different ranks and their end nodes
    NodeMap routeNodes = graph.createNodeMap(); // marks routed nodes
    EdgeMap orthogonalEdges = graph.createEdgeMap(); // marks edges to be
    // routed
    EdgeList orthogonalEdgeList = new EdgeList(); // cache for edges
    // to be routed
    NodeList removedNodes = new NodeList();
    EdgeCursor ec = graph.edges();
    while (ec.hasNext()) {
      Edge e = ec.edge();
      if (ranks.getInt(e.source()) != ranks.getInt(e.target())) {
        orthogonalEdges.set(e, true);
        orthogonalEdgeList.add(e);
        routeNodes.set(e.source(), true);
        routeNodes.set(e.target(), true);
      }
      ec.next();
    }

    // Phase 1c: hide unmarked edges and nodes
    Hider edgeHider = new Hider(graph);
    ec = graph.edges();
    while (ec.hasNext()) {
      if (!orthogonalEdges.getBool(ec.edge())) {
        edgeHider.hideEdge(ec.edge());
      }
      ec.next();
    }
    Hider nodeHider = new Hider(graph);
    NodeCursor nc = graph.nodes();
    while (nc.hasNext()) {
      if (!routeNodes.getBool(nc.node())) {
        nodeHider.hideNode(nc.node());
      }
      nc.next();
    }

    List groupNodes = null;
    {
      // build group nodes
      if (nodeGrid != null) {
        groupNodes = new ArrayList(nodeGrid.size());
        Iterator it = nodeGrid.iterator();
        while (it.hasNext()) {
          Rectangle2D r = (Rectangle2D) it.next();
          // Each grid rectangle becomes a temporary node of the same size and position, so the
          // core layout sees the cells. These nodes are removed right after it.
          Node groupNode = graph.createNode();
          groupNodes.add(groupNode);
          graph.setSize(groupNode, r.getWidth(), r.getHeight());
          graph.setLocation(groupNode, r.getX(), r.getY());
        }
      }
      // get/calculate the rank layout
      getDelegate().doLayout(graph);

      // remove rank group nodes from graph
      if (groupNodes != null) {
        Iterator it = groupNodes.iterator();
        while (it.hasNext()) {
          Node n = (Node) it.next();
          graph.removeNode(n);
        }
      }
    }
    // Nodes come back before edges, so every hidden edge finds its end nodes present again.
    nodeHider.restore();
    edgeHider.restore();

    // Phase 2b: init for build up
    byte savedMode = edgeRouter.getMode();
    // set key for orthogonal routing
    Object orthogonalKey = edgeRouter.getLayoutKey();
    // remember the previous data for the key
    DataProvider savedSelection = graph.getDataProvider(orthogonalKey);
    // route only the marked edges
    edgeRouter.setMode((byte) 2);
    // The router works only on the marked edges while this mode and key are in place. The previous
    // props are put back afterwards, or the key is removed if there were none.
    graph.addDataProvider(orthogonalKey, ValueConverter.of(orthogonalEdges));

    IterationTracker loop = new IterationTracker(graph, ranks);
    loop.begin();
    // cache edges to be cleaned up
    EdgeList routedEdges = new EdgeList();
    // cache node to be restored
    NodeList hiddenNodes = new NodeList();
    // Each rank collects, lays out and flushes in turn. The flush empties both lists before the
    // next rank collects into them.
    for (int i = 0; i < trackCount; i++) {
      // iterate through all ranks
      Integer k = new Integer(i);
      loop.enter(k);

      // Phase 2(i)a: detach edges and nodes overlapping the visible part of the graph
      collectOverlappingEdges(routedEdges, hiddenNodes, orthogonalEdgeList, graph);
      // Phase 2(i)b: layout the relevant part of the graph as in Phase 1
      getDelegate().doLayout(graph);

      // Phase 2(i)c: restore detached edges and nodes
      flushEdges(routedEdges, hiddenNodes, graph);
      loop.leave(k);
    }
    loop.end();

    if (savedSelection != null) {
      graph.addDataProvider(orthogonalKey, savedSelection);
    } else {
      graph.removeDataProvider(orthogonalKey);
    }
    // restore edge router
    edgeRouter.setMode(savedMode);

    // clean up
    graph.dispose(orthogonalEdges);
    graph.dispose(routeNodes);
    graph.dispose(ranks);

  }

  OrthogonalEdgeRouter2 findEdgeRouter() {
    Layouter stage = getDelegate();
    // Only layouters reachable through LayoutStage cores are examined. The result is null if none
    // of them is an OrthogonalEdgeRouter2.
    while (stage instanceof LayoutStage) {
      if (stage instanceof OrthogonalEdgeRouter2) {
        return (OrthogonalEdgeRouter2) stage;
      }
      stage = ((LayoutStage) stage).getDelegate();
    }
    return null;
  }

  // re-insert the detached edges and restore the detached nodes
  void flushEdges(EdgeList edges, NodeList nodes, LayoutGraph graph) {
    while (!edges.isEmpty()) {
      Edge e = edges.pop();
      graph.reinsertEdge(e);
    }
    while (!nodes.isEmpty()) {
      graph.restoreNode(nodes.pop());
    }
  }

  // detach all edges with a bend inside the enlarged graph bounds (and remember them)
  // also detach end nodes that overlap these bounds (and remember them)
  void collectOverlappingEdges(EdgeList overlapping, NodeList hiddenNodes, EdgeList input,
      LayoutGraph graph) {
    Rectangle2D box = new Rectangle2D.Double();
    overlapping.clear();
    hiddenNodes.clear();
    Rectangle2D bounds = BoundsUtil.computeNodeBounds(graph, graph.nodes());
    // The bounds grow by 10 on every side; for example (0,0,100,50) becomes (-10,-10,120,70).
    bounds.setFrame(bounds.getX() - 10, bounds.getY() - 10,
        bounds.getWidth() + 20, bounds.getHeight() + 20);

    EdgeCursor ec = input.edges();
    while (ec.hasNext()) {
      Edge e = ec.edge();
      // check whether bends are inside the enlarged bounds
      boolean isInside = false;
      {
        ItemCursor bc = graph.bendsOf(e).cursor();
        while (bc.hasNext()) {
          Point bp = (Point) bc.current();
          // The scan stops at the first bend inside the bounds. An edge without bends is never cut
          // here.
          isInside = bounds.contains(bp.x, bp.y);
          if (isInside) {
            break;
          }
          bc.next();
        }
        // cut edges that run through the working layer
        if (isInside) {
          overlapping.add(e);
          // Only end nodes whose getBox() is null are detached; others stay in the graph.
          if (e.source().getBox() == null) {
            graph.hideNode(e.source());
            hiddenNodes.add(e.source());
          }
          if (e.target().getBox() == null) {
            graph.hideNode(e.target());
            hiddenNodes.add(e.target());
          }
          graph.removeEdge(e);
        }
      }
      // check whether endpoints overlap the enlarged bounds
      NodeBounds src = graph.getNodeBounds(e.source());
      box.setFrame(src.getX(), src.getY(), src.getWidth(), src.getHeight());
      if (e.source().getBox() == null) {
        if (bounds.intersects(box)) {
          graph.hideNode(e.source());
          hiddenNodes.add(e.source());
        }
      }
      NodeBounds tgt = graph.getNodeBounds(e.target());
      box.setFrame(tgt.getX(), tgt.getY(), tgt.getWidth(), tgt.getHeight());
      if (e.target().getBox() == null) {
        if (bounds.intersects(box)) {
          graph.hideNode(e.target());
          hiddenNodes.add(e.target());
        }
      }
      ec.next();
    }
  }

  // compute layers (of at most trackDistance nodes each) via recursive bisection and
  // return number of layers
  int assignTracks(final LayoutGraph rootGraph, NodeMap trackMap, int trackDistance) {
    // The first split sorts along x, and each recursion level switches axis.
    boolean horizontal = true;
    Node[] nodeArray = rootGraph.nodeArray();
    NodeOrder orderX = new NodeOrder(rootGraph, true);
    NodeOrder orderY = new NodeOrder(rootGraph, false);
    return assignTracksRecursive(trackMap, trackDistance, nodeArray, 0, nodeArray.length,
        orderX, orderY, horizontal, 0);
  }

  int assignTracksRecursive(NodeMap trackMap, int trackDistance, Node[] nodeArray, int a, int b,
      Comparator orderX, Comparator orderY, boolean horizontal, int startIndex) {
    // len is one less than the range size, so a range of n nodes becomes a single track when n - 1
    // < trackDistance. For example, with trackDistance 200, a=0 and b=400, len is 399 and split is
    // 199, giving halves of 199 and 201 nodes.
    int len = b - a - 1;
    // if the current range of nodes is smaller than trackDistance
    if (len < trackDistance) {
      // assign all nodes to same rank
      for (int i = a; i < b; i++) {
        trackMap.set(nodeArray[i], startIndex);
      }
      // increase rank and return new track count
      startIndex++;
      // Tracks are numbered consecutively in recursion order, and the return value is the next
      // free number. Starting from 0, that is the total track count.
      return startIndex;
    }
    // sort nodes along the current axis
    IntCompare.sort(nodeArray, a, b, horizontal ? orderX : orderY);
    // split array
    int split = a + len / 2;
    // recursively call on left side
    startIndex = assignTracksRecursive(trackMap, trackDistance, nodeArray, a, split, orderX,
        orderY, !horizontal, startIndex);
    // recursively call on right side
    split = a + len / 2;
    startIndex = assignTracksRecursive(trackMap, trackDistance, nodeArray, split, b, orderX,
        orderY, !horizontal, startIndex);
    return startIndex;
  }

  double averageNodeExtent(LayoutGraph g) {
    double avgNodeExt = 0;
    if (g.isEmpty()) {
      return 0.0;
    }
    NodeCursor nc = g.nodes();
    while (nc.hasNext()) {
      avgNodeExt += g.getWidth(nc.node());
      avgNodeExt += g.getHeight(nc.node());
      nc.next();
    }
    // Each node contributes its width and its height. For example, nodes of 40x20 and 60x40 give
    // (40+20+60+40)/4 = 40. An empty graph returns 0 before the division.
    avgNodeExt = avgNodeExt / (2.0 * g.nodeCount());
    return avgNodeExt;
  }

  Set buildRouteGrid(LayoutGraph graph, DataProvider ranks) {
    // get average node extent
    double avgNodeExt = averageNodeExtent(graph);
    // create node map
    NodeMap nodeMap = NodeMapFactory.ofBools(new boolean[graph.nodeCount()]);
    // mark both end nodes of edges between different ranks
    EdgeCursor ec = graph.edges();
    while (ec.hasNext()) {
      Edge e = ec.edge();
      if (ranks.getInt(e.source()) != ranks.getInt(e.target())) {
        nodeMap.set(e.source(), true);
        nodeMap.set(e.target(), true);
      }
      ec.next();
    }
    // try to find grid (of width avgNodeExt) s.t. number of cells is
    // minimum
    Set bestGrid = buildGridCells(graph, nodeMap, avgNodeExt);
    if (bestGrid == null) {
      return null;
    }
    double bestSize = avgNodeExt;
    double fewestCells = bestGrid.size();
    double factor = avgNodeExt / 2;
    // Halving continues while the size is above 10, and doubling starts at twice the average while
    // below 1000. With an average of 40 the sizes tried are 40, 20, 80, 160, 320 and 640. The best
    // size is rebuilt at the end because the loops keep only counts.
    while (factor > 10) {
      Set test = buildGridCells(graph, nodeMap, factor);
      if (test != null && test.size() < fewestCells) {
        fewestCells = test.size();
        bestSize = factor;
      }
      factor = factor / 2.0;
    }
    factor = avgNodeExt * 2;
    while (factor < 1000) {
      Set test = buildGridCells(graph, nodeMap, factor);
      if (test != null && test.size() < fewestCells) {
        fewestCells = test.size();
        bestSize = factor;
      }
      factor = factor * 2.0;
    }
    // rebuild the grid with the best cell size
    bestGrid = buildGridCells(graph, nodeMap, bestSize);

    return bestGrid;
  }

  Set buildGridCells(LayoutGraph g, DataProvider marked, double gridcellsize) {
    // set of rectangles we return
    Set result = new HashSet();
    // grid cells covered by marked nodes
    Set markedCells = new HashSet();
    Rectangle2D.Double probe = new Rectangle2D.Double();
    double x = 0;
    double y = 0;
    double w = 0;
    double h = 0;
    NodeCursor nc = g.nodes();
    while (nc.hasNext()) {
      Node n = nc.node();
      if (marked.getBool(n)) {
        // get node bounds
        x = g.getX(n);
        y = g.getY(n);
        w = g.getWidth(n);
        h = g.getHeight(n);
        // collect the grid cells covered by the node
        double i = (int) (x / gridcellsize) * gridcellsize;
        while (i < x + w) {
          double j = (int) (y / gridcellsize) * gridcellsize;
          while (j < y + h) {
            probe.setFrame(i, j, gridcellsize, gridcellsize);
            if (!markedCells.contains(probe)) {
              // A copy is stored because probe is reused. Set lookups rely on Rectangle2D
              // comparing by value.
              markedCells.add(probe.getBounds2D());
            }
            j += gridcellsize;
          }
          i += gridcellsize;
        }
      }
      nc.next();
    }
    // build cells of the unmarked nodes; a node touching a marked cell
    // contributes its whole bounds instead
    nc = g.nodes();
    while (nc.hasNext()) {
      Node n = nc.node();
      if (!marked.getBool(n)) {
        x = g.getX(n);
        y = g.getY(n);
        w = g.getWidth(n);
        h = g.getHeight(n);
        double i = (int) (x / gridcellsize) * gridcellsize;
        cells:
        while (i < x + w) {
          double j = (int) (y / gridcellsize) * gridcellsize;
          while (j < y + h) {
            probe.setFrame(i, j, gridcellsize, gridcellsize);
            // An unmarked node touching any marked cell adds its whole bounds and stops scanning.
            // Cells already added for it earlier in the scan stay in the result.
            if (markedCells.contains(probe)) {
              probe.setFrame(x, y, w, h);
              result.add(probe.getBounds2D());
              break cells;
            }
            if (!result.contains(probe)) {
              result.add(probe.getBounds2D());
            }
            j += gridcellsize;
          }
          i += gridcellsize;
        }
      }
      nc.next();
    }
    // if no cells, return nothing
    if (result.isEmpty()) {
      return null;
    }
    // nr of initial rectangles
    Rectangle2D.Double[] rects = (Rectangle2D.Double[]) result.toArray(new Rectangle2D.Double[result
        .size()]);
    // sort x-wise 
    IntCompare.sort(rects, new RectangleXComparator(this));
    // merge rectangles
    Rectangle2D.Double next = rects[0];
    for (int nrc = 1; nrc < rects.length; nrc++) {
      Rectangle2D.Double rcur = rects[nrc];
      // Horizontal merging joins rectangles that touch edge to edge and share the same top.
      if (next.getMaxX() == rcur.getMinX() && (next.getMinY() == rcur.getMinY())) {
        result.remove(next);
        result.remove(rcur);
        next.setFrame(next.x, next.y, next.width + rcur.width, next.height);
        result.add(next);
      } else {
        next = rcur;
      }
    }
    // sort y-wise 
    rects = (Rectangle2D.Double[]) result.toArray(new Rectangle2D.Double[result.size()]);
    IntCompare.sort(rects, new RectangleYComparator(this));
    // merge rectangles
    next = rects[0];
    for (int nrc = 1; nrc < rects.length; nrc++) {
      Rectangle2D.Double rcur = rects[nrc];
      // Vertical merging also requires equal left and right edges, so merged results stay
      // rectangles.
      if (next.getMaxY() == rcur.getMinY() && (next.getMinX() == rcur.getMinX())
          && (next.getMaxX() == rcur.getMaxX())) {
        result.remove(next);
        result.remove(rcur);
        next.setFrame(next.x, next.y, next.width, next.height + rcur.height);
        result.add(next);
      } else {
        next = rcur;
      }
    }
    return result;
  }

  /**
   * Checks whether <code>graph</code> is a suitable candidate for orthogonal layout.
   * 
   * @param graph the target graph of layout.
   * @param router the current edge router
   * @return <code>true</code> if <code>graph</code> can be laid out orthogonally.
   */
  boolean canUseOrthogonalRouting(LayoutGraph graph, OrthogonalEdgeRouter2 router) {
    // Any nonzero router mode, or a graph whose node count plus edge count is below the spacing,
    // sends doLayout straight to the core layouter.
    if (router.getMode() != 0) {
      return false;
    }
    if (graph.nodeCount() + graph.edgeCount() < getSpacing()) {
      return false;
    }
    return true;
  }

}
