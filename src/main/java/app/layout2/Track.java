/*
 * Holds one layout track: an axis-aligned extent from its superclass, forward and backward
 * neighbor lists, left and right lists, and a coordinate-sorted list of edge end points.
 * addNeighbor and removeNeighbor change only this track's lists, so callers keep both sides of a
 * link in step. detachNeighbors instead edits the opposite list of every neighbor. End points go
 * in through addInterval or insertInterval and come out through removeInterval or eraseInterval,
 * while captureBounds copies the current extent into minX or maxX.
 */
package app.layout2;

import app.graph.CellList;
import app.graph.Edge;
import app.graph.ItemCursor;
import app.graph.ListCell;

// work with Track objects on either X or Y axis
class Track extends OrthogonalSegment {
protected double minX;	// start captured by captureBounds
protected double maxX;	// end captured by captureBounds
protected double minY;
protected double maxY;

private int slot;	// linear position in set, if known

protected CellList	intervals;	// end points along the track, sorted by coordinate

protected boolean enabled;

/**
 * Created with the object, so the neighbor methods use both lists without null checks; left and
 * right below stay null until their setters run.
 */
public CellList forward = new CellList();	// forward neighbors
public CellList backward = new CellList();	// backward neighbors

public CellList left;

public CellList right;

public Track ( double start , double end , double axisStart , double axisEnd , boolean horizontal ) {
    // the segment reads start/end and axisStart/axisEnd from x and y by its flag
    super(horizontal ? start : axisStart, horizontal ? axisStart : start,
            horizontal ? end : axisEnd, horizontal ? axisEnd : end, horizontal);
}

public void setEnabled(boolean en) { this.enabled = en; }
public void setMinX(double mX) { this.minX = mX; }
public void setMaxX(double mX) { this.maxX = mX; }
public void setLeft(CellList left) { this.left = left; }
public void setRight(CellList right) { this.right = right; }
public void setMaxY(double mY) { this.maxY = mY; }
public void setMinY(double mY) { this.minY = mY; }
public void setSlot(int s) { this.slot = s; }

public boolean getEnabled() { return this.enabled; }
public double getMinX() { return this.minX; }
public double getMaxX() { return this.maxX; }
public double getMaxY() { return this.maxY; }
public double getMinY() { return this.minY; }
public int getSlot() { return this.slot; }

public CellList getIntervals() { return this.intervals; }
public boolean hasIntervals() { return (this.intervals != null); }


/**
 * isLast picks forward, otherwise backward; every element of space is appended, including ones
 * already present.
 */
public void attachTo(boolean isLast, CellList space) {
    if(isLast) {
        this.forward.addAll(space);
    } else {
        this.backward.addAll(space);
    }
    return;
}

public void addNeighbor ( boolean forward , Track neighbor ) {
    CellList space;
    if (forward)
        space = this.forward;
    else
        space = this.backward;
    space.add(neighbor);
    return;
}

public void removeNeighbor ( boolean forward , Track neighbor ) {
    CellList space;
    if (forward)
        space = this.forward;
    else
        space = this.backward;

    // Only the first identical entry is removed, so a neighbor added twice remains once.
    ItemCursor spaceIter = space.cursor();
    while (spaceIter.ok()) {
        if (neighbor == spaceIter.current()) {
            space.removeAt(spaceIter);
            return;
        }
        spaceIter.next();
    }
    return;
}

public void clearNeighbors(boolean forward) {
    CellList space;
    if (forward)
        space = this.forward;
    else
        space = this.backward;
    space.clear();
    return;
}

// remove this track from its neighbors' opposite lists, or replace it there by t
public void detachNeighbors( boolean forward , Track t) {
    CellList space;
    if (forward)
        space = this.forward;
    else
        space = this.backward;
    // With null, every occurrence of this track in each neighbor's opposite list is removed; with
    // t, each occurrence is overwritten in place, so the neighbor's order is kept. This track's
    // own list is left untouched either way.
    if (t == null) {
        ItemCursor spaceIter = space.cursor();
        while (spaceIter.ok()) {
            Track neighbor = (Track)spaceIter.current();
            CellList opposite;
            if (forward)
                opposite = neighbor.backward;
            else
                opposite = neighbor.forward;
            ItemCursor tsiIter = opposite.cursor();
            while (tsiIter.ok()) {
                Track tsi = (Track)tsiIter.current();
                if (this == tsi) {
                    opposite.removeAt(tsiIter);
                }
                tsiIter.next();
            }
            spaceIter.next();
        }
        return;
    } else {
        ItemCursor spaceIter = space.cursor();
        while (spaceIter.ok()) {
            Track neighbor = (Track)spaceIter.current();
            CellList opposite; 
            if (forward)
                opposite = neighbor.backward;
            else
                opposite = neighbor.forward;
            ListCell tsiIter = opposite.firstCell();
            while (tsiIter != null) {
                Track tsi = (Track)tsiIter.getInfo();
                if (this == tsi) {
                    opposite.setInfo(tsiIter, t);
                }
                tsiIter = opposite.cellAfter(tsiIter);
            }
            spaceIter.next();
        }
        return;
    }
}

// add an end point at the given coordinate, kept sorted by coordinate
public void addInterval(Edge edge , double coord , byte side , boolean isSource) {
    if ((coord < this.getStart()) || (coord > this.getEnd())) {
        return;
    }
    if (this.intervals != null) {
        boolean done = false;
        ListCell li = this.intervals.firstCell();
        while ((li != null) && !done) {
            EndpointInfo ri = (EndpointInfo)li.getInfo();
            // Using <= places a new end point after all existing ones at the same coordinate, so
            // equal coordinates keep their insertion order; unlike insertInterval, no duplicate
            // check is made.
            if (ri.coordinate <= coord) {
                li = this.intervals.cellAfter(li);
            } else {
                EndpointInfo eI = new EndpointInfo(edge, coord, side, isSource);
                li = this.intervals.insertBefore(eI, li);
                done = true;
            }
        }
        if (!done) {
            EndpointInfo eI = new EndpointInfo(edge, coord, side, isSource);
            this.intervals.add(eI);
        }
        return;
    } else {
        this.intervals = new CellList();
        EndpointInfo eI = new EndpointInfo(edge, coord, side, isSource);
        this.intervals.add(eI);
        return;
    }
}

// putting another EndpointInfo into the interval list
public void insertInterval (EndpointInfo newEntry) {
    // The caller's object itself is stored, not a copy.
    if ((newEntry.coordinate < this.getStart()) || (newEntry.coordinate > this.getEnd())) {
        return;
    }
    if (this.intervals == null) {
        this.intervals = new CellList();
        this.intervals.add(newEntry);
        return;
    }
    boolean done = false;
    ListCell li = this.intervals.firstCell();
    while ((li != null) && !done) {
        EndpointInfo ri = (EndpointInfo)li.getInfo();
        if (ri.coordinate < newEntry.coordinate) {
            li = this.intervals.cellAfter(li);
        } else 
        if (ri.coordinate > newEntry.coordinate) {
            li = this.intervals.insertBefore(newEntry, li);
            done = true;
        } else {
            // An entry at the same coordinate with the same edge and end kind means the end point
            // is already there, and newEntry is dropped. Otherwise it goes after the
            // equal-coordinate entries; e.g. inserting at 4 into 2, 4 (other edge), 7 places it
            // just before 7.
            if ((ri.edge == newEntry.edge) && (ri.sourceEnd == newEntry.sourceEnd)) {
                done = true;
            } else {
                li = this.intervals.cellAfter(li);
            }
        }
    }
    if (!done) {
        this.intervals.add(newEntry);
    }
    return;
}

// removing an end-point along the track
public void removeInterval ( Edge edge , double coord , boolean isSource) {
    if (this.intervals == null) {
        return;
    }
    boolean done = false;
    ItemCursor iter = this.intervals.cursor();
    while (iter.ok() && !done) {
        EndpointInfo ep = (EndpointInfo)iter.current();
        // All three must match exactly, including the double coordinate; only the first such entry
        // is removed.
        if ((edge == ep.edge) && (coord == ep.coordinate) && (isSource == ep.sourceEnd)) {
            this.intervals.removeAt(iter);
            done = true;
        }
        iter.next();
    }
    return;
}

// removing an end-point along the track
public void eraseInterval (EndpointInfo pi) {
    if (this.intervals == null) {
        return;
    }
    boolean done = false;
    ItemCursor liter = this.intervals.cursor();
    while (liter.ok() && !done) {
        EndpointInfo _pi = (EndpointInfo)liter.current();
        // Matched by identity, so an equal but distinct EndpointInfo is not removed.
        if (pi == _pi) {
            this.intervals.removeAt(liter);
            done = true;
        }
        liter.next();
    }
    return;
}

/**
 * true copies the current start into minX and false copies the end into maxX; minY and maxY change
 * only through their setters.
 */
public void captureBounds(boolean minVal) {
    if (minVal) {
        this.minX = this.getStart();
        return;
    }
    this.maxX = this.getEnd();
    return;
}

}
