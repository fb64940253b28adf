package app.layout2;

import app.layout.core.AbstractLayoutStage;
import app.layout.core.LayoutGraph;
import app.layout.core.LayoutStage;
import app.layout.core.Layouter;
import b.d.d.a_2;

import java.util.HashSet;
import java.util.Set;

/**
 * Layout stage that hides the marked group nodes (optionally putting border
 * nodes in their place), lets the core layouter arrange the rest of the graph
 * and then brings the edges at those group nodes back step by step, laying out
 * again each time. At the end the original edge ends are restored and all
 * helper nodes are removed.
 */
public class GroupNodeRouterStage extends AbstractLayoutStage {

  boolean inverted = false;

  static final Object groupBorderNodeKey = "GroupNodeRouterStage#GROUP_BORDER_NODE_DBKEY";

  boolean useBorderNodes = true;

  public GroupNodeRouterStage() {
  }

  public GroupNodeRouterStage(Layouter delegate) {
    super(delegate);
  }

  /**
   * When a core layouter is set, a full doLayout pass runs on the graph before the wrapper is
   * asked; without one, any graph is accepted.
   */
  public boolean canLayout(LayoutGraph graph) {
    if (getLayouter() != null) {
      DeferredFallbackLayout l = new DeferredFallbackLayout(this);
      doLayout(graph);
      return l.canLayout(graph);
    }
    return true;
  }

  public void doLayout(LayoutGraph graph) {

    int flag = DebugFlags.flag;
    final DebugFlags grouper = getGroupLayouter();

    final b.i.L origLabelLayout = graph.c(a_2.e);

    // Without a group layouter in the delegate chain, or when the static check on the graph holds,
    // the graph goes straight to the delegate at the end.
    if (!b.d.d.D.b(graph) && grouper != null) {
      boolean fastGroupsHeaderOnly = useBorderNodes;

      // Border nodes are used only when the group layouter's Q() is positive.
      if (grouper.Q() <= 0) {
        fastGroupsHeaderOnly = false;
      }
      // Map edge -> node (source)
      final b.i.m nodeSourceMap = graph.A();
      // Map edge -> node (target)
      final b.i.m nodeTargetMap = graph.A();
      b.i.F asegs = new b.i.F();
      b.i.G removedNodes = new b.i.G();
      final b.i.O borderNodes = graph.f();
      if (fastGroupsHeaderOnly) {
        // Registered only when border nodes are used; it is removed at the end under the same
        // condition.
        graph.a(groupBorderNodeKey, borderNodes);
      }

      b.d.d.D groupTree = new b.d.d.D(graph);

      // Collect the edges of the marked nodes and hide those nodes:
      final Set segSources = new HashSet();
      for (b.i.N nit = graph.x(); nit.h(); nit.e()) {
        b.i.s gv = nit.a();
        if (origLabelLayout.getBool(gv)) {
          boolean createBorder = fastGroupsHeaderOnly;
          for (b.i.I eit = gv.g(); eit.h(); eit.e()) {
            b.i.r seg = eit.b_4();
            // An edge between two marked nodes shows up in both nodes' edge lists, so the set
            // keeps it from being collected twice.
            if (segSources.add(seg)) { // each edge only once
              asegs.add(seg);
            }
          }
          removedNodes.add(gv);
          if (createBorder) {
            b.i.s groupBorder = graph.B();
            // Bounds are read before the node is hidden further down.
            app.layout.core.X gvBounds = graph.f_3(gv);
            graph.d(groupBorder, grouper.k(), grouper.k());
            graph.a(groupBorder, gvBounds.b(), gvBounds.a());
            // Self-loop whose bends run along the bounds of the hidden node:
            b.i.E borderPoly = new b.i.E();
            // With b()=10, a()=20, d()=100 and c()=50, the node sits at (10,20) and the bends are
            // (110,20), (110,70) and (10,70).
            borderPoly.add(new b.f.l(gvBounds.b() + gvBounds.d(), gvBounds.a()));
            borderPoly.add(new b.f.l(gvBounds.b() + gvBounds.d(), gvBounds.a()
                + gvBounds.c()));
            borderPoly.add(new b.f.l(gvBounds.b(), gvBounds.a()
                + gvBounds.c()));
            graph.a(graph.a(groupBorder, groupBorder), borderPoly);
            borderNodes.a(groupBorder, true);
          }
          graph.k(gv);
        }
      }

      Object dbkey = grouper.y();
      final b.i.L origGroupProvider = graph.c(dbkey);
      b.i.L thinLabels = graph.c(grouper.h());
      byte origMode = grouper.d();

      GroupModeProvider gl = new GroupModeProvider(this,
          origMode, origGroupProvider, thinLabels, borderNodes);
      // Mode 2 holds only for the first pass; the original mode is restored after all rounds.
      grouper.c((byte) 2);
      graph.a(dbkey, gl);
      // Now we layout:
      getLayouter().doLayout(graph);
      // The later, incremental passes see a different provider, which also gets the marked-node
      // map.
      graph.a(dbkey, new RestoredGroupModeProvider(this,
          origMode, origGroupProvider, thinLabels, borderNodes,
          origLabelLayout));
      // Working copy: edges leave it as they are placed, while asegs stays complete for the final
      // restore.
      b.i.F bordered = new b.i.F(asegs.a_4());
      Set onthis = new HashSet();

      b.i.F morepoints = new b.i.F();

      // Bring the collected edges back in rounds; in each round no two edges
      // touch the same group hierarchy.
      while (true) {
        morepoints.clear();

        onthis.clear();

        for (b.i.D dit = bordered.c(); dit != null; dit = dit
            .c()) {
          b.i.r seg = (b.i.r) dit.a();
          // An edge waits for a later round if one of its ends is an ancestor, or a node from h(),
          // of an edge already taken this round.
          boolean blocked = onthis.contains(seg.i())
              || onthis.contains(seg.d());
          if (flag == 0) {

            if (!blocked) {
              {
                if (!graph.i(seg.i())) {
                  // Walk up the group tree from the hidden source node
                  b.i.s node = groupTree.g(seg
                      .i());
                  while (flag == 0 && node != null) {
                    onthis.add(node);
                    node = groupTree.g(node);
                  }
                  onthis.addAll(groupTree.h(seg.i()));
                }
                if (!graph.i(seg.d())) {
                  // Walk up the group tree from the hidden target node
                  b.i.s node = groupTree.g(seg
                      .d());
                  while (flag == 0 && node != null) {
                    onthis.add(node);
                    node = groupTree.g(node);
                  }
                  onthis.addAll(groupTree.h(seg.d()));
                }
                morepoints.add(seg);
              }
              // The set starts empty each round, so the first remaining edge is always taken and
              // every round shrinks the list; the loop ends once it is empty.
              bordered.g(dit);
            }
          }
        }
        if (flag != 0 || morepoints.isEmpty()) {

          break;
        }
        // Reinsert the end nodes and the edges of this round:

        b.i.I iit = morepoints.a_4();
        while (iit.h()) {
          b.i.r seg = iit.b_4();
          boolean sourceVisible = graph.i(seg.i());
          if (flag == 0) {
            if (!sourceVisible) {
              // End nodes are shown first so the edge has visible ends when it is put back.
              graph.g(seg.i());
            }
            if (!graph.i(seg.d())) {
              graph.g(seg.d());
            }
            if (!graph.g(seg)) {
              graph.b(seg);
            }
          }
          iit.e();
          if (flag != 0) {
            break;
          }
        }

        getLayouter().doLayout(graph);

        // Move the ends at marked nodes to small helper nodes placed at the
        // first / last point of the routed edge.
        iit = morepoints.a_4();
        while (iit.h()) {
          b.i.r seg = iit.b_4();
          if (origLabelLayout.getBool(seg.i())) {
            b.i.s nsource = graph.B();
            graph.d(nsource, 5, 5);
            // The path is read before the end is moved and written back afterwards, so the route
            // of this pass is kept.
            b.i.E srcBends = graph.i_4(seg);
            graph.a(nsource, (b.f.l) srcBends.d());
            b.i.s sourceNode = seg.i();

            graph.a(seg, nsource, seg.d());
            graph.b(seg, srcBends);

            // Remember the original source node
            nodeSourceMap.a(seg, sourceNode);
          }
          if (origLabelLayout.getBool(seg.d())) {
            b.i.s ntarget = graph.B();
            graph.d(ntarget, 5, 5);
            b.i.E tgtBends = graph.i_4(seg);
            graph.a(ntarget, (b.f.l) tgtBends.b());
            b.i.s targetNode = seg.d();

            graph.a(seg, seg.i(), ntarget);
            graph.b(seg, tgtBends);

            // Remember the original target node
            nodeTargetMap.a(seg, targetNode);
          }
          iit.e();
        }

        // Hide the marked nodes again:
        b.i.N rit = removedNodes.d_3();
        while (rit.h()) {
          b.i.s node = rit.a();
          boolean visible = graph.i(node);
          if (flag == 0 && flag == 0) {
            if (visible) {
              graph.k(rit.a());
            }
            rit.e();
            if (flag != 0) {
              break;
            }
          } else {
            break;
          }
        }
      }

      // Show all hidden nodes again:
      b.i.N hiddenIt = removedNodes.d_3();
      while (hiddenIt.h()) {
        b.i.s gv = hiddenIt.a();
        boolean visible = graph.i(gv);
        if (flag == 0) {
          if (!visible) {
            graph.g(gv);
          }
          hiddenIt.e();
          if (flag != 0) {
            break;
          }
        }
      }

      // Connect the edges to their original end nodes again and drop the
      // helper nodes:
      b.i.I brit = asegs.a_4();
      while (brit.h()) {
        b.i.r seg = brit.b_4();
        b.i.s srcNode = (b.i.s) nodeSourceMap
            .get(seg);
        b.i.s dummySource = null;
        b.i.s dummyTarget = null;
        // A missing map entry means this end was never moved to a helper node.
        if (srcNode == null) {
          srcNode = seg.i();
        } else {
          dummySource = seg.i();
        }
        b.i.s tgtNode = (b.i.s) nodeTargetMap
            .get(seg);
        if (tgtNode == null) {
          tgtNode = seg.d();
        } else {
          dummyTarget = seg.d();
        }
        b.i.E bendpoints = graph.i_4(seg);

        graph.a(seg, srcNode, tgtNode);

        graph.b(seg, bendpoints);

        if (dummySource != null) {
          graph.a(dummySource);
        }
        // Guards against removing one node twice.
        if (dummyTarget != null && dummyTarget != dummySource) {
          graph.a(dummyTarget);
        }
        brit.e();
      }

      // Remove the border nodes:
      for (b.i.N nit = graph.x(); nit.h(); nit.e()) {
        if (borderNodes.getBool(nit.a())) {
          graph.a(nit.a());
        }
      }

      grouper.c(origMode);
      graph.c_4(dbkey);
      if (fastGroupsHeaderOnly) {
        graph.c_4(groupBorderNodeKey);
      }
      // The provider from the incremental passes was removed above; the original one is put back
      // only if there was one.
      if (origGroupProvider != null) {
        graph.a(dbkey, origGroupProvider);
      }
      graph.a(nodeSourceMap);
      graph.a(nodeTargetMap);
      graph.a(borderNodes);

      groupTree.d();
    } else {
      getLayouter().doLayout(graph);
    }
  }

  /**
   * Returns the first DebugFlags in the chain of LayoutStage delegates, or null when the chain
   * reaches a layouter that is not a stage.
   */
  DebugFlags getGroupLayouter() {
    int flag = DebugFlags.flag;
    Layouter l = getLayouter();
    while (l instanceof LayoutStage) {

      if (l instanceof DebugFlags) {
        return (DebugFlags) l;
      }
      l = ((LayoutStage) l).getLayouter();
      if (flag != 0) {
        break;
      }
    }
    return null;
  }

}
