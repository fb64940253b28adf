/*
 * Wraps a LineSegment as a routing candidate. The constructor stores the segment with its
 * endpoints ordered, its length as cost, the given box or the segment's own bounding box, its
 * orientation and a pinned flag. attach later places a node in the layout graph covering the
 * segment, padded to at least MIN_SIZE per side, and getHandle returns that node, or null before
 * attach.
 */
package app.layout2;

import app.graph.Node;
import app.layout.core.LayoutGraph;

import java.awt.geom.Rectangle2D;

class RoutedSegment {

    /**
     * Minimum width and height of the handle node, so a segment of zero thickness still covers an
     * area; see attach for an example.
     */
    static final double MIN_SIZE = 4.0;

    private final LineSegment normalized;

    private final double cost;

    private final Rectangle2D bounds;

    private final boolean horizontal;

    private final boolean pinned;

    private Node handle;

    RoutedSegment(LineSegment segment) {
        this(segment, false, (Rectangle2D)null);
    }

    RoutedSegment(LineSegment segment, boolean pinned, Rectangle2D rectangle) {
        normalized = normalize(segment);
        // Length from start to end as computed by Point.distanceTo on the segment as given.
        cost = segment.getStart().distanceTo(segment.getEnd());
        bounds = rectangle != null ? rectangle : new Rectangle2D.Double(Math.min(segment.getX1(), segment.getX2()), Math.min(segment.getY1(), segment.getY2()), Math.abs(segment.getX2() - segment.getX1()), Math.abs(segment.getY2() - segment.getY1()));
        this.pinned = pinned;
        // Horizontal only when both y values are equal; a single point also counts as horizontal,
        // and every other segment is treated as vertical by getPosition.
        horizontal = segment.getY1() == segment.getY2();
    }

    boolean isHorizontal() {
        return horizontal;
    }

    LineSegment getSegment() {
        return normalized;
    }

    Rectangle2D getBounds() {
        return bounds;
    }

    double getCost() {
        return cost;
    }

    /**
     * Cross-axis coordinate, y for a horizontal segment and x otherwise; isFreeSlot compares
     * segments by it.
     */
    double getPosition() {
        return horizontal ? normalized.getY1() : normalized.getX1();
    }

    boolean isPinned() {
        return pinned;
    }

    /**
     * Creates the handle once, and later calls return at once. A horizontal segment
     * (10,50)-(30,50) has height 0, so it is padded by 2 on each side to a node at (10,48) of size
     * 20 x 4.
     */
    void attach(LayoutGraph graph) {
        if (handle != null) {
            return;
        }

        double width = Math.abs(normalized.getX2() - normalized.getX1());
        double height = Math.abs(normalized.getY2() - normalized.getY1());
        double x = Math.min(normalized.getX1(), normalized.getX2());
        double y = Math.min(normalized.getY1(), normalized.getY2());
        double half;
        if (width < MIN_SIZE) {
            half = (MIN_SIZE - width) / 2.0D;
            width = MIN_SIZE;
            x -= half;
        }

        if (height < MIN_SIZE) {
            half = (MIN_SIZE - height) / 2.0D;
            height = MIN_SIZE;
            y -= half;
        }

        handle = graph.createNode();
        graph.setSize(handle, width, height);
        graph.setLocation(handle, x, y);
    }

    Node getHandle() {
        return handle;
    }

    /**
     * Orders the endpoints by x, then by y when x is equal, returning the same instance when they
     * are already in order; (30,5)-(10,5) becomes (10,5)-(30,5).
     */
    static LineSegment normalize(LineSegment segment) {
        if (segment.getX1() < segment.getX2()) {
            return segment;
        } else if (segment.getX1() > segment.getX2()) {
            return new LineSegment(segment.getEnd(), segment.getStart());
        } else {
            return segment.getY1() <= segment.getY2() ? segment : new LineSegment(segment.getEnd(), segment.getStart());
        }
    }
}
