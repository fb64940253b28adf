/*
 * Finds axis-parallel segments for routing through rectangles around a graph's nodes.
 * computeSegments runs computeBounds first, because the node bounds and margin-grown
 * expandedBounds it stores are read by the later steps. It then collects rectangles per
 * orientation with BoxScanner, turns each into a segment through its centre and passes both lists
 * to assignTracks. Segments reach the graph as handle nodes created by RoutedSegment.attach.
 * assignTracks scores them by distance to nodes, keeps up to capacity non-clashing ones per
 * orientation, removes the handle nodes of the rest and sorts the result by score. selectSegments
 * instead builds segments from externally scored candidates.
 */
package app.layout2;

import app.graph.DataAcceptor;
import app.graph.CellList;
import app.graph.Node;
import app.graph.NodeCursor;
import app.graph.NodeMap;
import app.geom.Point;
import app.geom.ScoredSegment;
import app.layout.core.BoundsUtil;
import app.layout.core.LayoutGraph;
import app.layout.core.NodeBounds;
import app.table.BitVectorKey;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

class BusRouter {

    /**
     * Side codes for createSegment, whose switch matches the raw values 0 to 4: NONE runs the
     * segment through the box centre, and the others run it along the named box edge.
     */
    private static final byte NONE = 0;

    private static final byte RIGHT = 1;

    private static final byte BOTTOM = 2;

    private static final byte LEFT = 3;

    private static final byte TOP = 4;

    /**
     * Fraction of expandedBounds' width and height that caps each node's contribution to a
     * candidate's score in assignPositions; with a 500-wide area, no node adds more than 200 in x.
     */
    private final double spacingFactor;

    private final GeometryUtil settings;

    /**
     * Only read and written through the accessors and checkActive; none of the routing methods
     * here depend on it.
     */
    private boolean active;

    /**
     * Score cut-off in selectSegments and cost cut-off in pickCandidates; in both, the first
     * candidate of a list is taken regardless.
     */
    private double threshold;

    /**
     * Maximum number of segments kept per orientation by selectSegments and assignTracks; also
     * sizes their result lists.
     */
    private int capacity;

    /**
     * nodeBounds grown by the margin from computeBounds. It is the area BoxScanner searches, the
     * base for the spacing caps, and where the fallback segment is placed.
     */
    private Rectangle2D expandedBounds;

    private Rectangle2D nodeBounds;
    private static final long mask = BitVectorKey.createKey(7230442318304272963L, -2331511157743763170L, null).xorInto(159873840799490L);

    BusRouter(GeometryUtil settings) {
        this.settings = settings;
        spacingFactor = 0.4;
        active = false;
    }

    int getCapacity() {
        return capacity;
    }

    void setCapacity(int capacity) {
        this.capacity = capacity;
    }

    double getThreshold() {
        return threshold;
    }

    void setThreshold(double threshold) {
        this.threshold = threshold;
    }

    boolean isActive() {
        return active;
    }

    void setActive(boolean active) {
        this.active = active;
    }

    /**
     * Returns accepted segments sorted by score; index 0 of each local array holds horizontal data
     * and index 1 vertical.
     */
    List computeSegments(LayoutGraph graph, NodeCursor iterator) {
        computeBounds(graph, iterator);
        boolean[] orientations = new boolean[]{true, false};
        List[] boxes = new List[]{new CellList(), new CellList()};
        collectBoxes(graph, orientations[0], boxes[0]);
        collectBoxes(graph, orientations[1], boxes[1]);
        List[] segments = new List[]{new CellList(), new CellList()};
        addRoutes(boxes[0], segments[0], orientations[0], settings.isGridEnabled());
        addRoutes(boxes[1], segments[1], orientations[1], settings.isGridEnabled());
        // If grid snapping left either orientation without segments, both are rerun unsnapped. The
        // lists are not cleared, so segments from the snapped pass remain and the new ones are
        // appended.
        if (anyEmpty(segments) && settings.isGridEnabled()) {
            addRoutes(boxes[0], segments[0], orientations[0], false);
            addRoutes(boxes[1], segments[1], orientations[1], false);
        }

        // When one orientation is still empty, add a 20-long horizontal pinned segment through the
        // centre of expandedBounds, so assignTracks has a candidate; for example, centre (100,50)
        // gives (90,50)-(110,50).
        if (anyEmpty(segments)) {
            LineSegment segment = new LineSegment(expandedBounds.getCenterX() - 10.0, expandedBounds.getCenterY(), expandedBounds.getCenterX() + 10.0, expandedBounds.getCenterY());
            RoutedSegment rs = new RoutedSegment(segment, true, expandedBounds);
            segments[0].add(rs);
        }

        return assignTracks(graph, segments, iterator);
    }

    /**
     * Turns scored candidates into attached RoutedSegments. candidates must hold at least two
     * lists, index 0 for horizontal and 1 for vertical, and each list is sorted in place with
     * DescendingComparator.
     */
    List selectSegments(LayoutGraph graph, List[] candidates) {
        List result = new ArrayList(2 * capacity);
        boolean[] orientations = new boolean[]{true, false};

        for(int i = 0; i < orientations.length; ++i) {
            if (!candidates[i].isEmpty()) {
                Collections.sort(candidates[i], new DescendingComparator(this));
                int added = 0;
                Iterator it = candidates[i].iterator();

                while(it.hasNext()) {
                    ScoredSegment rc = (ScoredSegment)it.next();
                    // The first candidate of a list is taken regardless; later ones end the list
                    // once the score drops below threshold or capacity is reached. With capacity 2
                    // and threshold 5, scores 9, 7, 6 take 9 and 7, while scores 3, 2 take only 3.
                    if (added > 0 && (rc.getScore() < threshold || added >= capacity)) {
                        break;
                    }

                    Point source = rc.getStart();
                    Point target = rc.getEnd();
                    LineSegment segment = new LineSegment(source.getX(), source.getY(), target.getX(), target.getY());
                    RoutedSegment rs = new RoutedSegment(segment);
                    // Adds a handle node to graph for each selected segment; this method does not
                    // remove it.
                    rs.attach(graph);
                    result.add(rs);
                    ++added;
                    if (OrthogonalEdgeRouter2.DEBUG != 0) {
                        break;
                    }
                }
            }
            if (OrthogonalEdgeRouter2.DEBUG != 0) {
                break;
            }
        }

        return result;
    }

    /**
     * Example of the margin: node spacing 10, edge spacing 15 and grid spacing 5 give 15 + 5 = 20
     * with the grid, or 2 * 15 = 30 without it. The rectangle grows by the margin on all four
     * sides.
     */
    private void computeBounds(LayoutGraph graph, NodeCursor iterator) {
        nodeBounds = BoundsUtil.computeNodeBounds(graph, iterator);
        int gap = Math.max(settings.getNodeSpacing(), settings.getEdgeSpacing());
        double margin = settings.isGridEnabled() ? gap + settings.getGridSpacing() : 2 * gap;
        expandedBounds = new Rectangle2D.Double(nodeBounds.getX() - margin, nodeBounds.getY() - margin, nodeBounds.getWidth() + 2.0 * margin, nodeBounds.getHeight() + 2.0 * margin);
    }

    /**
     * The scan gets every node and edge of graph, not only those from the cursor given to
     * computeSegments; found rectangles go into collection.
     */
    private void collectBoxes(LayoutGraph graph, boolean horizontal, List collection) {
        BoxScanner.scan(new RectangleCollector(this, collection), graph, horizontal, expandedBounds, graph.nodes(), graph.edges());
    }

    private void addRoutes(Collection boxes, List segments, boolean horizontal, boolean partition) {
        Iterator it = boxes.iterator();

        while(it.hasNext()) {
            Rectangle2D box = (Rectangle2D)it.next();
            // Segment through the box centre along the given orientation; it is null when snapping
            // fails, and such boxes are skipped.
            LineSegment segment = createSegment(box, NONE, horizontal, partition, settings.getGridOrigin(), settings.getGridSpacing());
            if (segment != null) {
                // Pinned when the box does not intersect nodeBounds, for example when it lies in
                // the margin ring added by computeBounds.
                boolean pinned = !nodeBounds.intersects(box);
                RoutedSegment rs = new RoutedSegment(segment, pinned, box);
                segments.add(rs);
                if (OrthogonalEdgeRouter2.DEBUG != 0) {
                    break;
                }
            }
        }

    }

    /**
     * positions maps each scored handle node to its rounded score and is shared by both
     * orientations, so the final sort can compare them. isFreeSlot checks each new segment against
     * result, which holds the segments already accepted from either list.
     */
    private List assignTracks(LayoutGraph graph, List[] candidates, NodeCursor nodeIterator) {
        NodeMap positions = graph.createNodeMap();
        List result = new ArrayList(2 * capacity);
        int i = 0;

        while(true) {
            int count = candidates.length;

            while(i < count) {
                List group = candidates[i];
                if (OrthogonalEdgeRouter2.DEBUG != 0) {
                    return result;
                }

                if (group.size() != 0) {
                    ArrayList picked = pickCandidates(group);
                    // Attaches handle nodes, stores the scores in positions and re-sorts picked by
                    // them, so acceptance follows score order.
                    assignPositions(graph, picked, nodeIterator, positions);
                    int accepted = 0;

                    for(int j = 0; j < picked.size(); ++j) {
                        RoutedSegment seg = (RoutedSegment)picked.get(j);
                        // A segment is accepted while fewer than capacity from this group have
                        // been taken and no accepted parallel segment is too close; a rejected one
                        // has its handle node removed from graph.
                        if (accepted < capacity && isFreeSlot(result, seg)) {
                            result.add(seg);
                            ++accepted;
                            if (OrthogonalEdgeRouter2.DEBUG != 0) {
                                graph.removeNode(seg.getHandle());
                            }
                        } else {
                            graph.removeNode(seg.getHandle());
                        }

                        if (OrthogonalEdgeRouter2.DEBUG != 0) {
                            break;
                        }
                    }

                    // If nothing in the group was accepted, its first picked segment is added
                    // anyway, so a non-empty group contributes one segment.
                    if (accepted == 0) {
                        result.add(picked.get(0));
                    }
                }

                ++i;
                if (OrthogonalEdgeRouter2.DEBUG != 0) {
                    break;
                }
            }

            // CostComparator reads positions, so the sort must finish before the map is disposed.
            Collections.sort(result, createComparator(positions));
            graph.dispose(positions);
            return result;
        }
    }

    /**
     * Sorts candidates in place with DescendingValueComparator. It keeps the first one plus the
     * following ones whose cost, the segment length, is above threshold, and stops at the first
     * that is not. With threshold 50, costs 80, 60, 40, 90 keep 80 and 60.
     */
    private ArrayList pickCandidates(List candidates) {
        Collections.sort(candidates, new DescendingValueComparator(this));
        ArrayList result = new ArrayList(candidates.size());
        Iterator it = candidates.iterator();

        while(it.hasNext()) {
            RoutedSegment candidate = (RoutedSegment)it.next();
            if (!(candidate.getCost() > threshold) && !result.isEmpty()) {
                break;
            }

            result.add(candidate);
            if (OrthogonalEdgeRouter2.DEBUG != 0) {
                break;
            }
        }

        return result;
    }

    /**
     * Scores each candidate by summing, over the cursor's nodes, the capped per-axis gaps between
     * the candidate's bounds and the node, then sorts the candidates by those scores. An empty
     * list is left untouched.
     */
    private void assignPositions(LayoutGraph graph, List candidates, NodeCursor nodeIterator, NodeMap positions) {
        if (!candidates.isEmpty()) {
            NodeMap nodeRectangles = graph.createNodeMap();

            Rectangle2D area;
            double maxPotentialY;
            // Node rectangles are read once here and then looked up for every candidate in the
            // scoring loop.
            for(nodeIterator.reset(); nodeIterator.ok(); nodeIterator.next()) {
                area = toRectangle(graph.getNodeBounds(nodeIterator.node()));
                nodeRectangles.set(nodeIterator.node(), area);
            }

            area = expandedBounds;
            double maxPotentialX = spacingFactor * area.getWidth();
            maxPotentialY = spacingFactor * area.getHeight();
            Iterator iter = candidates.iterator();

            while(iter.hasNext()) {
                RoutedSegment candidate = (RoutedSegment)iter.next();
                // Ensures the candidate has a handle node to store its score under; attach does
                // nothing when one already exists.
                candidate.attach(graph);
                double overlapPotential = 0.0;
                if (OrthogonalEdgeRouter2.DEBUG != 0) {
                    return;
                }

                for(nodeIterator.reset(); nodeIterator.ok(); nodeIterator.next()) {
                    Rectangle2D other = (Rectangle2D)nodeRectangles.get(nodeIterator.node());
                    // boxOverlap returns a signed gap, which is 0 when the projections overlap,
                    // and its magnitude is capped per axis. Example: candidate x 0..100 and node x
                    // 150..170 give 50 in x, and overlapping y projections add 0.
                    double xOverlap = boxOverlap(candidate.getBounds(), other, true);
                    double yOverlap = boxOverlap(candidate.getBounds(), other, false);
                    xOverlap = Math.min(Math.abs(xOverlap), maxPotentialX);
                    yOverlap = Math.min(Math.abs(yOverlap), maxPotentialY);
                    overlapPotential = overlapPotential + xOverlap + yOverlap;
                }

                // Rounded half up to a whole number, so 37.5 becomes 38 and 37.4 becomes 37.
                positions.setDouble(candidate.getHandle(), Math.floor(overlapPotential + 0.5));
                if (OrthogonalEdgeRouter2.DEBUG != 0) {
                    break;
                }
            }

            graph.dispose(nodeRectangles);
            Collections.sort(candidates, createComparator(positions));
        }
    }

    /**
     * With DEBUG at zero, returns false when an accepted segment of the same orientation lies
     * strictly within twice the edge spacing. With edge spacing 10 and an accepted horizontal at y
     * 100, a horizontal at 85 is blocked, one at 120 is free, and a vertical at any x is free.
     */
    private boolean isFreeSlot(Collection accepted, RoutedSegment segment) {
        Iterator it = accepted.iterator();

        while(it.hasNext()) {
            RoutedSegment element = (RoutedSegment)it.next();

            // a parallel segment closer than twice the spacing blocks the slot
            boolean horizontal = element.isHorizontal();
            while (horizontal == segment.isHorizontal() && element.getPosition() - 2.0 * settings.getEdgeSpacing() < segment.getPosition() && segment.getPosition() < element.getPosition() + 2.0 * settings.getEdgeSpacing()) {
                horizontal = false;
                if (OrthogonalEdgeRouter2.DEBUG == 0) {
                    return horizontal;
                }
            }
        }

        return true;
    }

    private Comparator createComparator(NodeMap routingCosts) {
        return new CostComparator(this, routingCosts);
    }

    private void reportDebugInfo(LayoutGraph graph, List[] boxes) {
        long v2 = mask ^ 0x77ac4856a8c8L;
        DataAcceptor dataAcceptor = (DataAcceptor)graph.getDataProvider("y.layout.router.BusRouter.DEBUG_INFO_DPKEY");

        for(int j = 0; j < boxes.length; ++j) {
            Iterator it = boxes[j].iterator();

            while(it.hasNext()) {
                Rectangle2D rectangle = (Rectangle2D)it.next();
                Node n = graph.createNode();
                graph.setSize(n, rectangle.getWidth(), rectangle.getHeight());
                graph.setLocation(n, rectangle.getX(), rectangle.getY());
                dataAcceptor.set(n, "bbRectangle");
                if (OrthogonalEdgeRouter2.DEBUG != 0) {
                    return;
                }

                if (OrthogonalEdgeRouter2.DEBUG != 0) {
                    break;
                }
            }

            if (OrthogonalEdgeRouter2.DEBUG != 0) {
                break;
            }
        }

    }

    /**
     * Signed gap between intervals [t1,t2] and [t3,t4]: t4 - t1 (negative) when the second ends
     * before the first starts, t3 - t2 (positive) when it starts after the first ends, and 0
     * otherwise. [0,10] and [15,20] give 5, [20,30] and [0,5] give -15, and touching ends give 0.
     */
    private static double intervalGap(double t1, double t2, double t3, double t4) {
        return t4 < t1 ? t4 - t1 : (t2 < t3 ? t3 - t2 : 0.0D);
    }

    private static double segmentOverlap(LineSegment one, LineSegment other, boolean horizontal) {
        double b1 = horizontal ? one.getX1() : one.getY1();
        double a1 = horizontal ? one.getX2() : one.getY2();
        double min1 = Math.min(b1, a1);
        double max1 = Math.max(b1, a1);
        b1 = horizontal ? other.getX1() : other.getY1();
        a1 = horizontal ? other.getX2() : other.getY2();
        double min2 = Math.min(b1, a1);
        double max2 = Math.max(b1, a1);
        return intervalGap(min1, max1, min2, max2);
    }

    /**
     * Projects both rectangles onto the x axis when horizontal, otherwise onto the y axis, and
     * returns intervalGap of the two projections.
     */
    private static double boxOverlap(Rectangle2D r1, Rectangle2D r2, boolean horizontal) {
        double b1 = horizontal ? r1.getX() : r1.getY();
        double a1 = horizontal ? r1.getX() + r1.getWidth() : r1.getY() + r1.getHeight();
        double b2 = horizontal ? r2.getX() : r2.getY();
        double a2 = horizontal ? r2.getX() + r2.getWidth() : r2.getY() + r2.getHeight();
        return intervalGap(b1, a1, b2, a2);
    }

    /**
     * Coordinates are rounded inward (ceil for minimums, floor for maximums) so the segment stays
     * inside the box. For example, box x 10.3..50.7, y 20..30 with NONE and horizontal gives
     * (11,25)-(50,25). With snap, values are snapped to the grid, and null is returned if
     * snapping yields NaN or an empty range.
     */
    static LineSegment createSegment(Rectangle2D rectangle, byte side, boolean horizontal, boolean snap, Point gridOrigin, int gridSpacing) {
        double position;
        boolean alongX;
        // Chooses the cross-axis position and the running axis. NONE uses the centre, rounded up,
        // with the given orientation. RIGHT and LEFT give a vertical segment at floor(maxX) or
        // ceil(minX), and BOTTOM and TOP a horizontal one at floor(maxY) or ceil(minY).
        switch(side) {
        case 0:
            alongX = horizontal;
            position = horizontal ? Math.ceil(rectangle.getCenterY()) : Math.ceil(rectangle.getCenterX());
            if (OrthogonalEdgeRouter2.DEBUG != 0) {
                return null;
            }
            break;
        case 1:
            position = Math.floor(rectangle.getMaxX());
            alongX = false;
            break;
        case 2:
            position = Math.floor(rectangle.getMaxY());
            alongX = true;
            break;
        case 3:
            position = Math.ceil(rectangle.getMinX());
            alongX = false;
            break;
        case 4:
            position = Math.ceil(rectangle.getMinY());
            alongX = true;
            break;
        default:
            return null;
        }

        // Extent along the running axis, rounded inward. Without snapping, a box at x 10.2..10.8
        // gives min 11 and max 10, and a segment is still returned.
        double min = alongX ? Math.ceil(rectangle.getMinX()) : Math.ceil(rectangle.getMinY());
        double max = alongX ? Math.floor(rectangle.getMaxX()) : Math.floor(rectangle.getMaxY());
        if (snap) {
            // Grid origin component on the running axis, truncated to int: 12.7 becomes 12 and
            // -3.5 becomes -3.
            int origin = (int)(alongX ? gridOrigin.getX() : gridOrigin.getY());
            position = GeometryUtil.snapPosition(position, origin, gridSpacing, alongX ? rectangle.getMinY() : rectangle.getMinX(), alongX ? rectangle.getMaxY() : rectangle.getMaxX());
            min = GeometryUtil.snapBound(min, origin, gridSpacing, true);
            max = GeometryUtil.snapBound(max, origin, gridSpacing, false);
            if (Double.isNaN(position) || Double.isNaN(min) || Double.isNaN(max) || max < min) {
                return null;
            }
        }

        return alongX ? new LineSegment(min, position, max, position) : new LineSegment(position, min, position, max);
    }

    static Rectangle2D toRectangle(NodeBounds rc) {
        return new Rectangle2D.Double(rc.getX(), rc.getY(), rc.getWidth(), rc.getHeight());
    }

    /**
     * True for a null array; with DEBUG at zero it also returns true when any element is empty,
     * checking in order and stopping at the first empty one.
     */
    static boolean anyEmpty(Collection[] collections) {
        if (collections == null) {
            return true;
        } else {
            for(int i = 0; i < collections.length; ++i) {
                boolean empty = collections[i].isEmpty();
                if (OrthogonalEdgeRouter2.DEBUG != 0) {
                    return empty;
                }

                if (empty) {
                    return true;
                }

                if (OrthogonalEdgeRouter2.DEBUG != 0) {
                    break;
                }
            }

            return false;
        }
    }

    static GeometryUtil getConfig(BusRouter router) {
        return router.settings;
    }

    static boolean checkActive(BusRouter router) {
        return router.active;
    }
}
