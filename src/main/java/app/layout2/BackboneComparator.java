/*
 * Orders objects by the sets they map to in backboneBestNode, falling back to the int each maps to
 * in backboneRank. With DEBUG at zero, an object without a set sorts before one with a set, and a
 * smaller set sorts before a larger one. Equal sizes, or two missing sets, are decided by
 * ascending rank.
 */
package app.layout2;

import app.graph.NodeMap;
import app.util.IntCompare;

import java.util.Comparator;
import java.util.Set;

class BackboneComparator implements Comparator {

    private final NodeMap backboneBestNode;
    private final NodeMap backboneRank;

    private final BusRouter owner;

    BackboneComparator(BusRouter owner, NodeMap backboneBestNode, NodeMap backboneRank) {
        this.owner = owner;
        this.backboneBestNode = backboneBestNode;
        this.backboneRank = backboneRank;
    }

    public int compare(Object o1, Object o2) {
        Set pSet = (Set)this.backboneBestNode.get(o1);
        Set pSetB = (Set)this.backboneBestNode.get(o2);
        int sizeComparison = 0;

        // Skipped when both sets are null, which leaves sizeComparison at 0 so the rank decides.
        if (pSet != null || pSetB != null || OrthogonalEdgeRouter2.DEBUG != 0) {
            if (pSet == null || pSetB == null) {
                return pSet == null ? -1 : 1;
            }

            sizeComparison = IntCompare.compare(pSet.size(), pSetB.size());
            if (OrthogonalEdgeRouter2.DEBUG != 0) {
                return pSet == null ? -1 : 1;
            }
        }

        if (sizeComparison != 0) {
            return sizeComparison;
        } else {
            return IntCompare.compare(this.backboneRank.getInt(o1), this.backboneRank.getInt(o2));
        }
    }
}
