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
     * Each node whose bounds meet test, or every node when test is null, adds a start and an end
     * event on the sweep axis. Both events carry the node's cross range, and with horz the sweep
     * runs along x.
     */
    public void sweepSegments(LayoutGraph layout, Collection segments, Rectangle2D test, boolean horz) {

        boolean z = NodeView.altFlow;
        ArrayList arrayList = new ArrayList(segments.size() * 2);
        ArrayList collection = arrayList;
        Iterator iterator = segments.iterator();
        collect:
        {
            while (iterator.hasNext()) {
                Node sVar = (Node) iterator.next();
                NodeBounds rect = layout.getNodeBounds(sVar);
                if (z) {
                    // leaves without sorting
                    break collect;
                }
                if (test == null || test.intersects(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight())) {
                    double x;
                    double y;
                    double x2;
                    double y2;
                    if (horz) {
                        x = rect.getX();
                        y = x + rect.getWidth();
                        x2 = rect.getY();
                        y2 = x2 + rect.getHeight();
                    } else {
                        x = rect.getY();
                        y = x + rect.getHeight();
                        x2 = rect.getX();
                        y2 = x2 + rect.getWidth();
                    }
                    // With horz, x 10, width 5, y 2 and height 3 give events at 10 and 15, each
                    // with cross range 2 to 5.
                    arrayList.add(new SweepEvent(x, sVar, true, x2, y2));
                    arrayList.add(new SweepEvent(y, sVar, false, x2, y2));
                }
                if (z) {
                    break;
                }
            }
            IntCompare.sort(collection, null);
        }
        // The two sentinels bound every real position, so each real entry has a successor whose
        // position ends a reported range.
        OrderedList a_Var = new OrderedList();
        a_Var.add(new ShadowEntry(-Double.MAX_VALUE, null, null));
        a_Var.add(new ShadowEntry(Double.MAX_VALUE, null, null));
        Iterator it = collection.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            Object object = it.next();
            SweepEvent eYVar = (SweepEvent) object;
            ShadowEntry x2 = new ShadowEntry(eYVar.low, eYVar.node, null);
            ListCell dVar = a_Var.locate(x2);
            ListCell dVar2 = dVar;
            // An end event makes the closing node own its cross range: entries between its low and
            // high are removed, and a new entry at high hands the range above back to the previous
            // owner c.
            if (!eYVar.start) {
                ListCell dVar3 = a_Var.locate(new ShadowEntry(eYVar.high, eYVar.node, null));
                Node c = ((ShadowEntry) dVar3.getInfo()).node;
                ListCell dVar4 = a_Var.insertAfter(dVar, x2);
                // When low and high fall in one piece, the high entry must go after the new low
                // entry.
                if (dVar == dVar3) {
                    dVar3 = dVar4;
                }
                ListCell dVar5 = a_Var.insertAfter(dVar3, new ShadowEntry(eYVar.high, c, null));
                if (dVar4.next() != dVar5) {
                    a_Var.removeRange(dVar4.next(), dVar5.previous());
                    if (z) {
                        return;
                    }
                }
            } else {
                while (true) {
                    if (dVar2 == null) {
                        break;
                    }
                    if (((ShadowEntry) dVar2.getInfo()).position < eYVar.high) {
                        ShadowEntry a2 = (ShadowEntry) dVar2.getInfo();
                        Object obj = a2.node;
                        if (z) {
                            break;
                        }
                        if (obj != null) {
                            // For a piece from 2 owned by A up to 6, and a node range of 4 to 9, A
                            // is reported for 4 to 6.
                            fillBetween(eYVar.node, a2.node, horz, Math.max(eYVar.low, a2.position), Math.min(eYVar.high, ((ShadowEntry) dVar2.next().getInfo()).position));
                        }
                        dVar2 = dVar2.next();
                        if (z) {
                            break;
                        }
                    } else {
                        break;
                    }
                }
            }
        }
    }

    protected abstract void fillBetween(Node leader, Node follower, boolean horizontal, double begin, double end);
}
