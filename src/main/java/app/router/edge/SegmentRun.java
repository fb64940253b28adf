/*
 * Accumulates a count from a series of merged segments and keeps at most one pending segment
 * between merges.
 */
package app.router.edge;

class SegmentRun {
    private int count;
    private Segment segment;

    public SegmentRun(int count) {
        this(count, null);
    }

    public SegmentRun(int count, Segment segment) {
        this.count = count;
        this.segment = segment;
    }

    public int getCount() {
        return this.count;
    }

    public Segment getSegment() {
        return this.segment;
    }

    public boolean hasSegment() {
        return this.segment != null;
    }

    // adds the overlapping length to the count and keeps the remainder of the longer segment
    public void merge(Segment segment) {
        // When nothing is pending, the incoming segment becomes the pending one and nothing is
        // counted.
        if (this.segment == null) {
            this.segment = segment;
            if (!EdgeRouter.FLAG) {
                return;
            }
        }
        // A null or non-overlapping segment leaves the run unchanged. Example: a pending segment
        // of length 5 merged with an overlapping one of length 8 adds 5 to the count and leaves a
        // new pending segment of length 3, built from the incoming segment. Equal lengths add that
        // length and clear the pending segment.
        if (segment != null && this.segment.overlaps(segment)) {
            int length = this.segment.getLength();
            int otherlen = segment.getLength();
            int min = Math.min(length, otherlen);
            this.count += min;
            if (otherlen > min) {
                this.segment = new Segment(Segment.originOf(segment), Segment.directionOf(segment), Segment.offsetOf(segment), otherlen - min);
                if (!EdgeRouter.FLAG) {
                    return;
                }
            }
            if (length > min) {
                this.segment.setLength(length - min);
                if (!EdgeRouter.FLAG) {
                    return;
                }
            }
            this.segment = null;
        }
    }
}
