/*
 * Builds per-cell capacity sums, per-direction capacity totals and per-direction bucket lists,
 * then answers queries on them. Directions are bit flags: slots 0 and 1 hold flags 1 and 2, while
 * flag 4 uses slot 3 and flag 8 uses slot 2, and every method keeps that mapping. storeSet fills
 * the lists that setFor and unionFor read.
 */
package app.layout2;

import app.geom.Point;
import app.graph.Bucket;
import app.graph.ItemList;
import app.layout.core.EdgeCost;
import app.layout.core.EdgeEntry;
import app.layout.core.EdgeSet;
import app.table.BitVectorKey;

import java.util.HashMap;
import java.util.Iterator;

/**
 *  Collects the bundles of a bundle set. The weights of cell-bound bundles are summed
 *  per cell, the weights of the other bundles per direction (1, 2, 4 and 8). A total
 *  stays negative while no bundle covers its direction.
 */
class DirectionCounts {
  private static final long seedKey = BitVectorKey.createKey(-3271314415470501736L,-5760959004182044293L,null).xorInto(112715714301971L);
  private static final int DIR_NONE = 0;
  private static final int DIR_NORTH = 1;
  private static final int DIR_SOUTH = 2;
  private static final int DIR_THREE = 3;
  private HashMap countsByCell;
  private ItemList[] sets;
  private int[] totals;
  private ItemList allSet;

  public ItemList getAllSet() {
    return this.allSet;
  }

  /**
   * Returns the summed capacity of fixed bundles in the cell holding (x, y), or -1 when none
   * landed there.
   */
  public int countAt(double x, double y) {
    Object cellKey = cellKey(x,y);
    return this.countsByCell.containsKey(cellKey) ?
       (Integer) this.countsByCell.get(cellKey) : -1;
  }

  /**
   * Adds the totals of the requested flags, and one uncovered requested direction makes the result
   * Integer.MAX_VALUE. With totals 3 for flag 1 and -1 for flag 2, flags 1 give 3, flags 3 give
   * MAX_VALUE, and flags 0 give 0.
   */
  public int totalFor(int directions) {
    int count = 0;
    if ((directions & DIR_NORTH) != 0) {
      if (totals[0] < 0)
        return Integer.MAX_VALUE;
      count += totals[0];
    }
    if ((directions & DIR_SOUTH) != 0) {
      if (totals[1] < 0)
        return Integer.MAX_VALUE;
      count += totals[1];
    }
    if ((directions & 4) != 0) {
      if (totals[3] < 0)
        return Integer.MAX_VALUE;
      count += totals[3];
    }
    if ((directions & 8) != 0) {
      if (totals[2] < 0) {
        return Integer.MAX_VALUE; 
      }
      count += totals[2];
    }
    return count;
  }

  /**
   *  Looks up p0 in the list kept for the given direction (1, 2, 4 or 8).
   */
  public Bucket setFor(Point p0, int direction) {
    long key = seedKey ^ 0x45c9b05c5078L;
    if (direction == DIR_NORTH)
      return sets[0].bucketAt(p0);
    if (direction == DIR_SOUTH)
      return sets[1].bucketAt(p0);
    if (direction == 4)
      return sets[3].bucketAt(p0);
    if (direction == 8)
      return sets[2].bucketAt(p0);
    throw new RuntimeException("unknown direction");
  }

  /**
   * Adds the bucket to one direction's list; any value other than 1, 2, 4 or 8 throws.
   */
  public void storeSet(Bucket bucket, int direction) {
    long key = seedKey ^ 0x322601eb9439L;

    if (direction == DIR_NORTH) {
      this.sets[0].store(bucket);
      if (OrthogonalEdgeRouter2.DEBUG == 0)
        return;
    }
    if (direction == DIR_SOUTH) {
      this.sets[1].store(bucket);
      if (OrthogonalEdgeRouter2.DEBUG == 0)
        return;
    }
    if (direction == 4) {
      this.sets[3].store(bucket);
      if (OrthogonalEdgeRouter2.DEBUG == 0)
        return;
    }
    if (direction == 8) {
      this.sets[2].store(bucket);
      if (OrthogonalEdgeRouter2.DEBUG == 0)
       return;
    }
    throw new RuntimeException("unknown direction");
  }

  /**
   * Returns a new list joining the lists of all requested directions; flags 0 give an empty list.
   */
  public ItemList unionFor(int directions) {
    ItemList result = new ItemList();
    if ((directions & 1) != 0)
      result.addAll(this.sets[0]);
    if ((directions & 2) != 0)
      result.addAll(this.sets[1]);
    if ((directions & 4) != 0)
      result.addAll(this.sets[3]);
    if ((directions & 8) != 0)
      result.addAll(this.sets[2]);
    
    return result;
  }

  // Key for hash table is a Point that identifies the specified cell
  private static Object cellKey(double x, double y) {
    // Cells are 0.1 wide: x 1.23 becomes 12, and -0.05 becomes -1 because floor rounds down, not
    // toward zero.
    return new Point((int) Math.floor((x * 10.0)), (int) Math.floor((y * 10.0)));
  }

  /**
   * this() runs first, so the map, the lists and the -1 totals exist before any bundle is added.
   */
  DirectionCounts(EdgeSet bundles) {
    this();
    
    Iterator i = bundles.entries();
    while (i.hasNext()) {
      EdgeEntry bw = (EdgeEntry) i.next();
      EdgeCost bundle = bw.getCost();
      // Every bundle, fixed or not, is added to allSet.
      allSet.add(bundle);
      if (bundle.isFixed()) {
        Object cellKey = cellKey((bundle.getX()),
            bundle.getY());
        int n = bw.getCapacity();
        // Capacities of fixed bundles that fall in the same cell are summed.
        if (this.countsByCell.containsKey(cellKey))
          n += ((Integer) this.countsByCell.get(cellKey)).intValue();
        this.countsByCell.put(cellKey, new Integer(n));
        if (OrthogonalEdgeRouter2.DEBUG == 0)
          continue;
      }
      try {
        // Math.max lifts the -1 marker to 0 before the first add, so -1 plus capacity 3 becomes 3,
        // not 2.
        if (bundle.covers(1))
          this.totals[0] = Math.max(this.totals[0], 0) + bw.getCapacity();
      }
      catch (RuntimeException e) {
        throw e;
      }
      try {
        if (bundle.covers(2))
          this.totals[1] = Math.max(this.totals[1], 0) + bw.getCapacity();
      }
      catch (RuntimeException e) {
        throw e;
      }
      try {
        if (bundle.covers(8))
          this.totals[2] = Math.max(this.totals[2], 0) + bw.getCapacity();
      }
      catch (RuntimeException e) {
        throw e;
      }
      if (!bundle.covers(4))
        continue;
      this.totals[3] = Math.max(this.totals[3], 0) + bw.getCapacity();
      
      if (OrthogonalEdgeRouter2.DEBUG != 0)
        break;
    }
  }

  DirectionCounts() {
    this.countsByCell = null;
    sets = new ItemList[4];
    totals = new int[4];
    allSet = new ItemList();

    this.countsByCell = new HashMap();
    for (int i = 0; i < 4; i++) {
      sets[i] = new ItemList();
      // -1 marks a direction no bundle covers yet; totalFor turns it into Integer.MAX_VALUE.
      totals[i] = -1;
      if (OrthogonalEdgeRouter2.DEBUG != 0)
        break;
    }
  }
}
