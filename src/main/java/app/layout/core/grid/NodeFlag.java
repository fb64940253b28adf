package app.layout.core.grid;

/**
 * Mark of a node in a routing grid, such as one whose changes are followed while a layout runs.
 */
public class NodeFlag {
   private final boolean flagged;

   public NodeFlag (boolean flagged) {
      this.flagged = flagged;
   }

   public boolean isFlagged () {
      return flagged;
   }
}
