/*
 * Keeps, for one channel, a coordinate-sorted list of edge segments crossing it, two direction
 * lists of cost estimates, and a second sorted list of segments clipped to its extent. Segments
 * enter through addSegment or adjustSegment, which both keep the list ordered by coordinate and
 * skip an entry when one with the same edge and coordinate is already present. They are found or
 * removed by identity, by edge, or by which end of the axis range they reach. hasOverlap scans the
 * list that addOverlap builds, and countSegmentsAbove counts distinct occupied coordinates.
 */
package app.layout2;

import app.graph.CellList;
import app.graph.DataProvider;
import app.graph.Edge;
import app.graph.ItemCursor;
import app.graph.ListCell;

// work with Track objects on either X or Y axis
class Channel extends Track {
private CellList	segments;	// segments in the channel, sorted by coordinate

private boolean locked;

/**
 * Index 0 holds forward estimates and index 1 backward ones; each list stays null until
 * addEstimate first needs it.
 */
private CellList estimates[];	// estimated crossing coordinates/costs

private CellList overlaps;		// segments clipped to this channel's extent

/**
 * Set only when addOverlap creates the overlaps list itself; clearOverlaps empties the list only
 * when this is set.
 */
private boolean overlapsOwned;	// true if we should clear List overlaps

/**
 * countSegmentsAbove returns this as is whenever it is not -1; the constructor starts it at -1.
 */
private int cachedCount;	// cached segment count, -1 if not set

public Channel ( double start , double end , double axisStart , double axisEnd , boolean horizontal ) {
    super(start, end, axisStart, axisEnd, horizontal);
    // Two slots, forward and backward; the lists inside them are created lazily.
    this.estimates = new CellList[2];
    this.overlapsOwned = false;
    this.cachedCount = -1;
}

// adding another segment to a channel
public void addSegment(Edge edge , double coord , double start , double end) {
    // A coordinate outside start..end is dropped silently, while the extent below is clipped
    // rather than rejected.
    if ((coord < this.getStart()) || (coord > this.getEnd())) {
        return;
    }
    // Normalise so start <= end whatever order the caller gave, then clip to the axis range; e.g.
    // start 10, end 2 on an axis 4..8 becomes 4..8.
    double low = Math.min(start, end);
    end = Math.max(start, end);
    start = low;
    if (start < this.getAxisStart()) {
        start = this.getAxisStart();
    }
    if (end > this.getAxisEnd()) {
        end = this.getAxisEnd();
    }
    if (this.segments != null) {
        boolean done = false;
        ListCell si = this.segments.firstCell();
        // Walk the sorted list to the first entry with a larger coordinate. An entry with the same
        // coordinate and edge means the segment is already present and nothing is added. The same
        // coordinate with another edge keeps walking, so the new entry goes after it.
        while ((si != null) && !done) {
            ChannelSegment leftSeg = (ChannelSegment)si.getInfo();
            if (leftSeg.coordinate < coord) {
                si = this.segments.cellAfter(si);
            } else
            if (leftSeg.coordinate == coord) {
                if (leftSeg.edge != edge) {
                    si = this.segments.cellAfter(si);
                } else {
                    done = true;
                }
            } else {
                ChannelSegment cS = new ChannelSegment(edge, coord, start, end);
                si = this.segments.insertBefore(cS, si);
                done = true;
            }
        }
        // Every entry had a smaller coordinate, or an equal one with another edge, so the segment
        // belongs at the end.
        if (!done) {
            ChannelSegment cS = new ChannelSegment(edge, coord, start, end);
            this.segments.add(cS);
        }
        return;
    } else {
        // The first segment creates the list lazily; segmentIterator and the finders treat a null
        // list as having no segments.
        this.segments = new CellList();
        ChannelSegment cS = new ChannelSegment(edge, coord, start, end);
        this.segments.add(cS);
        return;
    }
}

public void dumpSegments() {
    if (this.segments == null) {
        return;
    }
    System.out.println(""+"rp = "+this);
    ItemCursor siter = this.segments.cursor();
    while (siter.ok()) {
        ChannelSegment si = (ChannelSegment)siter.current();
        System.out.println("  reg seg = "+si);
        siter.next();
    }
    return;
}

// iterator over the segments, null if there are none
public ItemCursor segmentIterator() {
    if (this.segments != null) {
        return this.segments.cursor();
    }
    return null;
}

// remove a channel segment at the given offset
public void removeSegmentAt(double offset , boolean isNegativeChannel) {
    if (this.segments == null) {
        return;
    }
    double start = this.getAxisStart();
    double end = this.getAxisEnd();
    boolean done = false;
    ItemCursor iter = this.segments.cursor();
    while (iter.ok() && !done) {
        ChannelSegment seg = (ChannelSegment)iter.current();
        boolean touchesChannel;
        // A segment reaches the negative end when its start equals the axis start exactly, and the
        // positive end when its end equals the axis end. addSegment clips overhanging extents to
        // exactly these values, so the exact comparison matches them.
        if (isNegativeChannel) {
            touchesChannel = (seg.start == start);
        } else {
            touchesChannel = (seg.end == end);
        }
        // Only the first segment at this coordinate that reaches that end is removed, whatever its
        // edge.
        if (touchesChannel && (offset == seg.coordinate)) {
            this.segments.removeAt(iter);
            done = true;
        }
        iter.next();
    }
    return;
}

// remove a channel segment at the given offset
public void removeSegmentFor( Edge edge , double offset , boolean isNegativeChannel) {
    if (this.segments == null) {
        return;
    }
    double start = this.getAxisStart();
    double end = this.getAxisEnd();
    boolean done = false;
    ItemCursor iter = this.segments.cursor();
    while (iter.ok() && !done) {
        ChannelSegment seg = (ChannelSegment)iter.current();
        boolean touchesChannel;
        if (isNegativeChannel) {
            touchesChannel = (seg.start == start);
        } else {
            touchesChannel = (seg.end == end);
        }
        // Like removeSegmentAt, but the edge must also match, so another edge's segment at the
        // same offset stays.
        if (touchesChannel && (edge == seg.edge) && (offset == seg.coordinate)) {
            this.segments.removeAt(iter);
            done = true;
        }
        iter.next();
    }
    return;
}

/**
 * Removes the entry holding this exact object, compared by identity, at most once; after
 * moveSegment the old object is no longer in the list.
 */
public void removeSegment( ChannelSegment seg ) {
    if (this.segments == null) {
        return;
    }
    boolean done = false;
    ItemCursor liter = this.segments.cursor();
    while (liter.ok() && !done) {
        ChannelSegment cs = (ChannelSegment)liter.current();
        if (cs == seg) {
            this.segments.removeAt(liter);
            done = true;
        }
        liter.next();
    }
    return;
}

// find the segment of an edge that touches the given end of the channel
public ChannelSegment findSegment( Edge edge , boolean isNegativeChannel) {
    if (this.segments == null) {
        return null;
    }
    ChannelSegment result = null;
    double start = this.getAxisStart();
    double end = this.getAxisEnd();
    boolean done = false;
    ItemCursor iter = this.segments.cursor();
    while (iter.ok() && !done) {
        ChannelSegment seg = (ChannelSegment)iter.current();
        boolean touchesChannel;
        // Same end test as the removal methods; the first match in coordinate order is returned,
        // or null when none matches.
        if (isNegativeChannel) {
            touchesChannel = (seg.start == start);
        } else {
            touchesChannel = (seg.end == end);
        }
        if (touchesChannel && (edge == seg.edge)) {
            result = seg;
            done = true;
        }
        iter.next();
    }
    return result;
}

// find the last channel segment for given edge
public ChannelSegment findSegmentFor( Edge edge ) {
    if (this.segments == null) {
        return null;
    }
    ChannelSegment result = null;
    double start = this.getAxisStart();
    double end = this.getAxisEnd();
    ItemCursor iter = this.segments.cursor();
    // The whole list is scanned and later matches overwrite earlier ones, so the result is the
    // edge's entry with the highest coordinate.
    while (iter.ok()) {
        ChannelSegment seg = (ChannelSegment)iter.current();
        if (edge == seg.edge) {
            result = seg;
        }
        iter.next();
    }
    return result;
}

// change shape of a channel segment
public void moveSegment(ChannelSegment seg , app.geom.Point newStart , app.geom.Point newEnd) {
    if (this.segments == null) {
        return;
    }
    // Only the component along the channel's axis is used: y normally, x when the inherited
    // vertical flag is set. The two points give the new extent, which is normalised and clipped as
    // in addSegment.
    double coord = newStart.y;
    double otherEnd = newEnd.y;
    if (this.vertical) {
        coord = newStart.x;
        otherEnd = newEnd.x;
    }
    double start = Math.min(coord, otherEnd);
    double end = Math.max(coord, otherEnd);
    start = Math.max(start, this.getAxisStart());
    end = Math.min(end, this.getAxisEnd());
    // The fresh segment keeps the edge and coordinate, so replacing the cell's content in place
    // leaves the sort order intact; the caller's seg object is no longer in the list afterwards.
    ChannelSegment nCS = new ChannelSegment(seg.edge, seg.coordinate, start, end);
    boolean done = false;
    ListCell li = this.segments.firstCell();
    while ((li != null) && !done) {
        if (li.getInfo() == seg) {
            li.setInfo(nCS);
            done = true;
        } else {
            li = this.segments.cellAfter(li);
        }
    }
    return;
}

// move a segment to a new coordinate, keeping the list sorted
public void adjustSegment(ChannelSegment seg , double newPos) {
    if (this.segments == null) {
        return;
    }
    // A target outside start..end, or one equal to the current coordinate, leaves the list
    // unchanged.
    if ((newPos < this.getStart()) || (newPos > this.getEnd())) {
        return;
    }
    if (newPos == seg.coordinate) {
        return;
    }
    boolean done = false;
    // Moving down: seg is inserted at its new place first. Its old entry has a higher coordinate
    // than newPos, so the scan reaches a larger coordinate before the list ends unless a same-edge
    // entry is met first.
    if (newPos < seg.coordinate) {
        ListCell li = this.segments.firstCell();
        while ((li != null) && !done) {
            ChannelSegment left_i = (ChannelSegment)li.getInfo();
            if (left_i.coordinate < newPos) {
                li = this.segments.cellAfter(li);
            } else
            if (left_i.coordinate == newPos) {
                if (left_i.edge != seg.edge) {
                    li = this.segments.cellAfter(li);
                } else {
                    done = true;
                }
            } else {
                ChannelSegment.setCoordinate(seg, newPos);
                this.segments.insertBefore(seg, li);
                done = true;
            }
        }
        // remove the old entry of seg, which follows
        done = false;
        // The scan resumes from the cell the insertion went before, so the new entry, which now
        // lies in front of it, is skipped and the old entry is the one removed.
        while (li != null && !done) {
            if (li.getInfo() == seg) {
                this.segments.removeCell(li);
                done = true;
            } else {
                li = this.segments.cellAfter(li);
            }
        }
        return;
    }
    // Moving up: the old entry is removed first. Every entry before it has a coordinate no larger
    // than the old one, and so below newPos, so the insertion scan can continue from that point.
    ListCell li = this.segments.firstCell();
    while (li != null && !done) {
        if (li.getInfo() == seg) {
            this.segments.removeCell(li);
            done = true;
        }	else {
            li = this.segments.cellAfter(li);
        }
    }
    done = false;
    while (li != null && !done) {
        ChannelSegment left_i = (ChannelSegment)li.getInfo();
        if (left_i.coordinate < newPos) {
            li = this.segments.cellAfter(li);
        } else
        if (left_i.coordinate == newPos) {
            if (left_i.edge != seg.edge) {
                li = this.segments.cellAfter(li);
            } else {
                done = true;
            }
        } else {
            // The coordinate is changed only once the place is found, right before insertion.
            ChannelSegment.setCoordinate(seg, newPos);
            li = this.segments.insertBefore(seg, li);
            done = true;
        }
    }
    // No larger coordinate followed, so seg goes at the end with its new coordinate.
    if (!done) {
        ChannelSegment.setCoordinate(seg, newPos);
        this.segments.add(seg);
    }
    return;
}

// coordinate of the first segment, NaN if there is none
public double firstEnd() {
    if ((this.segments != null) && !this.segments.isEmpty()) {
        return ((ChannelSegment)this.segments.first()).coordinate;
    }
    // 0.0 / 0.0 is NaN, and NaN compares unequal to everything, so callers must test the result
    // with Double.isNaN.
    return 0.0 / 0.0;
}

// coordinate of the last segment, NaN if there is none
public double lastEnd() {
    // The last entry holds the largest coordinate because the list is kept sorted.
    if ((this.segments != null) && !this.segments.isEmpty()) {
        return ((ChannelSegment)this.segments.last()).coordinate;
    }
    return 0.0 / 0.0;
}

/**
 * Returns 0 both when the direction's list was never created and when it was cleared.
 */
public int estimateCount ( boolean isForward ) {
    int eln;
    if (isForward) {
        eln = 0;
    } else {
        eln = 1;
    }
    if (this.estimates[eln] == null) {
        return 0;
    }
    return this.estimates[eln].size();
}

/**
 * Appends in call order, with no sorting or duplicate check, and returns the new Cost so the
 * caller can keep a reference to it.
 */
public Cost addEstimate ( double coordinate , double cost , boolean forward ) {
    int eln;
    if (forward) {
        eln = 0;
    } else {
        eln = 1;
    }
    if (this.estimates[eln] == null) {
        this.estimates[eln] = new CellList();
    }
    Cost ec = new Cost(coordinate, cost);
    this.estimates[eln].add(ec);
    return ec;
}

public void pruneEstimates(double coord) {
    for(int eln=0;eln < 2;eln++) {
        if (this.estimates[eln] != null) {
            ItemCursor eiter = this.estimates[eln].cursor();
            while (eiter.ok()) {
                Cost ei = (Cost)eiter.current();
                if (coord == ei.cost) {
                    this.estimates[eln].removeAt(eiter);
                    break;
                }
                eiter.next();
            }
        }
    }
    return;
}

/**
 * May return null when nothing was ever added for that direction; the field itself is returned, so
 * changes the caller makes show up in this channel.
 */
public CellList getEstimates(boolean forward) {
    int eln;
    if (forward) {
        eln = 0;
    } else {
        eln = 1;
    }
    return this.estimates[eln];
}

// routines for debugging
public void printEstimates(boolean forward) {
    System.out.println(""+"____DEBUG_printEstCoordsSpaceInfos()");
    int eln;
    if (forward) {
        eln = 0;
    } else {
        eln = 1;
    }
    if (this.estimates[eln] == null) {
        System.out.println(""+"  no estimated coords["+eln+"] available");
        return;
    }
    System.out.println(""+"  estimated coords["+eln+"] = "+this.estimates[eln]);
    return;
}

public void setLocked(boolean locked) {
    this.locked = locked;
    return;
}
public boolean getLocked() { return this.locked; }

// clear list of estimates
public void clearEstimates ( boolean fwd ) {
    int tmp;
    if (fwd) {
        tmp = 0;
    } else {
        tmp = 1;
    }
    if (this.estimates[tmp] != null) {
        // The list is emptied but kept, so later addEstimate calls reuse it.
        this.estimates[tmp].clear();
    }
    return;
}

// add a copy of a segment clipped to this channel's extent
public void addOverlap (ChannelSegment channelSegment ) {
    // Here the coordinate is checked against the axis range and the extent against start..end. An
    // extent that only touches start or end is rejected: with start 0 and end 10, a segment 10..15
    // is dropped, while 9..15 is kept and clipped to 9..10.
    if ((channelSegment.coordinate < this.getAxisStart()) || (channelSegment.coordinate > this.getAxisEnd())) {
        return;
    }
    if ((channelSegment.end <= this.getStart()) || (channelSegment.start >= this.getEnd())) {
        return;
    }
    double start = Math.max(this.getStart(), channelSegment.start);
    double end = Math.min(this.getEnd(), channelSegment.end);
    // Same sorted insertion as addSegment, skipping an entry with equal coordinate and edge; the
    // stored copy carries the clipped extent, not the caller's object.
    if (this.overlaps != null) {
        boolean done = false;
        ListCell si = this.overlaps.firstCell();
        while ((si != null) && !done) {
            ChannelSegment leftSeg = (ChannelSegment)si.getInfo();
            if (leftSeg.coordinate < channelSegment.coordinate) {
                si = this.overlaps.cellAfter(si);
            } else
            if (leftSeg.coordinate == channelSegment.coordinate) {
                if (leftSeg.edge != channelSegment.edge) {
                    si = this.overlaps.cellAfter(si);
                } else {
                    done = true;
                }
            } else {
                ChannelSegment cS = new ChannelSegment(channelSegment.edge, channelSegment.coordinate, start, end);
                si = this.overlaps.insertBefore(cS, si);
                done = true;
            }
        }
        if (!done) {
            ChannelSegment cS = new ChannelSegment(channelSegment.edge, channelSegment.coordinate, start, end);
            this.overlaps.add(cS);
        }
        return;
    } else {
        this.overlaps = new CellList();
        ChannelSegment cS = new ChannelSegment(channelSegment.edge, channelSegment.coordinate, start, end);
        this.overlaps.add(cS);
        // Ownership is recorded only when this method creates the list.
        this.overlapsOwned = true;
        return;
    }
}

// search channel overlap segments
public boolean hasOverlap ( double outStart , double outEnd , Edge outEdge ) {
    if (this.overlaps == null) {
        return false;
    }
    // The scan relies on coordinate order: once an entry lies past outEnd, no later entry can
    // match, so the loop stops there.
    boolean nearOutside = false;
    boolean overlap = false;
    ItemCursor liter = this.overlaps.cursor();
    while (liter.ok() && !nearOutside) {
        ChannelSegment ros = (ChannelSegment)liter.current();
        // A hit needs an entry of another edge at exactly outEnd whose extent contains outStart,
        // ends included; e.g. an entry at 5 spanning 2..8 matches outStart 8 with outEnd 5.
        if ((ros.coordinate == outEnd) && (ros.edge != outEdge)) {
            if ((outStart >= ros.start) && (outStart <= ros.end)) {
                overlap = true;
                nearOutside = true;
            }
        } else
        if (ros.coordinate > outEnd) {
            nearOutside = true;
        }
        liter.next();
    }
    return overlap;
}

/**
 * Does nothing unless addOverlap created the list; the list object and the ownership flag both
 * remain afterwards.
 */
public void clearOverlaps() {
    if ((this.overlaps != null) && this.overlapsOwned) {
        this.overlaps.clear();
    }
}

public int countSegmentsAbove ( DataProvider rayOut , DataProvider rayIn ) {
    if (this.cachedCount != -1) {
        return this.cachedCount;
    }
    // Because segments are sorted, counting each strictly increasing coordinate counts distinct
    // occupied coordinates. Starting last just below getStart lets the first one count; e.g.
    // coordinates 3, 3, 5 give 2.
    int count = 0;
    double last = this.getStart() - 1.0;
    ItemCursor liter = this.segments.cursor();
    while (liter.ok()) {
        ChannelSegment seg = (ChannelSegment)liter.current();
        if (seg.coordinate > last) {
            count++;
            last = seg.coordinate;
        }
        liter.next();
    }
    return count;
}
}
