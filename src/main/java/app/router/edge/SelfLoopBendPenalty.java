/*
 * Charges self-loop edges that reach a target cell with too few bends. install enables the cost
 * only for self-loops, reads the penalty value and records whether the port candidates at both
 * ends restrict the direction. evaluate reports zero when the cost is disabled, zero-valued or
 * restricted at both ends, or when the step does not enter a target cell; it passes the remaining
 * steps to the inherited evaluation. computeCost charges the value when the bend score from
 * walking back is below 3. computeCandidateCost separately charges a side that matches a
 * restricted target port when only the target end is restricted.
 */
package app.router.edge;

import app.graph.Edge;
import app.layout.PortCandidate;
import app.layout.core.Side;
import app.table.BitVectorKey;

import java.util.Iterator;
import java.util.List;

class SelfLoopBendPenalty extends RouteCost {
    private static final long encodedKey = BitVectorKey.createKey(-1653108359527246727L, -3318752231163690591L, null).xorInto(248255769961449L);
    private double penaltyValue;
    private boolean hasSelfLoopSide;
    private boolean enabled;

    @Override
    protected void install(RouteGroup group) {
        Edge edge = group.getEdge();
        // Must run before the other methods, which read enabled, penaltyValue and hasSelfLoopSide.
        this.enabled = edge.isSelfLoop();
        if (!this.enabled) {
            return;
        }
        this.penaltyValue = group.getConfiguration().getPenalties().getSelfLoopBendPenalty();
        LookupEntry lookupentry = getContext().getLookupEntry(edge);
        if (lookupentry != null) {
            List sourcePorts = lookupentry.getPortCandidates(true);
            List targetPorts = lookupentry.getPortCandidates(false);
            // Both ends need a direction-restricted candidate; a restriction at one end alone does
            // not count.
            this.hasSelfLoopSide = restrictsSide(sourcePorts) && restrictsSide(targetPorts);
            if (!EdgeRouter.FLAG) {
                return;
            }
        }

        // Without a lookup entry for the edge, the sides count as unrestricted.
        this.hasSelfLoopSide = false;
    }

    protected double computeCandidateCost(Candidate candidate) {
        if (!this.enabled) {
            return 0.0d;
        }
        Edge edge = getGroup().getEdge();
        LookupEntry lookupentry = getContext().getLookupEntry(edge);
        if (lookupentry != null) {
            List sourcePorts = lookupentry.getPortCandidates(true);
            List targetPorts = lookupentry.getPortCandidates(false);
            // Only an unrestricted source combined with a restricted target is charged here.
            if (!restrictsSide(sourcePorts) && restrictsSide(targetPorts)) {
                Iterator it = targetPorts.iterator();
                while (it.hasNext()) {
                    PortCandidate port = (PortCandidate) it.next();
                    while (matchesSide(port.getDirection(), candidate.getSide())) {
                        if (!EdgeRouter.FLAG) {
                            return this.penaltyValue;
                        }
                    }
                }
            }
        }
        return 0.0d;
    }

    // direction bits 1, 2, 4 and 8 each allow one side, any other value allows all sides
    private boolean matchesSide(int direction, Side side) {
        // Example: direction 4 matches only Side.RIGHT, while 255 falls to the default and matches
        // every side.
        switch (direction) {
            case 1:
                return side == Side.TOP;
            case 2:
                return side == Side.BOTTOM;
            case 4:
                return side == Side.RIGHT;
            case 8:
                return side == Side.LEFT;
            default:
                return true;
        }
    }

    // true if any candidate is restricted to a direction (255 means any direction)
    private boolean restrictsSide(List candidates) {
        // A null or empty list counts as unrestricted.
        if (candidates == null || candidates.isEmpty()) {
            return false;
        }
        Iterator it = candidates.iterator();
        while (it.hasNext()) {
            int direction = ((PortCandidate) it.next()).getDirection();
            while (direction != 255) {
                if (!EdgeRouter.FLAG) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    void evaluate(Candidate candidate, GraphNode next, Interval[] reverseIntervals, Bend[] forwardBends, double[] startCosts, double[] finalCosts) {
        long maskedKey = encodedKey ^ 0x2b78c97960f8L;
        if (!this.enabled) {
            reportPenalty("missing selfloop bend penalty", 0.0d, false);
        } else if (this.penaltyValue == 0.0d || this.hasSelfLoopSide) {
            reportPenalty("missing selfloop bend penalty", 0.0d, false);
        } else if (!getGroup().isTargetCell(next)) {
            reportPenalty("missing selfloop bend penalty", 0.0d, false);
        } else {
            super.evaluate(candidate, next, reverseIntervals, forwardBends, startCosts, finalCosts);
        }
    }

    @Override
    protected double computeCost(Candidate candidate, GraphNode next, Interval reverseInterval, Bend forwardBend, double startCost) {
        long maskedKey = encodedKey ^ 0x272ea43ec3a6L;
        double score = 0.0d;
        // Example: a candidate reached through one JOG scores 2, which is below 3, so entering a
        // target cell costs penaltyValue; a JOG followed by a TURN scores 3 and costs nothing.
        if (getGroup().isTargetCell(next) && countBends(candidate) < 3) {
            score = this.penaltyValue;
            if (EdgeRouter.FLAG) {
                score = 0.0d;
            }
        }
        reportCost("missing selfloop bend penalty", score, false);
        return score;
    }

    /**
     * Walks back through predecessors. U_TURN and JOG bends count 2 and a TURN counts 1, so a U_TURN
     * then a TURN give 3, which avoids the penalty.
     */
    private int countBends(Candidate candidate) {
        int count = 0;
        Candidate pred = candidate;
        // Stops at the first candidate that has no predecessor or no bend, so bends before a
        // straight step are not counted.
        while (pred.getPrevious() != null && pred.getBend() != null) {
            Bend bend = pred.getBend();
            pred = pred.getPrevious();
            switch (bend.getType()) {
                case Bend.U_TURN:
                case Bend.JOG:
                    count += 2;
                    break;
                case Bend.TURN:
                    count++;
                    if (EdgeRouter.FLAG) {
                        count += 2;
                    }
                    break;
                // Other bend types add nothing to the count.
                default:
                    break;
            }
            if (EdgeRouter.FLAG) {
                break;
            }
        }
        return count;
    }
}
