package app.layout.core;

import app.geom.Box;
import app.geom.Point;
import app.geom.Rect;
import app.graph.CellList;
import app.graph.Edge;
import app.graph.Graph;
import app.graph.ListCell;
import app.graph.Node;
import app.layout.EdgeGeometry;
import app.layout.EdgeLabelLayout;
import app.layout.NodeLabelLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * A graph whose nodes have boxes and whose edges have paths. A path runs from the source point
 * through the bends to the target point. The end points are kept relative to the centres of their
 * nodes, so they move with the nodes; all points this class takes and gives are absolute.
 * A new node has size 0 at (0, 0); a new edge runs from centre to centre without bends.
 */
public class LayoutGraph extends Graph implements LayoutContext {
   private final Map boxes = new HashMap();
   private final Map geometries = new HashMap();
   private final Map labels = new HashMap();
   private final Map labelOwners = new HashMap();
   private final Map owners = new HashMap();

   public LayoutGraph () {
   }

   /**
    * The box of the node; changes to it change the node.
    */
   public NodeBounds getNodeBounds (Node n) {
      NodeBounds b = (NodeBounds) boxes.get(n);
      if (b == null) {
         b = new NodeBounds(0, 0, 0, 0);
         boxes.put(n, b);
      }
      return b;
   }

   public double getX (Node n) {
      return getNodeBounds(n).getX();
   }

   public double getY (Node n) {
      return getNodeBounds(n).getY();
   }

   public double getWidth (Node n) {
      return getNodeBounds(n).getWidth();
   }

   public double getHeight (Node n) {
      return getNodeBounds(n).getHeight();
   }

   public double getCenterX (Node n) {
      return getNodeBounds(n).getCenterX();
   }

   public double getCenterY (Node n) {
      return getNodeBounds(n).getCenterY();
   }

   public Point getCenter (Node n) {
      NodeBounds b = getNodeBounds(n);
      return new Point(b.getCenterX(), b.getCenterY());
   }

   /**
    * The upper left corner of the node.
    */
   public Point getPosition (Node n) {
      NodeBounds b = getNodeBounds(n);
      return new Point(b.getX(), b.getY());
   }

   /**
    * Changes the size, keeping the upper left corner.
    */
   public void setSize (Node n, double width, double height) {
      getNodeBounds(n).setSize(width, height);
   }

   /**
    * Moves the upper left corner of the node to (x, y).
    */
   public void setLocation (Node n, double x, double y) {
      getNodeBounds(n).setLocation(x, y);
   }

   public void setCenter (Node n, Point center) {
      NodeBounds b = getNodeBounds(n);
      b.setLocation(center.x - b.getWidth() / 2, center.y - b.getHeight() / 2);
   }

   public NodeSize getNodeSize (Object node) {
      NodeBounds b = getNodeBounds((Node) node);
      return new NodeSize(b.getWidth(), b.getHeight());
   }

   /**
    * The path record of the edge; its end points are relative to the node centres.
    */
   public EdgeGeometry getGeometry (Edge e) {
      EdgeGeometry g = (EdgeGeometry) geometries.get(e);
      if (g == null) {
         g = new EdgeGeometry();
         geometries.put(e, g);
      }
      return g;
   }

   public Point getSourcePoint (Edge e) {
      return absolute(e.source(), getGeometry(e).getSourcePoint());
   }

   public Point getTargetPoint (Edge e) {
      return absolute(e.target(), getGeometry(e).getTargetPoint());
   }

   public void setSourcePoint (Edge e, Point p) {
      getGeometry(e).setSourcePoint(relative(e.source(), p));
   }

   public void setTargetPoint (Edge e, Point p) {
      getGeometry(e).setTargetPoint(relative(e.target(), p));
   }

   /**
    * A new list of the path's points: source point, bends, target point.
    */
   public CellList getPath (Edge e) {
      CellList path = bendsOf(e);
      path.insertAfter(null, getSourcePoint(e));
      path.add(getTargetPoint(e));
      return path;
   }

   /**
    * Takes the first point as source point, the last as target point and those in between as
    * bends. The list must hold at least two points.
    */
   public void setPath (Edge e, CellList path) {
      setSourcePoint(e, (Point) path.first());
      setTargetPoint(e, (Point) path.last());
      EdgeGeometry g = getGeometry(e);
      g.clearPoints();
      for (ListCell c = path.firstCell().next(); c != path.lastCell(); c = c.next()) {
         Point p = (Point) c.getInfo();
         g.addPoint(p.x, p.y);
      }
   }

   /**
    * A new list of the bends of the edge.
    */
   public CellList bendsOf (Edge e) {
      EdgeGeometry g = getGeometry(e);
      CellList bends = new CellList();
      for (int i = 0; i < g.pointCount(); i++) {
         bends.add(g.getPoint(i));
      }
      return bends;
   }

   public void setBends (Edge e, CellList bends) {
      EdgeGeometry g = getGeometry(e);
      g.clearPoints();
      for (ListCell c = bends.firstCell(); c != null; c = c.next()) {
         Point p = (Point) c.getInfo();
         g.addPoint(p.x, p.y);
      }
   }

   /**
    * The label layouts of the node; an empty array if it has none.
    */
   public NodeLabelLayout[] getLabelLayout (Node n) {
      NodeLabelLayout[] l = (NodeLabelLayout[]) labels.get(n);
      return l == null ? new NodeLabelLayout[0] : l;
   }

   public void setLabelLayout (Node n, NodeLabelLayout[] layouts) {
      Object[] old = (Object[]) labels.put(n, layouts);
      for (int i = 0; old != null && i < old.length; i++) {
         labelOwners.remove(old[i]);
      }
      for (int i = 0; i < layouts.length; i++) {
         labelOwners.put(layouts[i], n);
      }
   }

   /**
    * The node the label layout was given to, or null.
    */
   public Node getOwnerNode (NodeLabelLayout label) {
      return (Node) labelOwners.get(label);
   }

   /**
    * The edge the label layout was given to, or null.
    */
   public Edge getOwnerEdge (EdgeLabelLayout label) {
      return (Edge) labelOwners.get(label);
   }

   /**
    * The parts of the node with a box of their own, its labels; each box belongs to the node.
    */
   public Cell[] cellsOf (Node n) {
      NodeLabelLayout[] l = getLabelLayout(n);
      Cell[] cells = new Cell[l.length];
      for (int i = 0; i < l.length; i++) {
         Rect r = l[i].getOrientedBox().getBoundingBox();
         cells[i] = new Cell(new Box(r.x, r.y, r.width, r.height, n));
      }
      return cells;
   }

   /**
    * A copy of the node's box; its owner is the one given by setOwner, else the node.
    */
   public Box boxOf (Node n) {
      NodeBounds b = getNodeBounds(n);
      Object owner = owners.get(n);
      return new Box(b.getX(), b.getY(), b.getWidth(), b.getHeight(), owner != null ? owner : n);
   }

   public void setBox (Node n, Rect box) {
      setLocation(n, box.x, box.y);
      setSize(n, box.width, box.height);
   }

   /**
    * Records what the node stands for, such as the node whose label it takes the place of.
    */
   public void setOwner (Node n, Object owner) {
      owners.put(n, owner);
   }

   private Point absolute (Node n, Point offset) {
      NodeBounds b = getNodeBounds(n);
      return new Point(b.getCenterX() + offset.x, b.getCenterY() + offset.y);
   }

   private Point relative (Node n, Point p) {
      NodeBounds b = getNodeBounds(n);
      return new Point(p.x - b.getCenterX(), p.y - b.getCenterY());
   }
}
