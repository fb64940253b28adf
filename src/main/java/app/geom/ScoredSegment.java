/*
 * Segment carrying a fixed score set at construction; the score plays no part in the segment's
 * geometry.
 */
package app.geom;

/**
 * Segment with a score.
 */
public class ScoredSegment extends Segment {
   private final double score;

   public ScoredSegment (Point start, Point end, double score) {
      super(start, end);
      this.score = score;
   }

   public double getScore () {
      return score;
   }
}
