/*
 * Compares two RoutedSegment objects by Double.compare of the scores held at their handle nodes,
 * so sorting puts lower scores first.
 */
package app.layout2;

import app.graph.NodeMap;

import java.util.Comparator;

/**
 * Orders bus segments by ascending score, read per handle node.
 */
class CostComparator implements Comparator {
   private final BusRouter router;
   private final NodeMap scores;

   CostComparator (BusRouter router, NodeMap scores) {
      this.router = router;
      this.scores = scores;
   }

   public int compare (Object o1, Object o2) {
      return Double.compare(scores.getDouble(((RoutedSegment) o1).getHandle()),
            scores.getDouble(((RoutedSegment) o2).getHandle()));
   }
}
