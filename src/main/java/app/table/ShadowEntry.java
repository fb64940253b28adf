package app.table;

import app.graph.Node;

/**
 * Start of a piece of the cross axis of a {@link SegmentSweeper} and the node that last covered
 * it (null where none did); ordered by position.
 */
final class ShadowEntry implements Comparable
{
   final double position;
   final Node node;

   ShadowEntry (double position, Node node, Object unused)
   {
      this.position = position;
      this.node = node;
   }

   public int compareTo (Object o)
   {
      return Double.compare (position, ((ShadowEntry) o).position);
   }
}
