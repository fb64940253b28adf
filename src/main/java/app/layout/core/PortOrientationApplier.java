package app.layout.core;

import app.geom.OrientedBox;
import app.geom.Point;
import app.geom.Vector2D;
import app.graph.DataProvider;
import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.Graph;

import java.util.HashMap;
import java.util.Map;

/**
 * Compensates the layout orientation of a graph for the port points of its edge layouts.
 * <p>
 * {@link #rotatePorts(Graph)} brings all port points of a graph into a standard orientation and
 * {@link #restorePorts(Graph)} puts the original port points back.
 * {@link #register(Graph, EdgeLayout, Side)} and {@link #unregister(Graph, EdgeLayout)} do the same
 * for a single edge layout.
 * </p>
 */
public class PortOrientationApplier {
    private static final String ORIENTATION_KEY = "PARTITION_ORIENTATION_DPKEY";
    /**
     * Maps each registered edge layout to its original port and rotated side. register adds
     * entries and unregister removes them.
     */
    private final Map edgeStates;
    /**
     * Maps each port produced by rotatePorts to the original it replaced. Entries are kept after
     * restorePorts.
     */
    private final Map originalPorts;

    public PortOrientationApplier() {
        edgeStates = new HashMap();
        originalPorts = new HashMap();
    }

    /**
     * @param graph the current graph
     * @return the orientation used by layout or 0 by default.
     */
    private static byte getOrientation(final Graph graph) {
        // The provider is queried with the graph itself as key and must return an
        // OrientationStage. Without the provider the orientation is 0.
        final DataProvider orientations = graph.getDataProvider(ORIENTATION_KEY);
        if(orientations != null) {
            return ((OrientationStage)orientations.get(graph)).getOrientation();
        }
        return 0;
    }

    /**
     * @param graph the current graph
     * @return true if current orientation is mirrored
     */
    static boolean isMirrored(final Graph graph) {
        final DataProvider orientations = graph.getDataProvider(ORIENTATION_KEY);
        if(orientations != null) {
            final OrientationStage stage = (OrientationStage)orientations.get(graph);
            // True when the stage mirrors its own current orientation; false when no
            // provider is registered.
            return stage.isMirrored(stage.getOrientation());
        }
        return false;
    }

    /**
     * Brings all the port points stored in the EdgeLayout's of the given graph into a standard orientation.
     *
     * @param graph The graph to consider
     */
    public void rotatePorts(final Graph graph) {
        final DataProvider edgeLayouts = graph.getDataProvider(ElementLayoutKeys.EDGE_KEY);
        if (edgeLayouts != null) {
            //update the stored points for each edge
            for (EdgeCursor it = graph.edges(); it.ok(); it.next()) {
                final Edge edge = it.edge();
                final EdgeLayout[] layouts = (EdgeLayout[]) edgeLayouts.get(edge);
                if (layouts != null) {
                    for (int i = 0; i < layouts.length; i++) {
                        final EdgeLayout edgeLayout = layouts[i];
                        final PortPoint origin = edgeLayout.getPortPoint();
                        // rotatePort returns a new object, so the original stays intact for
                        // restorePorts.
                        final PortPoint temp = rotatePort(origin);
                        originalPorts.put(temp, origin);
                        edgeLayout.setPortPoint(temp);
                    }
                }
            }
        }
    }

    /**
     * Undoes the port orientation applied to the given graph's port points in the EdgeLayout's.
     *
     * @param graph The graph to consider
     */
    public void restorePorts(final Graph graph) {
        final DataProvider edgeLayouts = graph.getDataProvider(ElementLayoutKeys.EDGE_KEY);
        if (edgeLayouts != null) {
            //update the stored points for each edge
            for (EdgeCursor it = graph.edges(); it.ok(); it.next()) {
                final Edge edge = it.edge();
                final EdgeLayout[] layouts = (EdgeLayout[]) edgeLayouts.get(edge);
                if (layouts != null) {
                    for (int i = 0; i < layouts.length; i++) {
                        final EdgeLayout edgeLayout = layouts[i];
                        final PortPoint temp = edgeLayout.getPortPoint();
                        // A port point with no entry in originalPorts makes get return null, and
                        // that null is what gets set.
                        edgeLayout.setPortPoint((PortPoint) originalPorts.get(temp));
                    }
                }
            }
        }
    }

    /**
     * Stores the original port point of the given edge layout together with the rotated side and replaces
     * the port point by its orientation compensated form. Does nothing if the edge layout is already registered.
     * The method {@link #unregister(Graph, EdgeLayout)} restores the original port point.
     *
     * @param graph the graph that holds the orientation
     * @param edgeLayout the edge layout which contains the edge's port point which should be compensated
     * @param side the current side of the edge on the graph
     */
    public void register(final Graph graph, final EdgeLayout edgeLayout, final Side side) {
        // Registering twice keeps the first stored state, so unregister restores the port seen at
        // the first call.
        if(!edgeStates.containsKey(edgeLayout)) {
            final PortPoint origPort = edgeLayout.getPortPoint();

            final Side rotatedSide = rotateSide(graph, side);
            final EdgeState edgeState = new EdgeState(origPort, rotatedSide);
            edgeStates.put(edgeLayout, edgeState);

            final PortPoint newPort = computeRotatedPort(graph, rotatePort(origPort), rotatedSide);
            // The port is set before applyAngle, which reads it from the edge layout. The angle
            // uses the unrotated side.
            edgeLayout.setPortPoint(newPort);

            // apply the angle of the original side to the edge layout
            applyAngle(edgeLayout, side);
        }
    }

    /**
     * Returns a copy of the given port point with its groups set to a standardized orientation.
     *
     * @param origin the original port point of an edge
     * @return the rotated point which contains a standardized orientation
     */
    private PortPoint rotatePort(final PortPoint origin) {
        // The origin is copied and never modified. For each group the first matching test wins, so
        // a port that is both top and right gets the top value.
        final PortPoint temp = new PortPoint(origin);

        if (origin.isTop()) {
            temp.setGroupA((byte)4);
        } else if (origin.isRight()) {
            temp.setGroupA((byte)1);
        } else {
            temp.setGroupA((byte)2);
        }

        if (origin.isBottom()) {
            temp.setGroupB((byte)8);
        } else if (origin.isLeft()) {
            temp.setGroupB((byte)16);
        } else {
            temp.setGroupB((byte)32);
        }

        if (origin.isInner()) {
            temp.setGroupC((byte)1);
        } else if (origin.isOuter()) {
            temp.setGroupC((byte)2);
        } else {
            temp.setGroupC((byte)4);
        }

        if (origin.isHorizontal()) {
            temp.setGroupD((byte)2);
        } else {
            temp.setGroupD((byte)1);
        }

        if (origin.isReversed()) {
            temp.setGroupE((byte)1);
        } else {
            temp.setGroupE((byte)2);
        }

        if (origin.isFlipped()) {
            temp.setGroupF((byte)1);
        } else {
            temp.setGroupF((byte)2);
        }

        return temp;
    }

    /**
     * Undoes the changes which have been applied to the edge layout by the method
     * {@link #register(Graph, EdgeLayout, Side)} and rotates the center of its path according to the orientation.
     *
     * @param graph the graph that holds the orientation
     * @param edgeLayout the edge layout to adjust
     */
    public void unregister(final Graph graph, final EdgeLayout edgeLayout) {
        // The center is rotated even for an unregistered edge layout. It is read before the port
        // and direction change and is written back last.
        final Point pathCenter = rotatePoint(graph, edgeLayout.getPath().getCenter());
        final EdgeState edgeState = (EdgeState) edgeStates.get(edgeLayout);
        if (edgeState != null) {
            // The rotated original port is set only for applyAngle to read; the original port
            // replaces it right after.
            edgeLayout.setPortPoint(rotatePort(EdgeState.getPort(edgeState)));
            applyAngle(edgeLayout, EdgeState.getSide(edgeState));
            edgeLayout.setPortPoint(EdgeState.getPort(edgeState));
            edgeStates.remove(edgeLayout);
        }
        edgeLayout.getPath().setCenter(pathCenter);
    }

    private PortPoint computeRotatedPort(final Graph graph,final PortPoint port, final Side dir) {
        final PortPoint result = new PortPoint(port);
        result.setGroupB(computeGroup(graph, port, dir));

        // Groups C to F get fixed values here, whatever the input port holds.
        result.setGroupC((byte)1);

        double angle = computeAngle(graph, port, dir);
        // Mirror and shift adjustments apply only to rotated ports.
        if (port.isRotated()) {
            if (result.isMirrored()) {
                angle = Math.PI - angle;
            }
            if (result.isShifted()) {
                angle += Math.PI;
            }
        }
        result.setAngle(angle);

        result.setGroupD((byte)2);
        result.setGroupE((byte)1);
        result.setGroupF((byte)1);

        return result;
    }

    private byte computeGroup(final Graph graph, final PortPoint port, final Side side) {
        byte group = port.getOrientation();

        // flipGroup may run twice: 16 becomes 32 and then 16 again, while any other group becomes
        // 8 and stays 8.
        if (port.isOuter() && (side == Side.RIGHT || side == Side.BOTTOM)
                || port.isCentered() && (side == Side.RIGHT || side == Side.TOP)) {
            // swap groups 16 and 32
            group = flipGroup(group);
        }

        // swap once more for mirrored orientations
        if (isMirrored(graph)) {
            group = flipGroup(group);
        }
        return group;
    }

    private double computeAngle(final Graph graph, final PortPoint port, final Side dir) {
        double angle = port.getAngle();

        // Horizontal ports get no side offset. Otherwise each side adds a quarter turn, e.g.
        // BOTTOM adds π, and a null side adds nothing. The sum is not reduced into 0 to 2π.
        if (port.isHorizontal()) {
            angle += 0;
        } else if (dir == Side.TOP) {
            angle += 0;
        } else if (dir == Side.LEFT) {
            angle += 3 * Math.PI / 2;
        } else if (dir == Side.BOTTOM) {
            angle += Math.PI;
        } else if (dir == Side.RIGHT) {
            angle += Math.PI / 2;
        }

        // mirror the angle for mirrored orientations
        if (isMirrored(graph)) {
            // Example: 0 becomes π, while π/2 stays π/2.
            angle = Math.PI - angle;
        }
        return angle;
    }

    /**
     * Rotates the given point so it contains the position after rotating the orientation.
     *
     * @return The new point
     */
    private Point rotatePoint(final Graph graph, final Point point) {
        // Example: (3, 1) becomes (-1, -3) for orientation 2 unmirrored, and (-1, 3) for
        // orientation 0 mirrored. Orientations outside 0 to 3 return the point unchanged.
        final byte orientation = getOrientation(graph);

        if (isMirrored(graph)) {
            switch (orientation) {
                case 0:
                    return new Point(-point.getY(), point.getX());
                case 1:
                    return new Point(point.getX(), point.getY());
                case 2:
                    return new Point(point.getY(), -point.getX());
                case 3:
                    return new Point(-point.getX(), -point.getY());
                default:
                    return point;
            }
        } else {
            switch (orientation) {
                case 0:
                    return point;
                case 1:
                    return new Point(point.getX(), -point.getY());
                case 2:
                    return new Point(-point.getY(), -point.getX());
                case 3:
                    return new Point(-point.getX(), point.getY());
            }
            return point;
        }
    }

    /**
     * Rotates a side according to the current layout orientation of the given graph.
     *
     * @param graph the graph that contains information about the current orientation
     * @param dir the side to rotate
     * @return the input rotation corresponds to the orientation, or null if current graph orientation is not supported
     */
    private static Side rotateSide(final Graph graph, final Side dir) {
        final boolean mirrored = isMirrored(graph);

        final Side temp;
        // Mirroring flips only vertical sides, and does so before the rotation. Orientations
        // outside 0 to 3 yield null.
        if (mirrored && dir.isVertical()) {
            temp = dir.opposite();
        } else {
            temp = dir;
        }
        switch (getOrientation(graph)) {
            case 0:
                return temp;
            case 1:
                return temp.rotateClockwise();
            case 2:
                return temp.opposite();
            case 3:
                return temp.rotateCounterClockwise();
        }
        return null;
    }

    /**
     * Rotates a side according to a given orientation and mirror mask.
     * Same as {@link #rotateSide(Graph, Side)}, without having to use a graph.
     *
     * @param dir the side that will be rotated
     * @param degree the orientation (0 to 3)
     * @param mirrorMask mask that tells for which orientations the side is mirrored first
     * @return the rotated side, or null if the orientation is not supported
     */
    public static Side rotateSideBy(final Side dir, final byte degree, final int mirrorMask) {
        final Side temp;
        // Same steps as rotateSide, but the mirror flag comes from the mask. Callers must handle
        // null for degrees outside 0 to 3.
        if (testBit(degree, mirrorMask) && dir.isVertical()) {
            temp = dir.opposite();
        } else {
            temp = dir;
        }

        switch (degree) {
            case 0:
                return temp;
            case 1:
                return temp.rotateClockwise();
            case 2:
                return temp.opposite();
            case 3:
                return temp.rotateCounterClockwise();
        }
        return null;
    }

    /**
     * Tests whether the bit that belongs to the given orientation is set in the given mask.
     *
     * @param degree the orientation (0 to 3)
     * @param mask the tested mask
     * @return true if the bit of the orientation is set
     */
    public static boolean testBit(final byte degree, final int mask) {
        // The bits are not in ascending order: mask 0x0A covers orientations 1 and 3. Any other
        // degree yields false.
        switch (degree) {
            case 0:
                return (0x01 & mask) != 0;
            case 1:
                return (0x08 & mask) != 0;
            case 2:
                return (0x04 & mask) != 0;
            case 3:
                return (0x02 & mask) != 0;
        }
        return false;
    }

    /**
     * Swaps the groups 16 and 32; any other group becomes 8.
     *
     * @param group the group as byte value
     */
    private byte flipGroup(final byte group) {
        switch (group) {
            case 0x10:
                return 0x20;
            case 0x20:
                return 0x10;
        }
        // 8 also maps to 8.
        return 0x08;
    }

    /**
     * Sets the direction of the edge layout's path from its port point and the given side.
     *
     * @param edgeLayout the edge layout to adjust
     * @param side the side for the angle offset adjustment 
     */
    public static void applyAngle(final EdgeLayout edgeLayout, final Side side) {
        // The port is read from the edge layout, so callers must set the intended port first. The
        // path is changed in place and then set back.
        final Vector2D offset = computeOffset(edgeLayout.getPortPoint(), side);
        final OrientedBox path = edgeLayout.getPath();
        path.setDirection(offset.getX(), offset.getY());
        edgeLayout.setPath(path);
    }

    /**
     * Returns the direction vector for the given port point and side.
     *
     * @param port port point whose angle is used
     * @param side the side for the angle offset adjustment 
     */
    public static Vector2D computeOffset(final PortPoint port, final Side side) {
        double angle = 0;
        // A fixed port ignores the side; a null or unknown side also gives 0.
        if (port.isFixed()) {
            angle = 0;
        }
        else if (Side.TOP.equals(side)) {
            angle = 0;
        }
        else if (Side.RIGHT.equals(side)) {
            angle = Math.PI / 2;
        }
        else if (Side.BOTTOM.equals(side)) {
            angle = Math.PI;
        }
        else if (Side.LEFT.equals(side)) {
            angle = 3 * Math.PI / 2;
        }

        // get port angle
        double portAngle = port.getAngle();

        // adapt result angle according to shift and flip
        if (port.isRotated()) {
            // For rotated ports only, mirroring negates the port angle and shifting subtracts π.
            if (port.isMirrored()) {
                portAngle = -portAngle;
            }
            if (port.isShifted()) {
                portAngle -= Math.PI;
            }
        }

        // Example: side RIGHT with an unrotated port angle of π/2 sums to π, giving about (0, 1).
        return angleVector(angle + portAngle);
    }


    /**
     * Returns the unit vector for the given angle, where angle 0 points to negative y.
     */
    public static Vector2D angleVector(final double r) {
        // Example: 0 gives (0, -1) and π/2 gives about (1, 0).
        return new Vector2D(Math.sin(r), -Math.cos(r));
    }

}
