package app.layout2;

import app.geom.Point;

class OrthogonalSegment
{
    public Point start;
    public Point end;
    private EndpointInfo[] ports;
    protected boolean vertical;
    private boolean fixed;
    /**
     * The range starts inverted, with minimum above maximum, so that a min or max against any
     * float value returns that value.
     */
    float minimum = Float.MAX_VALUE;
    float maximum = -Float.MAX_VALUE;
    boolean marked;

    /**
     * Construct a new OrthogonalSegment from (x1,y1) to (x2,y2), either vertical or horizontal
     *
     * @param x1       The x coordinate of the first tip
     * @param y1       The y coordinate of the first tip
     * @param x2       The x coordinate of the second tip
     * @param y2       The y coordinate of the second tip
     * @param vertical Whether the segment is vertical
     */
    public OrthogonalSegment(double x1, double y1, double x2, double y2, boolean vertical)
    {
        this.start = new Point(x1, y1);
        this.end = new Point(x2, y2);
        this.ports = new EndpointInfo[2];
        this.vertical = vertical;
    }

    /**
     * Index 0 holds the first port and index 1 the second. Both are null until this is called.
     */
    public void setPorts(EndpointInfo p1, EndpointInfo p2)
    {
        ports[0] = p1;
        ports[1] = p2;
    }

    /**
     * Once set, the fixed state cannot be cleared.
     */
    public void fix()
    {
        fixed = true;
    }

    public EndpointInfo getFirstPort()
    {
        return ports[0];
    }

    public EndpointInfo getSecondPort()
    {
        return ports[1];
    }

    public double getLength()
    {
        // For a vertical segment this measures x and getCrossLength measures y. For a horizontal
        // one the axes swap. Either can be negative when end precedes start.
        return vertical ? (end.x - start.x) : (end.y - start.y);
    }

    public double getCrossLength()
    {
        return vertical ? end.y - start.y : end.x - start.x;
    }

    public double getCenterX()
    {
        return (start.x + end.x) / 2.0d;
    }

    public double getCenterY()
    {
        return (start.y + end.y) / 2.0d;
    }

    /**
     * getStart and getEnd give the coordinate across the direction, x for vertical, and
     * getAxisStart and getAxisEnd give the coordinate along it.
     */
    public double getStart()
    {
        return vertical ? start.x : start.y;
    }

    public double getEnd()
    {
        return vertical ? end.x : end.y;
    }

    public double getAxisStart()
    {
        return vertical ? start.y : start.x;
    }

    public double getAxisEnd()
    {
        return vertical ? end.y : end.x;
    }

    public boolean isVertical()
    {
        return vertical;
    }

    public boolean isFixed()
    {
        return fixed;
    }

    public String toString()
    {
        return "[" + (vertical ? "vertical" : "horizontal") + ";(" + start + ")(" + end + ")]";
    }

}
