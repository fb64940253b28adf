package app.layout2;

import app.graph.CellList;
import app.graph.DataProvider;
import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.EdgeList;
import app.graph.EdgeMap;
import app.graph.ListCell;
import app.graph.Node;
import app.graph.NodeCursor;
import app.graph.NodeList;
import app.graph.NodeMap;
import app.layout.core.AbstractLayouter;
import app.layout.core.LayoutGraph;
import app.layout.core.LayoutStage;
import app.layout.core.Layouter;
import app.layout.core.support.LayoutKeys;
import app.layout.grouping.Hierarchy;

import java.util.HashSet;
import java.util.Set;

/**
 * Layout stage that hides the marked group nodes (optionally putting border
 * nodes in their place), lets the core layouter arrange the rest of the graph
 * and then brings the edges at those group nodes back step by step, laying out
 * again each time. At the end the original edge ends are restored and all
 * helper nodes are removed.
 */
public class GroupNodeRouterStage extends AbstractLayouter {

  boolean inverted = false;

  static final Object groupBorderNodeKey = "GroupNodeRouterStage#GROUP_BORDER_NODE_DBKEY";

  boolean useBorderNodes = true;

  public GroupNodeRouterStage() {
  }

  public GroupNodeRouterStage(Layouter delegate) {
    super(delegate);
  }

  /**
   * When a core layouter is set, doLayout runs with a DeferredLayout standing in for it: no group
   * router is found behind it, so the graph is left as it is and only the core's answer is recorded
   * before the core is put back. Without one, any graph is accepted.
   */
  public boolean canLayout(LayoutGraph graph) {
    if (getDelegate() != null) {
      DeferredLayout l = new DeferredLayout(this);
      doLayout(graph);
      return l.canLayout(graph);
    }
    return true;
  }

  public void doLayout(LayoutGraph graph) {

    final OrthogonalEdgeRouter2 router = findRouter();

    final DataProvider groupNodes = graph.getDataProvider(LayoutKeys.GROUP_NODE_KEY);

    // Without a router in the delegate chain, or when the graph has no groups (Hierarchy.isFlat),
    // the graph goes straight to the delegate at the end.
    if (!Hierarchy.isFlat(graph) && router != null) {
      boolean useBorders = useBorderNodes;

      // Border nodes are used only when the router's spacing is positive.
      if (router.getSpacing() <= 0) {
        useBorders = false;
      }
      // Map edge -> node (source)
      final EdgeMap nodeSourceMap = graph.createEdgeMap();
      // Map edge -> node (target)
      final EdgeMap nodeTargetMap = graph.createEdgeMap();
      EdgeList groupEdges = new EdgeList();
      NodeList removedNodes = new NodeList();
      final NodeMap borderNodes = graph.createNodeMap();
      if (useBorders) {
        // Registered only when border nodes are used; it is removed at the end under the same
        // condition.
        graph.addDataProvider(groupBorderNodeKey, borderNodes);
      }

      Hierarchy groupTree = new Hierarchy(graph);

      // Collect the edges of the marked nodes and hide those nodes:
      final Set collected = new HashSet();
      for (NodeCursor nit = graph.nodes(); nit.ok(); nit.next()) {
        Node group = nit.node();
        if (groupNodes.getBool(group)) {
          boolean createBorder = useBorders;
          for (EdgeCursor eit = group.edges(); eit.ok(); eit.next()) {
            Edge seg = eit.edge();
            // An edge between two marked nodes shows up in both nodes' edge lists, so the set
            // keeps it from being collected twice.
            if (collected.add(seg)) { // each edge only once
              groupEdges.add(seg);
            }
          }
          removedNodes.add(group);
          if (createBorder) {
            Node groupBorder = graph.createNode();
            // Bounds are read before the node is hidden further down.
            app.layout.core.NodeBounds groupBounds = graph.getNodeBounds(group);
            graph.setSize(groupBorder, router.getSpacing(), router.getSpacing());
            graph.setLocation(groupBorder, groupBounds.getX(), groupBounds.getY());
            // Self-loop whose bends run along the bounds of the hidden node:
            CellList borderPoly = new CellList();
            // With x 10, y 20, width 100 and height 50, the node sits at (10,20) and the bends are
            // (110,20), (110,70) and (10,70).
            borderPoly.add(new app.geom.Point(groupBounds.getX() + groupBounds.getWidth(), groupBounds.getY()));
            borderPoly.add(new app.geom.Point(groupBounds.getX() + groupBounds.getWidth(), groupBounds.getY()
                + groupBounds.getHeight()));
            borderPoly.add(new app.geom.Point(groupBounds.getX(), groupBounds.getY()
                + groupBounds.getHeight()));
            graph.setBends(graph.createEdge(groupBorder, groupBorder), borderPoly);
            borderNodes.setBool(groupBorder, true);
          }
          graph.hideNode(group);
        }
      }

      Object layoutKey = router.getLayoutKey();
      final DataProvider origGroupProvider = graph.getDataProvider(layoutKey);
      DataProvider selectedNodes = graph.getDataProvider(router.getSourceKey());
      byte origMode = router.getMode();

      PartitionFilter firstFilter = new PartitionFilter(this,
          origMode, origGroupProvider, selectedNodes, borderNodes);
      // Mode 2 holds only for the first pass; the original mode is restored after all rounds.
      router.setMode((byte) 2);
      graph.addDataProvider(layoutKey, firstFilter);
      // Now we layout:
      getDelegate().doLayout(graph);
      // The later, incremental passes see a different provider, which also gets the marked-node
      // map.
      graph.addDataProvider(layoutKey, new GroupEdgeFilter(this,
          origMode, origGroupProvider, selectedNodes, borderNodes,
          groupNodes));
      // Working copy: edges leave it as they are placed, while groupEdges stays complete for the final
      // restore.
      EdgeList remaining = new EdgeList(groupEdges.edges());
      Set taken = new HashSet();

      EdgeList roundEdges = new EdgeList();

      // Bring the collected edges back in rounds; in each round no two edges
      // touch the same group hierarchy.
      while (true) {
        roundEdges.clear();

        taken.clear();

        for (ListCell dit = remaining.firstCell(); dit != null; dit = dit
            .next()) {
          Edge seg = (Edge) dit.getInfo();
          // An edge waits for a later round if one of its ends is an ancestor or a child of a hidden end
          // of an edge already taken this round.
          boolean blocked = taken.contains(seg.source())
              || taken.contains(seg.target());
          if (OrthogonalEdgeRouter2.DEBUG == 0) {

            if (!blocked) {
              {
                if (!graph.containsNode(seg.source())) {
                  // Walk up the group tree from the hidden source node
                  Node node = groupTree.getParent(seg
                      .source());
                  while (OrthogonalEdgeRouter2.DEBUG == 0 && node != null) {
                    taken.add(node);
                    node = groupTree.getParent(node);
                  }
                  taken.addAll(groupTree.getChildren(seg.source()));
                }
                if (!graph.containsNode(seg.target())) {
                  // Walk up the group tree from the hidden target node
                  Node node = groupTree.getParent(seg
                      .target());
                  while (OrthogonalEdgeRouter2.DEBUG == 0 && node != null) {
                    taken.add(node);
                    node = groupTree.getParent(node);
                  }
                  taken.addAll(groupTree.getChildren(seg.target()));
                }
                roundEdges.add(seg);
              }
              // The set starts empty each round, so the first remaining edge is always taken and
              // every round shrinks the list; the loop ends once it is empty.
              remaining.removeCell(dit);
            }
          }
        }
        if (OrthogonalEdgeRouter2.DEBUG != 0 || roundEdges.isEmpty()) {

          break;
        }
        // Reinsert the end nodes and the edges of this round:

        EdgeCursor iit = roundEdges.edges();
        while (iit.ok()) {
          Edge seg = iit.edge();
          boolean sourceVisible = graph.containsNode(seg.source());
          if (OrthogonalEdgeRouter2.DEBUG == 0) {
            if (!sourceVisible) {
              // End nodes are shown first so the edge has visible ends when it is put back.
              graph.reinsertNode(seg.source());
            }
            if (!graph.containsNode(seg.target())) {
              graph.reinsertNode(seg.target());
            }
            if (!graph.containsEdge(seg)) {
              graph.reinsertEdge(seg);
            }
          }
          iit.next();
          if (OrthogonalEdgeRouter2.DEBUG != 0) {
            break;
          }
        }

        getDelegate().doLayout(graph);

        // Move the ends at marked nodes to small helper nodes placed at the
        // first / last point of the routed edge.
        iit = roundEdges.edges();
        while (iit.ok()) {
          Edge seg = iit.edge();
          if (groupNodes.getBool(seg.source())) {
            Node nsource = graph.createNode();
            graph.setSize(nsource, 5, 5);
            // The path is read before the end is moved and written back afterwards, so the route
            // of this pass is kept.
            CellList srcBends = graph.getPath(seg);
            graph.setCenter(nsource, (app.geom.Point) srcBends.last());
            Node sourceNode = seg.source();

            graph.changeEdge(seg, nsource, seg.target());
            graph.setPath(seg, srcBends);

            // Remember the original source node
            nodeSourceMap.set(seg, sourceNode);
          }
          if (groupNodes.getBool(seg.target())) {
            Node ntarget = graph.createNode();
            graph.setSize(ntarget, 5, 5);
            CellList tgtBends = graph.getPath(seg);
            graph.setCenter(ntarget, (app.geom.Point) tgtBends.first());
            Node targetNode = seg.target();

            graph.changeEdge(seg, seg.source(), ntarget);
            graph.setPath(seg, tgtBends);

            // Remember the original target node
            nodeTargetMap.set(seg, targetNode);
          }
          iit.next();
        }

        // Hide the marked nodes again:
        NodeCursor rit = removedNodes.nodes();
        while (rit.ok()) {
          Node node = rit.node();
          boolean visible = graph.containsNode(node);
          if (OrthogonalEdgeRouter2.DEBUG == 0) {
            if (visible) {
              graph.hideNode(rit.node());
            }
            rit.next();
            if (OrthogonalEdgeRouter2.DEBUG != 0) {
              break;
            }
          } else {
            break;
          }
        }
      }

      // Show all hidden nodes again:
      NodeCursor hiddenIt = removedNodes.nodes();
      while (hiddenIt.ok()) {
        Node group = hiddenIt.node();
        boolean visible = graph.containsNode(group);
        if (OrthogonalEdgeRouter2.DEBUG == 0) {
          if (!visible) {
            graph.reinsertNode(group);
          }
          hiddenIt.next();
          if (OrthogonalEdgeRouter2.DEBUG != 0) {
            break;
          }
        }
      }

      // Connect the edges to their original end nodes again and drop the
      // helper nodes:
      EdgeCursor brit = groupEdges.edges();
      while (brit.ok()) {
        Edge seg = brit.edge();
        Node srcNode = (Node) nodeSourceMap
            .get(seg);
        Node dummySource = null;
        Node dummyTarget = null;
        // A missing map entry means this end was never moved to a helper node.
        if (srcNode == null) {
          srcNode = seg.source();
        } else {
          dummySource = seg.source();
        }
        Node tgtNode = (Node) nodeTargetMap
            .get(seg);
        if (tgtNode == null) {
          tgtNode = seg.target();
        } else {
          dummyTarget = seg.target();
        }
        CellList bendpoints = graph.getPath(seg);

        graph.changeEdge(seg, srcNode, tgtNode);

        graph.setPath(seg, bendpoints);

        if (dummySource != null) {
          graph.removeNode(dummySource);
        }
        // Guards against removing one node twice.
        if (dummyTarget != null && dummyTarget != dummySource) {
          graph.removeNode(dummyTarget);
        }
        brit.next();
      }

      // Remove the border nodes:
      for (NodeCursor nit = graph.nodes(); nit.ok(); nit.next()) {
        if (borderNodes.getBool(nit.node())) {
          graph.removeNode(nit.node());
        }
      }

      router.setMode(origMode);
      graph.removeDataProvider(layoutKey);
      if (useBorders) {
        graph.removeDataProvider(groupBorderNodeKey);
      }
      // The provider from the incremental passes was removed above; the original one is put back
      // only if there was one.
      if (origGroupProvider != null) {
        graph.addDataProvider(layoutKey, origGroupProvider);
      }
      graph.dispose(nodeSourceMap);
      graph.dispose(nodeTargetMap);
      graph.dispose(borderNodes);

      groupTree.dispose();
    } else {
      getDelegate().doLayout(graph);
    }
  }

  /**
   * Returns the first OrthogonalEdgeRouter2 in the chain of LayoutStage delegates, or null when the chain
   * reaches a layouter that is not a stage.
   */
  OrthogonalEdgeRouter2 findRouter() {
    Layouter l = getDelegate();
    while (l instanceof LayoutStage) {

      if (l instanceof OrthogonalEdgeRouter2) {
        return (OrthogonalEdgeRouter2) l;
      }
      l = ((LayoutStage) l).getDelegate();
      if (OrthogonalEdgeRouter2.DEBUG != 0) {
        break;
      }
    }
    return null;
  }

}
