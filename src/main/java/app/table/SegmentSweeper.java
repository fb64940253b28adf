/*
 * For each node, finds the nodes lying directly beside it along one axis and the part of the cross
 * axis they share. Each node yields a start and an end event on the sweep axis, which is x when
 * horz is true and y otherwise. The events are sorted and processed in order against an ordered
 * list of entries that splits the cross axis into ranges, each owned by the node that last closed
 * over it. A starting node is paired through fillBetween with each owner of a range its cross
 * interval overlaps; a closing node then claims its own interval.
 */
package app.table;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import app.util.IntCompare;
import app.graph.ListCell;
import app.base.OrderedList;
import app.graph.Node;
import app.layout.core.LayoutGraph;
import app.layout.core.NodeBounds;

/**
 * Sweep-line over node bounds. Reports pairs of nodes together with the range they
 * share to {@link #fillBetween}.
 */
abstract class SegmentSweeper {

    /**
     * A non-null test rectangle keeps only nodes whose bounds intersect it; null keeps all of
     * them.
     */
    public void sweepSegments(LayoutGraph layout, Collection segments, Rectangle2D test, boolean horz) {

        boolean altFlow = NodeView.altFlow;
        ArrayList events = new ArrayList(segments.size() * 2);
        Iterator iterator = segments.iterator();
        collect:
        {
            while (iterator.hasNext()) {
                Node node = (Node) iterator.next();
                NodeBounds rect = layout.getNodeBounds(node);
                if (altFlow) {
                    // leaves without sorting
                    break collect;
                }
                if (test == null || test.intersects(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight())) {
                    double start;
                    double end;
                    double low;
                    double high;
                    if (horz) {
                        start = rect.getX();
                        end = start + rect.getWidth();
                        low = rect.getY();
                        high = low + rect.getHeight();
                    } else {
                        start = rect.getY();
                        end = start + rect.getHeight();
                        low = rect.getX();
                        high = low + rect.getWidth();
                    }
                    // With horz true, a node at x 10, width 30, y 5, height 20 gives a start event
                    // at 10 and an end event at 40, both covering cross range 5 to 25.
                    events.add(new SweepEvent(start, node, true, low, high));
                    events.add(new SweepEvent(end, node, false, low, high));
                }
                if (altFlow) {
                    break;
                }
            }
            // The sweep below needs the events in position order.
            IntCompare.sort(events, null);
        }
        OrderedList pieces = new OrderedList();
        // The two sentinels bound the cross axis, so every real entry has neighbours on both
        // sides; their null owner never produces a pairing.
        pieces.add(new ShadowEntry(-Double.MAX_VALUE, null, null));
        pieces.add(new ShadowEntry(Double.MAX_VALUE, null, null));
        Iterator it = events.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            SweepEvent event = (SweepEvent) it.next();
            ShadowEntry lowEntry = new ShadowEntry(event.low, event.node, null);
            ListCell lowCell = pieces.locate(lowEntry);
            ListCell cell = lowCell;
            // An end event makes the closing node own its cross range: entries between its low and
            // high are removed, and a new entry at high hands the range above back to the previous
            // owner.
            if (!event.start) {
                ListCell highCell = pieces.locate(new ShadowEntry(event.high, event.node, null));
                Node previousOwner = ((ShadowEntry) highCell.getInfo()).node;
                ListCell newLow = pieces.insertAfter(lowCell, lowEntry);
                // When low and high land in the same cell, the new high entry must go after the
                // new low entry and not before it.
                if (lowCell == highCell) {
                    highCell = newLow;
                }
                ListCell newHigh = pieces.insertAfter(highCell, new ShadowEntry(event.high, previousOwner, null));
                // Entries strictly between the new low and new high are old boundaries inside the
                // closing node's range.
                if (newLow.next() != newHigh) {
                    pieces.removeRange(newLow.next(), newHigh.previous());
                    if (altFlow) {
                        return;
                    }
                }
            } else {
                // Start event: walks the ranges from the one holding the low end up to the last
                // one that begins below the high end.
                while (true) {
                    if (cell == null) {
                        break;
                    }
                    if (((ShadowEntry) cell.getInfo()).position < event.high) {
                        ShadowEntry entry = (ShadowEntry) cell.getInfo();
                        Object owner = entry.node;
                        if (altFlow) {
                            break;
                        }
                        if (owner != null) {
                            // The shared stretch is the overlap of the event's interval with the
                            // range from this entry to the next: an entry at 0 followed by one at
                            // 50, against an event spanning 20 to 80, reports 20 to 50.
                            fillBetween(event.node, entry.node, horz, Math.max(event.low, entry.position), Math.min(event.high, ((ShadowEntry) cell.next().getInfo()).position));
                        }
                        cell = cell.next();
                        if (altFlow) {
                            break;
                        }
                    } else {
                        break;
                    }
                }
            }
        }
    }

    /**
     * Called once for each overlapping owned range, with the starting node as leader and the range
     * owner as follower.
     */
    protected abstract void fillBetween(Node leader, Node follower, boolean horizontal, double begin, double end);
}
