package app.layout2;

import app.geom.Point;
import app.graph.DataProvider;
import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.EdgeList;
import app.graph.Graph;
import app.graph.Node;
import app.graph.NodeCursor;
import app.graph.NodeList;
import app.graph.CellList;
import app.layout.core.DirectionConstraint;
import app.layout.core.BoundsUtil;
import app.layout.core.LayoutGraph;
import app.layout.core.NodeBounds;

import java.awt.geom.Rectangle2D;
import java.util.Collection;

/**
 * A class for handling sides (clockwise): north (1), east (4), south (2), west (8).
 */
class SideUtil
{
    /**
     * The sides are single bits, so their union is 15. This value also stands for inside or
     * unknown.
     */
    private static final byte ALL_SIDES = 1 | 4 | 2 | 8;

    /**
     * Returns the side of n on which the point p lies, or ALL_SIDES if p lies within the bounds of n.
     */
    public static byte getSideOfPoint(LayoutGraph graph, Node n, Point p)
    {
        NodeBounds nodeBounds = graph.getNodeBounds(n);
        double left = nodeBounds.getX(), top = nodeBounds.getY(),
               right = left + nodeBounds.getWidth(), bottom = top + nodeBounds.getHeight();

        // Tests x before y, so a point beyond a corner gets the west or east side. For bounds
        // 0..10 in both axes, (-5, -5) gives 8. A point on the border counts as inside, because
        // all tests are strict.
        if (p.x < left) {
            return 8;
        }
        else if (p.x > right) {
            return 4;
        }
        else if (p.y < top) {
            return 1;
        }
        else if (p.y > bottom) {
            return 2;
        }
        else {
            return SideUtil.ALL_SIDES;
        }
    }

    /**
     * Returns the side of p on which node m lies, checked starting from the side of n on which p lies.
     * A case whose checks do not apply falls through to the next one.
     */
    public static byte classifySide(LayoutGraph l, Node n, Point p, Node m)
    {
        NodeBounds boundsOfA = l.getNodeBounds(m);
        double leftA = boundsOfA.getX(), topA = boundsOfA.getY(),
               rightA = leftA + boundsOfA.getWidth(), bottomA = topA + boundsOfA.getHeight();

        // The cases fall through on purpose. North and south points test horizontal separation
        // first, and west and east points test vertical separation first. A point inside n matches
        // no case and yields ALL_SIDES.
        switch (getSideOfPoint(l, n, p)) {
            case 1:
                // m lies entirely left of p.
                if (leftA < p.x && rightA < p.x) {
                    return 8;
                }
                if (leftA > p.x && rightA > p.x) {
                    return 4;
                }
                if (bottomA < p.y) {
                    return 1;
                }
                if (topA > p.y) {
                    return 2;
                }
            // Reached from north as well, with the same tests.
            case 2:
                if (leftA < p.x && rightA < p.x) {
                    return 8;
                }
                if (leftA > p.x && rightA > p.x) {
                    return 4;
                }
                if (bottomA < p.y) {
                    return 1;
                }
                if (topA > p.y) {
                    return 2;
                }
            // Reached only when m overlaps p in x and spans p.y. These tests then all fail, so the
            // result is ALL_SIDES.
            case 8:
                if (topA < p.y && bottomA < p.y) {
                    return 1;
                }
                if (topA > p.y && bottomA > p.y) {
                    return 2;
                }
                if (rightA < p.x) {
                    return 8;
                }
                if (leftA > p.x) {
                    return 4;
                }
            case 4:
                if (topA < p.y && bottomA < p.y) {
                    return 1;
                }
                if (topA > p.y && bottomA > p.y) {
                    return 2;
                }
                if (rightA < p.x) {
                    return 8;
                }
                if (leftA > p.x) {
                    return 4;
                }
        }
        return SideUtil.ALL_SIDES;
    }

    /**
     * Returns the region between the given side of the given node and the bounding box of the given nodes.
     *
     * @param l     the layout to determine node sizes and positions.
     * @param n     the node whose side has to be evaluated.
     * @param nodes the nodes whose bounding box limits the returned region.
     * @param side  the side of n.
     * @return the region on the given side of n, or an empty rectangle for an unknown side.
     */
    public static Rectangle2D getSideRegion(LayoutGraph l, Node n, NodeList nodes, byte side)
    {

        // The box of all given nodes. The region runs between it and the chosen side of n.
        Rectangle2D nodeBounds = BoundsUtil.computeNodeBounds(l, nodes.nodes());

        Rectangle2D.Double r = new Rectangle2D.Double();

        // An unknown side leaves r as the zero rectangle.
        switch (side) {
            case 1:
                double x1 = Math.min(l.getX(n), nodeBounds.getX()),
                       y = nodeBounds.getY() + nodeBounds.getHeight(),
                       x2 = Math.max(l.getX(n) + l.getWidth(n), nodeBounds.getX() + nodeBounds.getWidth());
                // The gap runs from the bottom of the box to the top of n. For a box bottom of 50
                // and an n top of 80, the region starts at y 50 with height 30. If the box reaches
                // below n's top, the height is negative and Rectangle2D treats the region as
                // empty.
                double height = (l.getY(n) - y);
                double width = x2 - x1;

                r.setFrame(x1, y, width, height);
                break;
            case 2:
                x1 = Math.min(l.getX(n), nodeBounds.getX());
                y = l.getY(n) + l.getHeight(n);
                x2 = Math.max(l.getX(n) + l.getWidth(n), nodeBounds.getX() + nodeBounds.getWidth());
                r.setFrame(x1, y, x2 - x1, nodeBounds.getY() - y);
                break;
            // The region runs from the right edge of the box to the left edge of n, vertically
            // covering both.
            case 8:
                x1 = nodeBounds.getX() + nodeBounds.getWidth();
                y = Math.min(nodeBounds.getY(), l.getY(n));
                x2 = l.getX(n);
                r.setFrame(x1, y,
                        x2 - (nodeBounds.getX() + nodeBounds.getWidth()),
                        Math.max(l.getY(n) + l.getHeight(n), nodeBounds.getY() + nodeBounds.getHeight()) - y);
                break;
            case 4:
                x1 = l.getX(n) + l.getWidth(n);
                y = Math.min(nodeBounds.getY(), l.getY(n));
                x2 = nodeBounds.getX();
                r.setFrame(x1, y, x2 - x1, Math.max(l.getY(n) + l.getHeight(n), nodeBounds.getY() + nodeBounds.getHeight()) - y);
                break;
        }


        return r;
    }


    /**
     * Selects all nodes that lie on the given side of the given reference node at least the given distance away.
     *
     * @param l        the layout that contains the node bounds.
     * @param n        the node whose side has to be evaluated.
     * @param nodes    the nodes to select from.
     * @param side     the side of node n.
     * @param distance the minimum distance between n and a selected node, measured orthogonal to the given side.
     * @return all nodes from nodes which lie on the given side beyond the distance.
     */
    public static NodeList selectNodesOnSide(LayoutGraph l, Node n, NodeList nodes, byte side, double distance)
    {
        NodeBounds nb = l.getNodeBounds(n);
        double left = nb.getX(), top = nb.getY(), right = left + nb.getWidth(), bottom = top + nb.getHeight();
        NodeList selected = new NodeList();

        NodeCursor iter = nodes.nodes();
        while (iter.ok()) {
            Node m = iter.node();

            NodeBounds mb = l.getNodeBounds(m);

            switch (side) {
                case 1:
                    // The comparison includes equality, so a node exactly at the distance is
                    // selected. For a top of 100 and a distance of 20, a node whose bottom is at
                    // 80 is selected and one at 81 is not.
                    if ((top - distance) >= (mb.getY() + mb.getHeight())) {
                        selected.add(m);
                    }
                    break;
                case 2:
                    if ((bottom + distance) <= mb.getY()) {
                        selected.add(m);
                    }
                    break;
                case 8:
                    if ((left - distance) >= (mb.getX() + mb.getWidth())) {
                        selected.add(m);
                    }
                    break;
                case 4:
                    if ((right + distance) <= mb.getX()) {
                        selected.add(m);
                    }
                    break;
            }

            iter.next();
        }

        return selected;
    }

    /**
     * Returns the side of the node on which most of the considered end nodes of the edges lie.
     * On a tie the side checked first (north, south, west, east) wins.
     *
     * @param g           The graph to evaluate
     * @param n           The node whose side to evaluate
     * @param edges       The edges to consider
     * @param incoming    If 'true' the source nodes of the edges are considered, otherwise the target nodes.
     * @return The side with the most nodes
     */
    public static byte dominantSide(LayoutGraph g, Node n, EdgeList edges, boolean incoming)
    {
        NodeBounds nb = g.getNodeBounds(n);
        double left = nb.getX(), top = nb.getY(), right = left + nb.getWidth(), bottom = top + nb.getHeight();
        // The counts in order are north, south, west, east. A node off a corner counts for two
        // sides, and a node overlapping n's span in both axes counts for none.
        double[] arr = new double[4];

        EdgeCursor eic = edges.edges();
        while (eic.ok()) {
            Edge e = eic.edge();
            NodeBounds bounds = g.getNodeBounds((incoming ? e.source() : e.target()));
            if (bounds.getY() + bounds.getHeight() < top) {
                arr[0]++;
            }
            if (bounds.getY() > bottom) {
                arr[1]++;
            }
            if (bounds.getX() + bounds.getWidth() < left) {
                arr[2]++;
            }
            if (bounds.getX() > right) {
                arr[3]++;
            }

            eic.next();
        }

        // The comparisons are strict, so on a tie the earlier side keeps the lead. No edges gives
        // north.
        double m = arr[0];
        int side = 1;
        if (arr[1] > m) {
            m = arr[1];
            side = 2;
        }

        if (arr[2] > m) {
            m = arr[2];
            side = 8;
        }

        if (arr[3] > m) {
            m = arr[3];
            side = 4;
        }
        return (byte) side;

    }

    /**
     * Returns a constraint registered for the edge 'e', or null if there is none. The first constraint that is
     * not fixed is returned; if all of them are fixed, the first one is returned.
     *
     * @param e             The edge to find constraints for.
     * @param fixedRelation Selects which of the two constraint maps of the graph is used.
     * @param l             The graph that contains the constraints.
     * @return A constraint of the edge or null if there is none.
     */
    private static DirectionConstraint findConstraintEdge(Edge e, boolean fixedRelation, Graph l)
    {
        // A true fixedRelation reads the source map and a false one reads the target map. Each
        // value must be a Collection of DirectionConstraint.
        DataProvider map = l.getDataProvider(fixedRelation ? DirectionConstraint.SOURCE_KEY : DirectionConstraint.TARGET_KEY);
        if (map != null) {
            if (map.get(e) != null) {
                Collection coll = (Collection) map.get(e);
                if (coll.isEmpty()) {
                    return null;
                }

                DirectionConstraint result = null;

                // The first constraint is kept as a fallback, and the first one that is not fixed
                // replaces it and ends the search.
                for (Object aColl : coll) {
                    DirectionConstraint c = (DirectionConstraint) aColl;
                    if (result == null) {
                        result = c;
                    }
                    if (!c.isFixed()) {
                        result = c;
                        break;
                    }
                }
                return result;
            }
            else {
                return null;
            }
        }
        else {
            return null;
        }
    }


    /**
     * Returns true if the constraint allows the edge to have all directions.
     *
     * @param constraint The constraint to study.
     * @return True if the constraint allows the edge to have all directions.
     */
    private static boolean hasAllDirections(DirectionConstraint constraint)
    {
        return constraint.allows(4) && constraint.allows(8) && constraint.allows(1) && constraint.allows(2);
    }

    /**
     * Computes the side of the node from the constraints of the edges and the positions of their source nodes.
     *
     * @param g     The layout to study
     * @param n     The node
     * @param edges The edges to consider
     * @return one of 1, 2, 8, 4
     */
    public static byte computeSideFromEdges(LayoutGraph g, Node n, EdgeList edges)
    {
        NodeBounds nb = g.getNodeBounds(n);
        double left = nb.getX(), top = nb.getY(), right = left + nb.getWidth(), bottom = top + nb.getHeight();
        double[] arr = new double[4];

        // Only the first edge's target constraint is read. Each direction it allows votes for that
        // same side.
        DirectionConstraint targetConstraint = findConstraintEdge(edges.firstEdge(), false, g);
        if (targetConstraint != null) {
            if (!hasAllDirections(targetConstraint)) {
                if (targetConstraint.allows(1)) {
                    arr[0]++;
                }
                if (targetConstraint.allows(2)) {
                    arr[1]++;
                }
                if (targetConstraint.allows(8)) {
                    arr[2]++;
                }
                if (targetConstraint.allows(4)) {
                    arr[3]++;
                }
            }
        }

        EdgeCursor eic = edges.edges();
        while (eic.ok()) {

            Edge e = eic.edge();
            // Source constraints vote for the opposite side. For example, allowing south votes
            // north. A constraint allowing all four directions is skipped, since one vote on every
            // side changes no ranking.
            DirectionConstraint constraint = findConstraintEdge(e, true, g);
            if (constraint != null) {
                if (!hasAllDirections(constraint)) {
                    if (constraint.allows(2)) {
                        arr[0]++;
                    }
                    if (constraint.allows(1)) {
                        arr[1]++;
                    }
                    if (constraint.allows(4)) {
                        arr[2]++;
                    }
                    if (constraint.allows(8)) {
                        arr[3]++;
                    }
                }
            }

            // Source node positions vote the same way as in dominantSide for incoming edges.
            NodeBounds bounds = g.getNodeBounds(e.source());
            if (bounds.getY() + bounds.getHeight() < top) {
                arr[0]++;
            } // A is above n
            if (bounds.getY() > bottom) {
                arr[1]++;
            } // A is below n
            if (bounds.getX() + bounds.getWidth() < left) {
                arr[2]++;
            } // A is left from n
            if (bounds.getX() > right) {
                arr[3]++;
            } // A is right from n

            eic.next();
        }

        // All votes are whole numbers, so this half point only breaks ties, and it breaks them
        // toward the axis across the spread. For example, north 2 against west 2 with vertical
        // spread becomes west 2.5 and wins, but west 2 still loses to north 3.
        if (isMoreSpreadVertically(g, edges)) {
            arr[2] += 0.5;
            arr[3] += 0.5;
        }
        else {
            arr[0] += 0.5;
            arr[1] += 0.5;
        }

        // Pick the side with the largest count
        double m = arr[0];
        int side = 1;
        if (arr[1] > m) {
            m = arr[1];
            side = 2;
        }
        if (arr[2] > m) {
            m = arr[2];
            side = 8;
        }
        if (arr[3] > m) {
            m = arr[3];
            side = 4;
        }
        return (byte) side;
    }

    /**
     * Determines whether the center y coordinates of the source nodes of the edges vary more than their
     * center x coordinates.
     *
     * @param l     The layout to determine things about.
     * @param edges The edges.
     * @return True if the source nodes are more spread out in the vertical direction.
     */
    static boolean isMoreSpreadVertically(LayoutGraph l, EdgeList edges)
    {
        double averageX = 0;
        double averageY = 0;

        EdgeCursor eic = edges.edges();
        while (eic.ok()) {
            Edge e = eic.edge();
            averageX += l.getCenterX(e.source());
            averageY += l.getCenterY(e.source());
            eic.next();
        }

        // With no edges both averages are NaN, so every comparison below fails and the result is
        // false.
        averageX /= edges.size();
        averageY /= edges.size();

        double sumOfSquaresX = 0;
        double sumOfSquaresY = 0;

        EdgeCursor eit = edges.edges();
        while (eit.ok()) {
            double xd = averageX - l.getCenterX(eit.edge().source());
            sumOfSquaresX += (xd * xd);
            double yd = averageY - l.getCenterY(eit.edge().source());
            sumOfSquaresY += (yd * yd);
            eit.next();
        }

        // The counts are equal, so comparing sums of squares is the same as comparing variances.
        // Equal spread returns false.
        return sumOfSquaresY > sumOfSquaresX;
    }

    /**
     * Any value other than a single side, including ALL_SIDES itself, maps to ALL_SIDES.
     */
    public static byte oppositeSide(byte side)
    {
        switch (side) {
            case 1:
                return 2;
            case 2:
                return 1;
            case 4:
                return 8;
            case 8:
                return 4;
            default:
                return SideUtil.ALL_SIDES;
        }
    }

    public static boolean hasSameX(Point p1, Point p2)
    {
        return p1.x == p2.x;
    }

    public static boolean hasSameY(Point p1, Point p2)
    {
        return p1.y == p2.y;
    }

    /**
     * The pair holds two Points, and only p1 decides the side. Equal x means the pair is stacked
     * vertically and the side is north or south of n's center. Otherwise it is west or east.
     */
    public static byte sideBetween(LayoutGraph layout, Node n, CellList pair)
    {
        Point p1 = (Point) pair.elementAt(0);
        Point p2 = (Point) pair.elementAt(1);
        if (p1.x == p2.x) {
            if (p1.y < layout.getCenterY(n)) {
                return 1;
            }
            else {
                return 2;
            }
        }
        else {
            if (p1.x < layout.getCenterX(n)) {
                return 8;
            }
            else {
                return 4;
            }
        }
    }

}
