/*
 * Represents the opening or closing of a sweep object at one x position, covering a y interval.
 * Events sort by x, and at equal x opening events come before closing ones. openEventCount is
 * mutable and is not set here.
 */
package app.layout2;

import app.util.IntCompare;

class SweepEvent implements Comparable
{
    final boolean open;
    final double x;
    final double yBegin;
    final double yEnd;
    final SweepObject graphicalObject;
    int openEventCount;

    SweepEvent(boolean open,
               SweepObject graphicalObject)
    {
        this(open, 0d, 0d, 0d, graphicalObject);
    }

    SweepEvent(boolean open,
               double x, double yBegin, double yEnd,
               SweepObject graphicalObject)
    {
        this.open = open;
        this.graphicalObject = graphicalObject;
        this.x = x;

        // The bounds are stored in order, so (8, 3) gives yBegin 3 and yEnd 8.
        if (yBegin < yEnd) {
            this.yBegin = yBegin;
            this.yEnd = yEnd;
        }
        else {
            this.yBegin = yEnd;
            this.yEnd = yBegin;
        }
    }

    @Override
    public int compareTo(Object o)
    {
        SweepEvent e = (SweepEvent) o;

        int r = IntCompare.compare(x, e.x);
        if (r != 0) {
            return r;
        }
        else if (open) {
            return e.open ? 0 : -1;
        }
        else {
            return e.open ? 1 : 0;
        }
    }

    @Override
    public String toString()
    {
        return "Event{" +
                "open=" + open +
                ", x=" + x +
                ", yBegin=" + yBegin +
                ", yEnd=" + yEnd +
                ", openEventCount=" + openEventCount +
                ", graphicalObject=" + graphicalObject +
                '}';
    }

}
