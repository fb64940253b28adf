/*
 * Follows a chain of nodes from a start node, taking each node's successor until next returns
 * null. Every reached node the owner's filter does not flag hands its range to the owner together
 * with the shared pending list. propagateFrom acts only on an unvisited start; propagateAndCheck
 * acts only on a visited one and then tests the ranges in pending.
 */
package app.layout2;

import app.graph.ItemCursor;
import app.graph.CellList;
import app.graph.Node;

class ChainWalker {
  private CellList pending;
  private final ChainOwner owner;

  public void propagateFrom(Node node) {
    boolean foundNull = false;
    ChainEntry entry = (ChainEntry) ChainOwner.entries(this.owner).get(node);
    if (entry.visited)
      return;
    while (!foundNull) {
      // entry is replaced by the entry of each reached node, so the next successor is read from
      // the newest node and the loop stops at the chain's end.
      node = (Node) entry.next();
      if (node != null) {
        entry = (ChainEntry) ChainOwner.entries(this.owner).get(node);
        if (!ChainOwner.filter(this.owner).getBool(node)) {
          ChainOwner.propagate(this.owner, this.pending, 
            ChainEntry.rangeOf(entry));
        }
      }
      else
        foundNull = true;
      if (OrthogonalEdgeRouter2.DEBUG != 0)
        break;
    }
    return;
  }

  public boolean propagateAndCheck(Node node) {
    boolean foundNull = false;

    ChainEntry entry = (ChainEntry) ChainOwner.entries(this.owner).get(node);
    // An unvisited start propagates nothing and yields false.
    if (!entry.visited)
      return false;
    while (!foundNull) {
      node = (Node) entry.next();
      if (node != null) {
        entry = (ChainEntry) ChainOwner.entries(this.owner).get(node);
        if (!ChainOwner.filter(this.owner).getBool(node)) {
          ChainOwner.propagateCheck(this.owner, this.pending, 
              ChainEntry.rangeOf(entry));
        }
      }
      else 
        foundNull = true;
      if (OrthogonalEdgeRouter2.DEBUG != 0)
        break;
    }
    return this.isFeasible();
  }

  /**
   * Sums range lengths in pending order and fails once a limit is below the running total or below
   * the range's own length. For ranges (length 2, limit 5) and (length 4, limit 5), the totals are
   * 2 then 6, so the result is false; an empty pending list gives true.
   */
  private boolean isFeasible() {
    boolean feasible = true;

    int currTotal = 0;
    ItemCursor e = this.pending.cursor();
    e.reset();
    while (e.hasNext()) {
      if (OrthogonalEdgeRouter2.DEBUG != 0)
        break;
      if (!feasible)
        break;
      ChainRange range = (ChainRange) e.current();
      currTotal += range.length;
      if (range.limit < currTotal)
        feasible = false;
      if (range.limit < range.length)
        feasible = false;
      e.next();
      if (OrthogonalEdgeRouter2.DEBUG != 0)
        break;
    }
    return feasible;
  }

  public ChainWalker(ChainOwner owner) {
    this.owner = owner;
    this.pending = new CellList();
  }
}
