/*
 * Copies every edge of a source LayoutGraph into a target graph and returns each edge it creates.
 * Edge ends are matched by node center: a center present in nodeMap on a degree-one node reuses
 * the mapped target node and marks it in selected, so the new edge gets that center as its end
 * point and, when edgeMap and both port acceptors exist, the port data mapped from it. Any other
 * end is cloned once per center through copies. init must run before the edge loop, and reset
 * afterwards clears the per-call state.
 */
package app.layout2;

import app.geom.Point;
import app.graph.DataAcceptor;
import app.graph.DataMap;
import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.EdgeList;
import app.graph.Node;
import app.graph.NodeMap;
import app.layout.core.LayoutGraph;

import java.util.HashMap;
import java.util.Map;

/**
 * Helper class for copying a part of a graph to another graph.
 */
class GraphCopier
{
  private LayoutGraph source;
  private LayoutGraph target;
  private Map nodeMap;

  /**
   * Maps a center point to its clone, so source nodes sharing a center become one target node.
   */
  private final Map copies = new HashMap();
  /**
   * True only for target nodes taken directly from nodeMap during this call; these edge ends get
   * explicit end points.
   */
  private NodeMap selected;
  private DataMap pending;
  private EdgeList result;

  private GraphCopier() {
  }

  private void init(LayoutGraph target, LayoutGraph source, Map nodeMap) {
    this.source = source;
    this.target = target;
    this.nodeMap = nodeMap;

    this.result = new EdgeList();
    this.selected = target.createNodeMap();
    this.pending = null;
  }

  private void reset() {
    this.copies.clear();
    this.target.dispose(selected);
    this.pending = null;
    this.source = null;
    this.target = null;
    this.nodeMap = null;
  }

  EdgeList copy(LayoutGraph target, LayoutGraph source, Map nodeMap, Map edgeMap) {
    init(target, source, nodeMap);
    DataAcceptor sPort = null;
    DataAcceptor tPort = null;
    // Port data is written only when both SOURCE and TARGET providers accept values.
    if (target.getDataProvider(PortKeys.SOURCE) instanceof DataAcceptor && target.getDataProvider(PortKeys.TARGET) instanceof DataAcceptor) {
      sPort = (DataAcceptor)target.getDataProvider(PortKeys.SOURCE);
      tPort = (DataAcceptor)target.getDataProvider(PortKeys.TARGET);

      if (OrthogonalEdgeRouter2.DEBUG != 0) {
        sPort = null;
        tPort = null;
      }
    }
    for (EdgeCursor ei = source.edges(); ei.ok(); ei.next()) {
      Edge e = ei.edge();
      Node s = mapNode(e.source());
      Node t = mapNode(e.target());
      Edge g = target.createEdge(s, t);
      result.add(g);

      // the flag ends the copy without releasing the working state
      if (OrthogonalEdgeRouter2.DEBUG != 0) {
        return result;
      }

      if (selected.getBool(s)) {
        Point sp = source.getCenter(e.source());
        target.setSourcePoint(g, sp);
        if (edgeMap != null && sPort != null) {
          sPort.set(g, edgeMap.get(sp));
        }
      }
      if (selected.getBool(t)) {
        Point tp = source.getCenter(e.target());
        target.setTargetPoint(g, tp);
        if (edgeMap != null && tPort != null) {
          tPort.set(g, edgeMap.get(tp));
        }
      }
    }
    // Disposes the selected map through the target graph; result is not cleared and is returned.
    reset();
    return result;
  }

  private Node mapNode(Node n) {
    Point nPort = source.getCenter(n);
    if (nodeMap != null && nodeMap.containsKey(nPort)) {
      // A degree-one node with a mapped center is replaced by the mapped node itself instead of a
      // clone.
      if (n.degree() == 1) {
        Node res = (Node)nodeMap.get(nPort);
        selected.setBool(res, true);
        return res;
      }
      // Checking copies first means the linking edge below is created only the first time a center
      // is seen; for example, two edges ending at one mapped center of a degree-two node yield one
      // clone and one link edge.
      if (copies.containsKey(nPort)) {
        return (Node)copies.get(nPort);
      }
      Node copy = cloneNode(n);
      Node partner = (Node)nodeMap.get(nPort);
      Edge g = target.createEdge(copy, partner);
      // The link edge ends exactly at the shared center on the partner's side.
      target.setTargetPoint(g, nPort);
      result.add(g);
      return copy;
    }
    return cloneNode(n);
  }

  private Node cloneNode(Node n) {
    Point p = source.getCenter(n);
    if (copies.containsKey(p)) {
      return (Node)copies.get(p);
    }
    Node copy = target.createNode();
    target.setCenter(copy, p);
    copies.put(p, copy);
    return copy;
  }

  GraphCopier(GraphCopierOwner owner) {
    this();
  }

}
