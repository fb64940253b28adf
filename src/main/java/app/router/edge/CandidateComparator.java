/*
 * Orders path candidates by the cost of their state, lowest first, comparing the two costs through
 * IntCompare.
 */
package app.router.edge;

import app.util.IntCompare;

import java.util.Comparator;

class CandidateComparator implements Comparator {
    private final CandidateSet owner;

    CandidateComparator(CandidateSet owner) {
        this.owner = owner;
    }

    @Override
    public int compare(Object a, Object b) {
        return IntCompare.compare(((PathCandidate) a).getState().getCost(), ((PathCandidate) b).getState().getCost());
    }
}
