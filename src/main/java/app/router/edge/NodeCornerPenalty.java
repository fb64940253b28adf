/*
 * Adds a route cost for edges that enter the target node's box, or leave the source node's cells,
 * within spacing of a box corner. install reads spacing and the weight from the group's
 * configuration and enables the cost only when both are positive. When enabled, it registers this
 * object as a route listener and caches the target box's inner band, which is the box shrunk by
 * spacing on each side. evaluate passes on only the steps that enter the target box, and
 * addCornerCandidate offers the band-clipped part of a forward interval as an extra interval.
 * addCandidates seeds steps out of the source cells with intervals already clipped to the source
 * box's band.
 */
package app.router.edge;

import app.geom.Rect;
import app.layout.core.LayoutGraph;
import app.layout.core.Side;
import app.table.BitVectorKey;

import java.util.Iterator;
import java.util.List;

/**
 * Penalizes entering the target node's box, or leaving the source node's box, too close to a
 * corner. An interval reaching past the band kept spacing away from the box edges costs
 * penaltyWeight.
 */
class NodeCornerPenalty extends RouteCost implements RouteListener {
    /**
     * Tolerance so that an interval ending exactly on a band edge, give or take rounding, is not
     * penalized.
     */
    private static final double EPSILON = 1.0E-6d;
    private static final long encodedKey = BitVectorKey.createKey(6242997029395079799L, -2250189117017229772L, null).xorInto(33153564839794L);
    /**
     * Minimum distance kept from a box corner; install reads it from the configuration.
     */
    private double spacing;
    /**
     * computeCandidateCost, addCandidates and evaluate return zero or do nothing while this is
     * false.
     */
    private boolean enabled = false;
    /**
     * Target node bounds, cached by install only when enabled and cleared by reset.
     */
    private Rect nodeBox;
    /**
     * Inner band of the target box: its y- and x-ranges after moving spacing in from each edge.
     * For example, a box at y=0 with height 100 and spacing 10 gives minCornerY=10 and
     * maxCornerY=90.
     */
    private double minCornerY;
    private double maxCornerY;
    private double minCornerX;
    private double maxCornerX;
    private double penaltyWeight;

    @Override
    protected void install(RouteGroup group) {
        super.install(group);
        this.spacing = group.getConfiguration().getMinNodeCornerDistance();
        this.penaltyWeight = group.getConfiguration().getPenalties().getNodeCornerPenalty();
        // A zero weight or a zero spacing makes the penalty a no-op, so in that case nothing is
        // registered or cached.
        this.enabled = this.penaltyWeight > 0.0d && this.spacing > 0.0d;
        if (this.enabled) {
            // uninstall and detach remove the listener under the same enabled test, so adding and
            // removing stay paired.
            group.getListeners().add(this);
            this.nodeBox = getContext().getGraph().getNodeBounds(getGroup().getEdge().target());
            this.minCornerY = this.nodeBox.getY() + this.spacing;
            this.maxCornerY = (this.nodeBox.getY() + this.nodeBox.getHeight()) - this.spacing;
            this.minCornerX = this.nodeBox.getX() + this.spacing;
            this.maxCornerX = (this.nodeBox.getX() + this.nodeBox.getWidth()) - this.spacing;
        }
    }

    @Override
    protected void uninstall(RouteGroup group) {
        super.uninstall(group);
        if (this.enabled) {
            group.getListeners().remove(this);
        }
    }

    @Override
    protected void detach(RouteGroup group) {
        super.detach(group);
        if (this.enabled) {
            group.getListeners().remove(this);
        }
    }

    @Override
    protected void reset() {
        super.reset();
        // After this, install must run again before evaluate, computeCost or addCornerCandidate
        // read the cached box.
        this.nodeBox = null;
    }

    // penalizes leaving the source cells too close to a corner of the source node
    protected double computeCandidateCost(Candidate candidate) {
        if (!this.enabled) {
            return 0.0;
        }
        // Only a step from a source cell into a cell outside the source is charged. A candidate
        // that is still inside the source cells, or that has no source predecessor, costs nothing.
        if (getGroup().isSourceCell(candidate.getCell()) || candidate.getPrevious() == null || !getGroup().isSourceCell(candidate.getPrevious().getCell())) {
            return 0.0;
        }
        // Unlike the target box, the source box is looked up again on every call instead of being
        // cached.
        Rect sourceBox = getContext().getGraph().getNodeBounds(getGroup().getEdge().source());
        Interval interval = candidate.getInterval();
        double minDist;
        double maxDist;
        // Vertical intervals are checked against the source's y-range, horizontal ones against its
        // x-range.
        if (interval.isVertical()) {
            minDist = sourceBox.getY() + this.spacing;
            maxDist = (sourceBox.getY() + sourceBox.getHeight()) - this.spacing;
            if (EdgeRouter.FLAG) {
                minDist = sourceBox.getX() + this.spacing;
                maxDist = (sourceBox.getX() + sourceBox.getWidth()) - this.spacing;
            }
        } else {
            minDist = sourceBox.getX() + this.spacing;
            maxDist = (sourceBox.getX() + sourceBox.getWidth()) - this.spacing;
        }
        // Example: a source box at x=0 with width 100 and spacing 10 gives the band [10,90]. A
        // horizontal interval [5,40] starts before 10 and costs penaltyWeight, while [10,40] costs
        // nothing. The charge is flat and does not grow with how far the interval reaches past the
        // band.
        if (interval.getMin() + EPSILON < minDist || interval.getMax() - EPSILON > maxDist) {
            return this.penaltyWeight;
        }
        return 0.0;
    }

    @Override
    protected void addCandidates(List candidates) {
        if (!this.enabled) {
            return;
        }
        // Walks the source cells and, for partition neighbors outside the source, adds candidates
        // whose intervals are the shared corridor clipped to the source box's band, so these
        // starts avoid the corner penalty.
        LayoutGraph graph = getContext().getGraph();
        RouteGroup group = getGroup();
        Rect sourceBox = graph.getNodeBounds(group.getEdge().source());
        int i = 0;
        int n = group.getSourceCellCount();
        outer:
        while (true) {
            int index = i;
            while (index < n) {
                GraphNode cell = group.getSourceCell(i);
                Candidate candidate = new Candidate(cell);
                Iterator it = getContext().getOwner().getPartition().getNeighbors(cell).iterator();
                while (true) {
                    if (it.hasNext()) {
                        GraphNode adjacent = (GraphNode) it.next();
                        index = group.isSourceCell(adjacent) ? 1 : 0;
                        if (EdgeRouter.FLAG) {
                            break;
                        }
                        // A neighbor that is itself a source cell gives no exit step, so it is
                        // skipped.
                        if (index != 0) {
                            continue;
                        }
                        Interval corridor = Corridors.sharedInterval(cell, adjacent);
                        if (corridor.isVertical()) {
                            // A box no taller than twice the spacing has an empty band. For
                            // example, height 20 with spacing 10 leaves only the single point
                            // y+10.
                            if (!(sourceBox.getHeight() > 2.0d * this.spacing)) {
                                continue;
                            }
                            double start = Math.max(corridor.getMin(), sourceBox.getY() + this.spacing);
                            double end = Math.min(corridor.getMax(), (sourceBox.getY() + sourceBox.getHeight()) - this.spacing);
                            // An empty clip means the whole corridor lies in a corner zone, so no
                            // candidate is made for it.
                            if (!(start < end)) {
                                continue;
                            }
                            Interval interval = new Interval(start, end, corridor.getPosition(), true);
                            Side side = Corridors.sideTowards(candidate, adjacent);
                            Candidate c = new Candidate(adjacent);
                            // The seed becomes the predecessor; computeCandidateCost checks that
                            // predecessor to recognize a step out of the source cells.
                            c.setPrevious(candidate);
                            c.setInterval(interval);
                            c.setSide(side);
                            candidates.add(c);
                            if (!EdgeRouter.FLAG) {
                                continue;
                            }
                        }
                        // The same band test as above, applied to the width for horizontal
                        // corridors.
                        if (!(sourceBox.getWidth() > 2.0d * this.spacing)) {
                            continue;
                        }
                        double start = Math.max(corridor.getMin(), sourceBox.getX() + this.spacing);
                        double end = Math.min(corridor.getMax(), (sourceBox.getX() + sourceBox.getWidth()) - this.spacing);
                        if (!(start < end)) {
                            continue;
                        }
                        Interval interval2 = new Interval(start, end, corridor.getPosition(), false);
                        Side side2 = Corridors.sideTowards(candidate, adjacent);
                        Candidate c2 = new Candidate(adjacent);
                        c2.setPrevious(candidate);
                        c2.setInterval(interval2);
                        c2.setSide(side2);
                        candidates.add(c2);
                        if (!EdgeRouter.FLAG) {
                            continue;
                        }
                    }
                    i++;
                    if (EdgeRouter.FLAG) {
                        return;
                    }
                    continue outer;
                }
            }
            return;
        }
    }

    @Override
    void evaluate(Candidate candidate, GraphNode nextNode, Interval[] corridors, Bend[] bends, double[] in, double[] out) {
        long maskedKey = encodedKey ^ 0x48fb052c6d8eL;
        if (!this.enabled) {
            // When disabled, a zero penalty is still reported under the same label.
            reportPenalty("min node corner dist penalty", 0.0d, false);
            if (!EdgeRouter.FLAG) {
                return;
            }
        }
        GraphNode startNode = candidate.getCell();
        // A penalty applies only when the step goes from outside the target node's box into it.
        if (isInsideNode(this.nodeBox, startNode) || !isInsideNode(this.nodeBox, nextNode)) {
            reportPenalty("min node corner dist penalty", 0.0d, false);
            if (!EdgeRouter.FLAG) {
                return;
            }
        }
        // Only steps from outside the target box into it reach the inherited evaluation.
        super.evaluate(candidate, nextNode, corridors, bends, in, out);
    }

    @Override
    protected double computeCost(Candidate candidate, GraphNode next, Interval forwardInterval, Bend previousBend, double costSoFar) {
        long maskedKey = encodedKey ^ 0x44ad686bced0L;
        double penalty = 0;
        // Uses the target box band cached in install.
        double minDist = forwardInterval.isVertical() ? this.minCornerY : this.minCornerX;
        double maxDist = forwardInterval.isVertical() ? this.maxCornerY : this.maxCornerX;
        // Example: with a target band of x in [10,90], a horizontal forward interval [85,95]
        // reaches past 90 by more than EPSILON and gets penaltyWeight, while [85,90] gets 0.
        if (forwardInterval.getMin() + EPSILON < minDist || forwardInterval.getMax() - EPSILON > maxDist) {
            penalty = penalty + this.penaltyWeight;
        }
        reportCost("min node corner dist penalty", penalty, false);
        return penalty;
    }

    @Override
    public void addCornerCandidate(Candidate candidate, GraphNode next, Interval forwardInterval, List intervals, RouteGroup group) {
        double size;
        if (this.spacing <= 0.0d) {
            return;
        }
        boolean vert = forwardInterval.isVertical();
        if (vert) {
            size = this.nodeBox.getHeight();
        } else {
            size = this.nodeBox.getWidth();
        }
        // A side no longer than twice the spacing leaves no stretch clear of the corners.
        if (!(size > 2.0d * this.spacing)) {
            return;
        }
        if (isInsideNode(this.nodeBox, candidate.getCell()) || !isInsideNode(this.nodeBox, next)) {
            return;
        }
        // Clips the forward interval to the band. Example: interval [0,50] against band [10,90]
        // yields [10,50], which computeCost would charge nothing.
        double minVal = Math.max(forwardInterval.getMin(), vert ? this.minCornerY : this.minCornerX);
        double maxVal = Math.min(forwardInterval.getMax(), vert ? this.maxCornerY : this.maxCornerX);
        if (minVal < maxVal) {
            intervals.add(new Interval(minVal, maxVal, forwardInterval.getPosition(), vert));
        }
    }

    /**
     * A cell counts as inside when its bounds fit in the box widened by EPSILON on every side, so
     * cells flush with the box edges still qualify.
     */
    private static boolean isInsideNode(Rect nodeBox, GraphNode cell) {
        return nodeBox.getX() - EPSILON < cell.getMinX() && nodeBox.getY() - EPSILON < cell.getMinY() && cell.getMaxX() < nodeBox.getX() + nodeBox.getWidth() + EPSILON && cell.getMaxY() < nodeBox.getY() + nodeBox.getHeight() + EPSILON;
    }
}
