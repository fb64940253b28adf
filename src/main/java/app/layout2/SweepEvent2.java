/*
 * Holds one point event of a sweep along one axis, and orders events by their coordinate on that
 * axis, breaking ties by event kind. The horizontal flag picks which coordinate
 * Geometry.coordinateOf reads, both for this event and for the event it is compared with.
 */
package app.layout2;

import app.table.BitVectorKey;
import app.util.IntCompare;

/**
 * Event of a sweep line algorithm.
 */
class SweepEvent2 implements Comparable {
    private static final int START = 0;
    private static final int POINT = 1;
    private static final int END = 2;

    private final int type;
    private final app.geom.Point point;
    private final app.geom.Point otherPoint;
    private final boolean horizontal;
    private final boolean fixed;

    /**
     * Builds a POINT event with no other point and with fixed set to false.
     */
    private SweepEvent2(app.geom.Point point, boolean horizontal) {
        this(point, null, POINT, horizontal, false);
    }

    private SweepEvent2(app.geom.Point point, app.geom.Point otherPoint,
                       int type, boolean horizontal,
                       boolean fixed) {
        this.otherPoint = otherPoint;
        this.type = type;
        this.point = point;
        this.horizontal = horizontal;
        this.fixed = fixed;
    }

    private int getType() {
        return type;
    }

    private double getSweepValue() {
        return app.geom.Geometry.coordinateOf(point, horizontal);
    }

    private app.geom.Point getPoint() {
        return point;
    }

    private boolean isHorizontal() {
        return horizontal;
    }

    public boolean isFixed() {
        return fixed;
    }

    /**
     * Events lower on the sweep axis come first. When GeometryUtil.compare reports equal
     * coordinates, START (0) sorts before POINT (1), which sorts before END (2). The cast throws
     * ClassCastException for any other type.
     */
    public int compareTo(Object o) {
        SweepEvent2 event = (SweepEvent2) o;
        int cmp = GeometryUtil.compare(getSweepValue(), event.getSweepValue());
        if (cmp == 0) {
            return IntCompare.compare(getType(), event.getType());
        }
        return cmp;
    }

    public String toString() {
        return "SweepEvent ["
                + typeName(type)
                + ", horizontal="
                + horizontal
                + ", fixed="
                + fixed
                + ", " + point
                + ']';
    }

    /**
     * A code outside the three constants falls back to NONE.
     */
    private static String typeName(int type) {
        switch (type) {
            case START:
                return "START";
            case POINT:
                return "POINT";
            case END:
                return "END";
            default:
                return "NONE";
        }
    }

    private static final long decryptKey = BitVectorKey.createKey(-6269803446790842569L, -4912249982101199660L, null).xorInto(4249321225938L);

}
