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
    private static final double EPSILON = 1.0E-6d;
    private static final long encodedKey = BitVectorKey.createKey(6242997029395079799L, -2250189117017229772L, null).xorInto(33153564839794L);
    private double spacing;
    private boolean enabled = false;
    private Rect nodeBox;
    private double minCornerY;
    private double maxCornerY;
    private double minCornerX;
    private double maxCornerX;
    private double penaltyWeight;

    @Override
    protected void install(RouteGroup routegroup) {
        super.install(routegroup);
        this.spacing = routegroup.getConfiguration().getMinNodeCornerDistance();
        this.penaltyWeight = routegroup.getConfiguration().getPenalties().getNodeCornerPenalty();
        // Disabled unless both weight and spacing are positive. In that case no listener is
        // registered and nodeBox and the corner bounds stay unset.
        this.enabled = this.penaltyWeight > 0.0d && this.spacing > 0.0d;
        if (this.enabled) {
            routegroup.getListeners().add(this);
            this.nodeBox = getContext().getGraph().getNodeBounds(getGroup().getEdge().target());
            // Example: a box with y=100, height 60 and spacing 10 gives an allowed band of 110 to
            // 150.
            this.minCornerY = this.nodeBox.getY() + this.spacing;
            this.maxCornerY = (this.nodeBox.getY() + this.nodeBox.getHeight()) - this.spacing;
            this.minCornerX = this.nodeBox.getX() + this.spacing;
            this.maxCornerX = (this.nodeBox.getX() + this.nodeBox.getWidth()) - this.spacing;
        }
    }

    @Override
    protected void uninstall(RouteGroup routegroup) {
        super.uninstall(routegroup);
        // Only removes the listener install added.
        if (this.enabled) {
            routegroup.getListeners().remove(this);
        }
    }

    @Override
    protected void detach(RouteGroup routegroup) {
        super.detach(routegroup);
        if (this.enabled) {
            routegroup.getListeners().remove(this);
        }
    }

    @Override
    protected void reset() {
        super.reset();
        // install computes nodeBox again.
        this.nodeBox = null;
    }

    // penalizes leaving the source cells too close to a corner of the source node
    protected double computeCandidateCost(Candidate w) {
        if (!this.enabled) {
            return 0.0;
        }
        // Only a candidate that has just left the source cells is charged: it lies outside them
        // and its predecessor inside.
        if (getGroup().isSourceCell(w.getCell()) || w.getPrevious() == null || !getGroup().isSourceCell(w.getPrevious().getCell())) {
            return 0.0;
        }
        Rect endNodeBox = getContext().getGraph().getNodeBounds(getGroup().getEdge().source());
        Interval interval = w.getInterval();
        double minDist;
        double maxDist;
        // Vertical intervals are checked against the source's y-range, horizontal ones against its
        // x-range.
        if (interval.isVertical()) {
            minDist = endNodeBox.getY() + this.spacing;
            maxDist = (endNodeBox.getY() + endNodeBox.getHeight()) - this.spacing;
            if (EdgeRouter.FLAG) {
                minDist = endNodeBox.getX() + this.spacing;
                maxDist = (endNodeBox.getX() + endNodeBox.getWidth()) - this.spacing;
            }
        } else {
            minDist = endNodeBox.getX() + this.spacing;
            maxDist = (endNodeBox.getX() + endNodeBox.getWidth()) - this.spacing;
        }
        // EPSILON lets an interval ending exactly at a band limit pass. With band 110 to 150, an
        // interval 105 to 140 costs the penalty.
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
        LayoutGraph graph = getContext().getGraph();
        RouteGroup group = getGroup();
        Rect targetBox = graph.getNodeBounds(group.getEdge().source());
        int i = 0;
        int n = group.getSourceCellCount();
        outer:
        while (true) {
            int index = i;
            while (index < n) {
                GraphNode nc = group.getSourceCell(i);
                Candidate candidate = new Candidate(nc);
                Iterator it = getContext().getOwner().getPartition().getNeighbors(nc).iterator();
                while (true) {
                    if (it.hasNext()) {
                        GraphNode adjacent = (GraphNode) it.next();
                        index = group.isSourceCell(adjacent) ? 1 : 0;
                        if (EdgeRouter.FLAG) {
                            break;
                        }
                        if (index != 0) {
                            continue;
                        }
                        Interval corridor = Corridors.sharedInterval(nc, adjacent);
                        if (corridor.isVertical()) {
                            // With height no more than twice the spacing the band is empty. For
                            // example, height 20 with spacing 10 gives nothing.
                            if (!(targetBox.getHeight() > 2.0d * this.spacing)) {
                                continue;
                            }
                            double start = Math.max(corridor.getMin(), targetBox.getY() + this.spacing);
                            double end = Math.min(corridor.getMax(), (targetBox.getY() + targetBox.getHeight()) - this.spacing);
                            // A corridor that misses the band yields no candidate.
                            if (!(start < end)) {
                                continue;
                            }
                            Interval interval = new Interval(start, end, corridor.getPosition(), true);
                            Side side = Corridors.sideTowards(candidate, adjacent);
                            Candidate c = new Candidate(adjacent);
                            c.setPrevious(candidate);
                            c.setInterval(interval);
                            c.setSide(side);
                            candidates.add(c);
                            if (!EdgeRouter.FLAG) {
                                continue;
                            }
                        }
                        if (!(targetBox.getWidth() > 2.0d * this.spacing)) {
                            continue;
                        }
                        double start = Math.max(corridor.getMin(), targetBox.getX() + this.spacing);
                        double end = Math.min(corridor.getMax(), (targetBox.getX() + targetBox.getWidth()) - this.spacing);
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
    void evaluate(Candidate candidate, GraphNode nextNode, Interval[] corridors, Bend[] previousEndpoints, double[] primaryPenalties, double[] secondaryPenalties) {
        long maskedKey = encodedKey ^ 0x48fb052c6d8eL;
        if (!this.enabled) {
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
        super.evaluate(candidate, nextNode, corridors, previousEndpoints, primaryPenalties, secondaryPenalties);
    }

    @Override
    protected double computeCost(Candidate w, GraphNode nc, Interval forwardInterval, Bend previousBend, double corridorPenalty) {
        long maskedKey = encodedKey ^ 0x44ad686bced0L;
        double penalty = 0;
        // Uses the target box band cached in install.
        double minDist = forwardInterval.isVertical() ? this.minCornerY : this.minCornerX;
        double maxDist = forwardInterval.isVertical() ? this.maxCornerY : this.maxCornerX;
        if (forwardInterval.getMin() + EPSILON < minDist || forwardInterval.getMax() - EPSILON > maxDist) {
            penalty = penalty + this.penaltyWeight;
        }
        reportCost("min node corner dist penalty", penalty, false);
        return penalty;
    }

    @Override
    public void addCornerCandidate(Candidate w, GraphNode nc, Interval forwardInterval, List reverseCorridors, RouteGroup group) {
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
        // Boxes no larger than twice the spacing have no band left.
        if (!(size > 2.0d * this.spacing)) {
            return;
        }
        if (isInsideNode(this.nodeBox, w.getCell()) || !isInsideNode(this.nodeBox, nc)) {
            return;
        }
        double minVal = Math.max(forwardInterval.getMin(), vert ? this.minCornerY : this.minCornerX);
        double maxVal = Math.min(forwardInterval.getMax(), vert ? this.maxCornerY : this.maxCornerX);
        if (minVal < maxVal) {
            reverseCorridors.add(new Interval(minVal, maxVal, forwardInterval.getPosition(), vert));
        }
    }

    /**
     * Containment is widened by EPSILON on each side, so a cell flush with the box edge counts as
     * inside.
     */
    private static boolean isInsideNode(Rect nodeBox, GraphNode endPoint) {
        return nodeBox.getX() - EPSILON < endPoint.getMinX() && nodeBox.getY() - EPSILON < endPoint.getMinY() && endPoint.getMaxX() < nodeBox.getX() + nodeBox.getWidth() + EPSILON && endPoint.getMaxY() < nodeBox.getY() + nodeBox.getHeight() + EPSILON;
    }
}
