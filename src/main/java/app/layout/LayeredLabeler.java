package app.layout;

import app.geom.OrientedBox;
import app.graph.CellList;
import app.graph.DataProvider;
import app.graph.EdgeCursor;
import app.graph.Graph;
import app.graph.ItemCursor;
import app.graph.Node;
import app.graph.NodeCursor;
import app.graph.NodeList;
import app.graph.NodeMap;
import app.layout.core.LayoutGraph;

import java.util.HashMap;
import java.util.Map;

/**
 * Places the labels of the nodes of a layout graph. Each label gets a group of candidates: its
 * current placement, then those of {@link Placer}. The candidates are the nodes of a conflict
 * graph, in one layer per label, where candidates of different labels whose boxes overlap are
 * joined by an edge. The labels are placed in order: each takes its first candidate that hits no
 * node box and overlaps no label placed before it, else the one that hits the fewest node boxes.
 */
public class LayeredLabeler extends Labeler {
   /** A candidate to its node in the conflict graph. */
   final Map candidateOwners = new HashMap();
   /** A node of the conflict graph to the layer of its label. */
   NodeMap layerMap;
   /** The conflict graph; after a run it holds all candidates and conflicts again. */
   Graph graph;

   public void doLayout (LayoutGraph layoutGraph) {
      graph = new Graph();
      layerMap = graph.createNodeMap();
      candidateOwners.clear();
      SceneBuilder scene = new SceneBuilder(this);
      CellList all = new CellList();
      for (NodeCursor nc = layoutGraph.nodes(); nc.ok(); nc.next()) {
         NodeLabelLayout[] labels = layoutGraph.getLabelLayout(nc.node());
         for (int i = 0; i < labels.length; i++) {
            CellList candidates = Placer.buildPlacements(layoutGraph, nc.node(), labels[i], null, true);
            candidates.addAll(Placer.buildPlacements(layoutGraph, nc.node(), labels[i], null, false));
            for (ItemCursor c = candidates.cursor(); c.ok(); c.next()) {
               Node v = graph.createNode();
               candidateOwners.put(c.current(), v);
               scene.addNode(v);
            }
            scene.addItem(new CandidateGroup(candidates));
            all.addAll(candidates);
         }
      }
      scene.assignLayers();
      Object[] cs = all.toArray();
      for (int i = 0; i < cs.length; i++) {
         for (int j = i + 1; j < cs.length; j++) {
            Node a = ownerOf(cs[i]);
            Node b = ownerOf(cs[j]);
            if (layerMap.getInt(a) != layerMap.getInt(b) && OrientedBox.intersects(
                  ((LabelCandidate) cs[i]).getBox(), ((LabelCandidate) cs[j]).getBoundingBox(), 0.001)) {
               scene.addEdge(graph.createEdge(a, b));
            }
         }
      }
      HashMap hits = new HashMap();
      DataProvider flags = findNodeOverlaps(layoutGraph, all, hits);
      CandidateGroup[] groups = scene.toItems();
      for (int i = 0; i < groups.length; i++) {
         LabelCandidate choice = choose(groups[i].getCandidates(), flags, hits);
         NodeLabelLayout label = (NodeLabelLayout) choice.getOwner();
         label.setModelParameter(choice.getModelParameter());
         label.setOrientedBox(choice.getBox());
         // Candidates overlapping the choice are out for the labels that follow.
         Node v = ownerOf(choice);
         NodeList conflicts = new NodeList();
         for (EdgeCursor ec = v.edges(); ec.ok(); ec.next()) {
            conflicts.add(ec.edge().opposite(v));
         }
         for (NodeCursor k = conflicts.nodes(); k.ok(); k.next()) {
            graph.removeNode(k.node());
         }
      }
      scene.reset();
   }

   /**
    * The first candidate still in the conflict graph that hits no node box; else the one with the
    * fewest hits, those still in the graph first.
    */
   private LabelCandidate choose (CellList candidates, DataProvider flags, HashMap hits) {
      LabelCandidate best = null;
      int bestScore = Integer.MAX_VALUE;
      for (ItemCursor c = candidates.cursor(); c.ok(); c.next()) {
         LabelCandidate candidate = (LabelCandidate) c.current();
         boolean free = graph.containsNode(ownerOf(candidate));
         if (free && !flags.getBool(candidate)) {
            return candidate;
         }
         Integer n = (Integer) hits.get(candidate);
         int score = (n == null ? 0 : n.intValue()) + (free ? 0 : 1 << 20);
         if (score < bestScore) {
            best = candidate;
            bestScore = score;
         }
      }
      return best;
   }

   private Node ownerOf (Object candidate) {
      return (Node) candidateOwners.get(candidate);
   }
}
